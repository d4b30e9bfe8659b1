/*
 * Shows pages in a ViewPager with a five-dot position indicator, arrow buttons and skip and done
 * labels, then hands off to the next screen when the user leaves. The "launched_from" extra
 * decides which controls appear. When it names StartActivity, forward navigation, skip and done
 * are offered; otherwise only a back arrow that closes the screen is shown. onPageScrolled records
 * the page that the arrow handlers step from and also redraws the dots and the control visibility.
 * Skip and done both clear a stored setting, start the activity that KeyStateRouter picks from
 * stored preferences, finish, and record which of the two was tapped.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter.MainPagerAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.LabelProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ActivityScreenSlideBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class AboutAppViewPagerActivity extends ApplicationSyncActivity implements
        ViewPager.OnPageChangeListener,  LabelProvider {

    /**
     * Chooses the intent to start after skip or done, based on the stored application state.
     */
    private KeyStateRouter navigator;

    /**
     * Implemented by the pages; onPageSelected calls refresh on a page each time it becomes
     * selected.
     */
    public interface Refreshable {

        void refresh();
    }

    private static final String TAG2 = AboutAppViewPagerActivity.class.getSimpleName();

    private PagerAdapter pagerAdapter;

    private ActivityScreenSlideBinding binding;

    /**
     * Its preferences are what navigator reads to choose the next screen in skipOnboarding.
     */
    private ApplicationStateStorage intentFactory;

    private LinearLayout dotsLayout;
    private ImageView[] dotViews;
    /**
     * Last position reported by onPageScrolled; the arrow handlers move one page from here.
     */
    private int currentPage;
    /**
     * Value of the "launched_from" extra, or null when the activity was started without extras.
     */
    private String launchedFrom;

    private Resources resources;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScreenSlideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(0);
        binding.viewPager.addOnPageChangeListener(this);

        navigator = new KeyStateRouter(this);
        intentFactory = new ApplicationStateStorage(this);

        // The back-arrow drawable is rotated 180 degrees into a new bitmap, so one image serves as
        // both the backward and the forward arrow.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.asterix_back_arrow);
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        binding.onboardingForwardArrowImg.setImageBitmap(rotatedBitmap);

        // Both checks guard getExtras(), which is null when the intent carries no extras;
        // launchedFrom then stays null and the back-arrow-only layout is used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            launchedFrom = getIntent().getExtras().getString("launched_from");
        }

        // Sets the initial controls and marks the first dot before any scroll callback has run.
        updateButtons(launchedFrom);
        updateDots(0);

        binding.backArrowImg.setOnClickListener(this::exitApp);
        binding.onboardingForwardArrowImg.setOnClickListener(this::goToNextPage);
        binding.backwardArrowImg.setOnClickListener(this::goToPreviousPage);
        binding.onboardingSkipTxt.setOnClickListener(this::skipOnboarding);
        binding.onboardingDoneTxt.setOnClickListener(this::skipOnboarding);
    }

    private void exitApp(View view) {
        Log.d("App version", "exitApp");
        finish();
    }

    /**
     * Uses currentPage from the latest onPageScrolled call, so a tap during a swipe steps from the
     * page that the scroll last reported.
     */
    private void goToNextPage(View view) {
        binding.viewPager.setCurrentItem(currentPage + 1, true);

    }

    private void goToPreviousPage(View view) {
        binding.viewPager.setCurrentItem(currentPage - 1, true);
    }

    /**
     * Compares with equals against StartActivity's simple name. A null or any other value shows
     * the back arrow and hides skip and the forward arrow.
     */
    public void updateButtons(String launchedFrom) {
        if (launchedFrom != null && launchedFrom.equals(StartActivity.class.getSimpleName())) {
            binding.backArrowImg.setVisibility(View.INVISIBLE);
            binding.onboardingSkipTxt.setVisibility(View.VISIBLE);
            binding.onboardingForwardArrowImg.setVisibility(View.VISIBLE);
        } else {
            binding.backArrowImg.setVisibility(View.VISIBLE);
            binding.onboardingSkipTxt.setVisibility(View.INVISIBLE);
            binding.onboardingForwardArrowImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads localized resources on each resume, so the skip and done labels follow a locale
     * change made while the activity was paused.
     */
    private void updateTexts() {
        resources = LocaleUtils.getLocalizedResources(this);
        binding.onboardingSkipTxt.setText(resources.getString(R.string.onboarding_skip_button_title));
        binding.onboardingDoneTxt.setText(resources.getString(R.string.done));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTexts();
    }

    /**
     * Closes the screen without starting another activity, unlike skip and done.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        currentPage = position;
        updateDots(position);
        if (position == 4 && launchedFrom != null && launchedFrom.equalsIgnoreCase(StartActivity.class.getSimpleName())) {
            binding.onboardingDoneTxt.setVisibility(View.VISIBLE);
            binding.onboardingForwardArrowImg.setVisibility(View.INVISIBLE);
            binding.backwardArrowImg.setVisibility(View.VISIBLE);
            binding.onboardingSkipTxt.setVisibility(View.INVISIBLE);
        } else if (launchedFrom != null && launchedFrom.equalsIgnoreCase(StartActivity.class.getSimpleName())) {
            binding.onboardingForwardArrowImg.setVisibility(View.VISIBLE);
            binding.onboardingDoneTxt.setVisibility(View.INVISIBLE);
            binding.backwardArrowImg.setVisibility(View.INVISIBLE);
            binding.onboardingSkipTxt.setVisibility(View.VISIBLE);
        } else {
            binding.onboardingForwardArrowImg.setVisibility(View.INVISIBLE);
            binding.onboardingDoneTxt.setVisibility(View.INVISIBLE);
            binding.backwardArrowImg.setVisibility(View.INVISIBLE);
            binding.onboardingSkipTxt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageSelected(final int position) {
        // instantiateItem returns the page the adapter already holds for this position or creates
        // it. Every page must implement Refreshable, since the cast throws otherwise.
        final Refreshable fragment = (Refreshable) pagerAdapter.instantiateItem(binding.viewPager, position);
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * On the first call it builds five ImageViews with 6-pixel side margins inside dotsLayout;
     * later calls only restyle them. Every dot uses the same drawable. The dot at index current
     * gets alpha -1 and the others get 80, so alpha alone marks the current page.
     */
    private void updateDots(int current) {
        if (dotsLayout == null) {
            dotsLayout = (LinearLayout) findViewById(R.id.dotsLayout);
            int dotsCount = 5;
            dotViews = new ImageView[dotsCount];
            for (int i = 0; i < dotsCount; i++) {
                dotViews[i] = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(6, 0, 6, 0);
                dotsLayout.addView(dotViews[i], params);
            }
        }
        if (dotsLayout != null) {
            int dotsCount = 5;
            for (int i = 0; i < dotsCount; i++) {
                dotViews[i].setImageResource(R.drawable.view_pager_item_selected_dot);
                if (i == current) {
                    dotViews[i].setAlpha(-1);
                } else {
                    dotViews[i].setAlpha(80);
                }
            }
        }
    }

    /**
     * Called for both the skip and the done label; the view id tells them apart only for the
     * analytics event. setAboutApp(false) is stored before navigating. finish() only schedules the
     * close, so the logging and tracking after it still run.
     */
    public void skipOnboarding(View view) {
        ApplicationSettings applicationSettings = new ApplicationSettings(this);
        applicationSettings.setAboutApp(false);
        final Intent intent = navigator.intentForState(intentFactory.getPreferences());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
        if (view.getId() == R.id.onboardingDoneTxt) {
            Log.d(TAG2, "Onboarding Done");
            AnalyticsTracker.trackUserAction(UserAction.DONE_ONBOARDING);
        } else {
            Log.d(TAG2, "Onboarding Skip");
            AnalyticsTracker.trackUserAction(UserAction.SKIP_ONBOARDING);
        }
    }

    /**
     * Fixed label this screen reports through LabelProvider.
     */
    @Override
    public String getLabel() {
        return "About App View";
    }
}
