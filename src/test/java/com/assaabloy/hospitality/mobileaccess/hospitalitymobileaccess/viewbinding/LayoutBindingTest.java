/*
 * Inflates each generated view-binding class under the app theme and asserts that a binding comes
 * back. The tests are grouped into screens, fragments and dialogs, compound views, layouts
 * normally included by others, and adapter rows. Most bindings use the three-argument inflate with
 * attach false into a shared FrameLayout. Merge-rooted layouts use the two-argument inflate, which
 * adds their children to that parent. Included layouts are inflated alone and passed to bind. The
 * key-state test also checks the ids and order of the merged children, and the reservation detail
 * layout is inflated inside a built ReservationDetailActivity under SdkStartedApplication.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout inflated and bound through its binding class: a view that is missing or of another
 * type than the binding casts it to makes bind() throw, and so the test fails. The rows that
 * adapters inflate by R.layout are checked for the views their holders look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /**
     * Wraps the application in AppTheme so that theme attributes referenced by the layouts resolve
     * during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    /**
     * Supplies layout params for the inflated roots, and is the attach target for merge layouts. A
     * new instance per test keeps it empty at the start of each test.
     */
    private final ViewGroup parent = new FrameLayout(context);

    private View inflateAlone(int layout) {
        // attach false returns the layout's own root and uses the parent only for its layout
        // params.
        return inflater.inflate(layout, parent, false);
    }

    // Screens

    @Test
    public void activityDeveloperSettings() {
        assertNotNull(ActivityDeveloperSettingsBinding.inflate(inflater, parent, false));
    }

    @Test
    public void activityScreenSlide() {
        assertNotNull(ActivityScreenSlideBinding.inflate(inflater, parent, false));
    }

    @Test
    public void awaitingConfirmationActivity() {
        assertNotNull(AwaitingConfirmationActivityBinding.inflate(inflater, parent, false));
    }

    @Test
    public void checkInRequestKey() {
        assertNotNull(CheckInRequestKeyBinding.inflate(inflater, parent, false));
    }

    @Test
    public void languageList() {
        assertNotNull(LanguageListBinding.inflate(inflater, parent, false));
    }

    @Test
    public void messageView() {
        assertNotNull(MessageViewBinding.inflate(inflater, parent, false));
    }

    @Test
    public void registerActivity() {
        assertNotNull(RegisterActivityBinding.inflate(inflater, parent, false));
    }

    @Test
    public void reservationListActivity() {
        // getRoot is the inflated root, so the id lookup searches the whole layout.
        View root = ReservationListActivityBinding.inflate(inflater, parent, false).getRoot();
        // ReservationListActivity finds its pull-to-refresh layout by this id.
        assertNotNull(root.findViewById(R.id.swipe_refresh_view));
    }

    @Test
    public void settingsActivity() {
        assertNotNull(SettingsActivityBinding.inflate(inflater, parent, false));
    }

    @Test
    public void webPageActivity() {
        assertNotNull(WebPageActivityBinding.inflate(inflater, parent, false));
    }

    /**
     * ReservationDetailView injects itself from the activity it is inflated in, so this layout is
     * inflated in the screen's own (attached, not created) activity under the app's Application.
     */
    @Test
    @Config(application = SdkStartedApplication.class)
    public void reservationDetailActivity() {
        // get() hands back the activity without driving its lifecycle, so no onCreate runs.
        ReservationDetailActivity activity = Robolectric.buildActivity(ReservationDetailActivity.class).get();
        // No lifecycle ran to apply a theme, so AppTheme is set by hand before inflating.
        activity.setTheme(R.style.AppTheme);
        // The inflater and parent are built from the activity, so the inflated views get the
        // activity as their context.
        assertNotNull(ReservationDetailActivityBinding.inflate(LayoutInflater.from(activity), new FrameLayout(activity), false));
    }

    // Fragments and dialogs

    @Test
    public void addressFragment() {
        assertNotNull(AddressFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void applicationOutdatedFragment() {
        assertNotNull(ApplicationOutdatedFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void bluetoothFragment() {
        assertNotNull(BluetoothFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void contactFragment() {
        assertNotNull(ContactFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void defaultLayout() {
        assertNotNull(DefaultLayoutBinding.inflate(inflater, parent, false));
    }

    @Test
    public void etaFragment() {
        assertNotNull(EtaFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void etaFragmentLocale() {
        assertNotNull(EtaFragmentLocaleBinding.inflate(inflater, parent, false));
    }

    @Test
    public void legalConsentDialog() {
        assertNotNull(LegalConsentDialogBinding.inflate(inflater, parent, false));
    }

    @Test
    public void locationFragment() {
        assertNotNull(LocationFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void okFragment() {
        assertNotNull(OkFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void onboardingCheckin() {
        assertNotNull(OnboardingCheckinBinding.inflate(inflater, parent, false));
    }

    @Test
    public void onboardingEnjoyStay() {
        assertNotNull(OnboardingEnjoyStayBinding.inflate(inflater, parent, false));
    }

    @Test
    public void onboardingMobileAccess() {
        assertNotNull(OnboardingMobileAccessBinding.inflate(inflater, parent, false));
    }

    @Test
    public void onboardingRegistration() {
        assertNotNull(OnboardingRegistrationBinding.inflate(inflater, parent, false));
    }

    @Test
    public void onboardingWelcome() {
        assertNotNull(OnboardingWelcomeBinding.inflate(inflater, parent, false));
    }

    @Test
    public void permissionFragment() {
        assertNotNull(PermissionFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void registrationLimitReached() {
        assertNotNull(RegistrationLimitReachedBinding.inflate(inflater, parent, false));
    }

    @Test
    public void retryCancelFragment() {
        assertNotNull(RetryCancelFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void securityDialogFragment() {
        assertNotNull(SecurityDialogFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void unauthorizedFragment() {
        assertNotNull(UnauthorizedFragmentBinding.inflate(inflater, parent, false));
    }

    @Test
    public void unregisterFragment() {
        assertNotNull(UnregisterFragmentBinding.inflate(inflater, parent, false));
    }

    // The app's compound views

    @Test
    public void calendarView() {
        assertNotNull(CalendarViewBinding.inflate(inflater, parent, false));
    }

    @Test
    public void checkInView() {
        assertNotNull(CheckInViewBinding.inflate(inflater, parent, false));
    }

    @Test
    public void reservationDetailView() {
        assertNotNull(ReservationDetailViewBinding.inflate(inflater, parent, false));
    }

    /**
     * The key states are the flipper's children, in the order of the indexes KeyStateView shows.
     */
    @Test
    public void keyStateMergesTheKeyStatesInFlipperOrder() {
        // The two-argument inflate exists only for merge-rooted layouts and adds the merged
        // children straight into parent.
        assertNotNull(KeyStateBinding.inflate(inflater, parent));
        int[] order = {R.id.keyCard, R.id.keyCardWaitingForKey, R.id.keyCardCheckedInOtherDevice,
                R.id.keyCardKeyUnavailable, R.id.staffKeyCardLayout, R.id.keyCardDeactivated};
        // Traced: six ids give six children of parent, and child i must carry order[i], so
        // reordering the merge breaks the indexes KeyStateView shows.
        assertEquals(order.length, parent.getChildCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], parent.getChildAt(i).getId());
        }
    }

    @Test
    public void reservationStateView() {
        // Merge-rooted like the key state layout, so its children land directly in parent.
        assertNotNull(ReservationStateViewBinding.inflate(inflater, parent));
    }

    @Test
    public void ongoingReservationItem() {
        assertNotNull(OngoingReservationItemBinding.inflate(inflater, parent));
    }

    @Test
    public void upcomingReservationItem() {
        assertNotNull(UpcomingReservationItemBinding.inflate(inflater, parent));
    }

    // Layouts that other layouts include, bound on their own

    @Test
    public void accessList() {
        // access_list is inflated with no including layout around it, so bind checks it by itself.
        assertNotNull(AccessListBinding.bind(inflateAlone(R.layout.access_list)));
    }

    @Test
    public void checkedInOtherDevice() {
        assertNotNull(CheckedInOtherDeviceBinding.bind(inflateAlone(R.layout.checked_in_other_device)));
    }

    @Test
    public void commonInfo() {
        assertNotNull(CommonInfoBinding.bind(inflateAlone(R.layout.common_info)));
    }

    @Test
    public void contactButtons() {
        assertNotNull(ContactButtonsBinding.bind(inflateAlone(R.layout.contact_buttons)));
    }

    @Test
    public void dateRange() {
        assertNotNull(DateRangeBinding.bind(inflateAlone(R.layout.date_range)));
    }

    @Test
    public void frameRoot() {
        assertNotNull(FrameRootBinding.bind(inflateAlone(R.layout.frame_root)));
    }

    @Test
    public void keyCard() {
        assertNotNull(KeyCardBinding.bind(inflateAlone(R.layout.key_card)));
    }

    @Test
    public void keyCardDeactivated() {
        assertNotNull(KeyCardDeactivatedBinding.bind(inflateAlone(R.layout.key_card_deactivated)));
    }

    @Test
    public void keyUnavailable() {
        assertNotNull(KeyUnavailableBinding.bind(inflateAlone(R.layout.key_unavailable)));
    }

    @Test
    public void licenseAgreement() {
        assertNotNull(LicenseAgreementBinding.bind(inflateAlone(R.layout.license_agreement)));
    }

    @Test
    public void notification() {
        assertNotNull(NotificationBinding.bind(inflateAlone(R.layout.notification)));
    }

    @Test
    public void waitingForKey() {
        assertNotNull(WaitingForKeyBinding.bind(inflateAlone(R.layout.waiting_for_key)));
    }

    // Rows that adapters inflate by R.layout, with the views their holders look up

    @Test
    public void adapterRows() {
        // The developer settings info row has to hold two TextViews, for the title and the
        // subtext.
        View info = inflateAlone(R.layout.developer_setting_info_row_item);
        assertTrue(info.findViewById(R.id.infoTitleText) instanceof TextView);
        assertTrue(info.findViewById(R.id.infoSubText) instanceof TextView);

        // StringViewHolder casts the whole row.
        assertTrue(inflateAlone(R.layout.reservation_list_header) instanceof TextView);

        // The language row's name must be a TextView.
        assertTrue(inflateAlone(R.layout.language_list_item_view).findViewById(R.id.languageName) instanceof TextView);

        // The sent and received message rows share the body and date ids, so both are checked the
        // same way.
        for (int layout : new int[]{R.layout.item_message_send, R.layout.item_message_received}) {
            View message = inflateAlone(layout);
            assertTrue(message.findViewById(R.id.text_message_body) instanceof TextView);
            assertTrue(message.findViewById(R.id.text_message_date) instanceof TextView);
        }
        // The date separator row has a single TextView.
        assertTrue(inflateAlone(R.layout.item_message_date_view).findViewById(R.id.text_view_date) instanceof TextView);

        // The main and additional access rows both need a TextView for the room number and an
        // ImageView for the divider line.
        for (int layout : new int[]{R.layout.main_access_item_view, R.layout.additional_access_item_view}) {
            View room = inflateAlone(layout);
            assertTrue(room.findViewById(R.id.room_number_view) instanceof TextView);
            assertTrue(room.findViewById(R.id.horizontal_line) instanceof ImageView);
        }
    }
}
