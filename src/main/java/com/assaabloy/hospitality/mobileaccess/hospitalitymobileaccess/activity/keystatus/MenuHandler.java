/*
 * Routes options-menu selections: the item with id menu_about opens the settings screen, and every
 * other item is passed back to the activity's own onOptionsItemSelected.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.SettingsActivity;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Handles the options menu.
 */
public final class MenuHandler {
	public static boolean handleOptionsItem(final MenuItem item,
											final Activity activity) {
		final boolean handled;

		if (item.getItemId() == R.id.menu_about) {
			openSettings(activity);
			handled = true;
		} else {
			handled = activity.onOptionsItemSelected(item);
		}

		return handled;
	}

	private static void openSettings(final Activity activity) {
		// Starts SettingsActivity on top of the caller without finishing the caller.
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}
}
