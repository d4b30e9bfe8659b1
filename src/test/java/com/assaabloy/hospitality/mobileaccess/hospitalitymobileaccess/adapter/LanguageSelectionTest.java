/*
 * Tests LanguageAdapter on a bare Activity. A plain Application is used through @Config, so the
 * app's own start-up does not run. Only view creation and binding are overridden, so rows are
 * built in code from Language.getDefaultLanguages(). Click handling stays with the adapter. The
 * test clicks the German row and checks four things: the callback got "DE", LocaleUtils and the
 * resource configuration report "de", and the activity is finishing. The @After restores the JVM
 * default locale, since that shared state may be changed by the selection.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picking a language in the settings list makes it the app language and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSelectionTest {

    /**
     * Captured when the test instance is built, before the test body runs.
     */
    private final Locale systemLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    @Test
    public void aPickedLanguageBecomesTheAppLanguage() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> selected = new ArrayList<>();
        // Rows are built in code, as the row layout belongs to the resources.
        LanguageAdapter adapter = new LanguageAdapter(settings, selected::add) {
            @Override
            public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout row = new FrameLayout(parent.getContext());
                TextView name = new TextView(parent.getContext());
                name.setId(R.id.languageName);
                row.addView(name);
                return new LanguageViewHolder(row);
            }

            @Override
            public void onBindViewHolder(LanguageViewHolder holder, int position) {
                // Binding reads Language.getDefaultLanguages() in the same order that indexOf uses
                // below, so adapter positions match list indexes.
                holder.nameView.setText(Language.getDefaultLanguages().get(position).getDisplayName());
            }
        };
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        list.setAdapter(adapter);
        settings.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        int german = Language.getDefaultLanguages().indexOf(Language.DE);
        // Scrolling makes sure the row is laid out. Without it, findViewHolderForAdapterPosition
        // could return null.
        list.scrollToPosition(german);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(german).itemView.performClick();

        assertEquals("DE", selected.get(0));
        // The language tag, the locale and the resources' first configured locale must all agree
        // on "de".
        assertEquals("de", LocaleUtils.getLanguageTag(settings));
        assertEquals("de", LocaleUtils.getLocale(settings).getLanguage());
        assertEquals("de", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Language.DE.getDisplayName(), LocaleUtils.getDisplayLanguage(LocaleUtils.getLocale(settings)));
        assertTrue(settings.isFinishing());
    }
}
