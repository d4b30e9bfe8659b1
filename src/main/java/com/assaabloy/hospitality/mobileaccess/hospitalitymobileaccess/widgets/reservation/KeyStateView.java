/*
 * Drives a ViewFlipper that shows one key-state screen for a reservation. A caller passes either a
 * ReservationState to showKeyArrival or a CheckInStatus to showKeyStatus. A selector method fills
 * the texts of the matching binding and returns a child index, and the public method flips to that
 * child when the index is in range. For guests the key card lists common access points and can be
 * tapped to slide the card aside with property animators, with animateOnNextUpdate recording that
 * it is out so the next update snaps it back. For other users, two access lists are bound to
 * TextListAdapters and expanded or collapsed by animating their top margins, tracked by two
 * collapsed flags and by swapping scrollable and fixed flexbox layout managers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter.TextListAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CredentialInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.PropertyType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AccessPointCategory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AssignedAccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.NoOpAnimationListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ScrollStateListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.KeyStateBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A "flipable" view container that manages a key bundle/key arrived view state etc.
 */
public class KeyStateView extends ViewFlipper implements View.OnClickListener {
    /**
     * Context from the constructor, kept to reload localized resources and to load the scale
     * animations of the access layouts.
     */
    private Context context;
    /**
     * Singleton storage asked for the lock type or battery string of a door, by door id and hotel
     * id, in updateBatteryStatus.
     */
    private LockInfoStorage keyManager;
    /**
     * Common access points kept by the last setAnimationForKeycard call; setClickOnCard makes the
     * card tappable only while this list is non-null and non-empty.
     */
    private List<AssignedAccessPoint> commonAccesses;
    /**
     * Copy of the names given to setAnimationForKeycardAssignment, where a null list becomes an
     * empty one, so later changes to the caller's list do not reach it.
     */
    private List<String> commonAccessNames;

    /**
     * Created on the first bindAccessLists call and reused after that, so later calls only swap
     * their items and notify.
     */
    private TextListAdapter mainAccessAdapter;
    private TextListAdapter additionalAccessAdapter;
    /**
     * Set by animateCardOut and cleared by animateCardBack and by both setAnimationForKeycard
     * methods; while true, the next key update first animates the card back to its resting place.
     */
    private boolean animateOnNextUpdate;
    /**
     * Full display width in pixels from the system metrics, not this view's width; onClick uses it
     * to work out how far the card slides out.
     */
    int screenWidth;
    /**
     * Top margins of the two access layouts as inflated; the shrink animations scale them down
     * toward zero and the grow animations bring them back up to them.
     */
    float mainAccessTopMargin;
    float additionalAccessTopMargin;
    /**
     * Start values of the 10 ms return animation run by the setAnimationForKeycard methods when
     * animateOnNextUpdate is set.
     */
    float startTranslationX;
    float startTranslationY;
    /**
     * Holds the manager most recently built by createLayoutManager; each list gets a fresh
     * instance on every call.
     */
    private ScrollableFlexboxLayoutManager layoutManager;
    /**
     * Raised at the end of collapseAdditionalAccess and expandMainAccess and lowered at the end of
     * their reverse animations; the show*Only and showBothAccessLayouts methods read them to undo
     * a collapsed state first.
     */
    boolean additionalAccessCollapsed;
    boolean mainAccessCollapsed;
    /**
     * Localized resources used for every text set here; showKeyArrival, showKeyStatus and
     * showAccessPointNotAllocated reload them, so texts follow a language change made after setup.
     */
    private Resources resources;
    /**
     * Binding inflated into this flipper in setup; its nested bindings are the flipper's screens,
     * and every method reaches views through it.
     */
    private KeyStateBinding binding;
    
    /**
     * Inflation constructor that takes attributes from XML; all the work happens in setup.
     */
    public KeyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * Inflates the screens into this flipper, starts on child 0, captures the display width and
     * the two inflated top margins, and sets the localized static labels. It must run before any
     * show call, because every other method goes through binding.
     */
    private void setup(Context context) {
        this.context = context;
        keyManager = LockInfoStorage.getInstance(context);

        // Inflate the view layout
        binding = KeyStateBinding.inflate(LayoutInflater.from(context), this);

        // Set layout params
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        // Makes the flipper fill its parent whatever the XML asked for.
        setLayoutParams(layoutParams);
        // Starts on the first child until a show call picks another screen.
        setDisplayedChild(0);
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        resources = LocaleUtils.getLocalizedResources(this.context);

        //Set margins
        mainAccessTopMargin = ((RelativeLayout.LayoutParams)binding.staffKeyCardLayout.mainAccessLayout.getLayoutParams()).topMargin;
        // Both top margins are read here once, before any animation has changed them; if they were
        // read later, a half-collapsed layout would give a wrong full position.
        additionalAccessTopMargin = ((RelativeLayout.LayoutParams)binding.staffKeyCardLayout.additionalAccessLayout.getLayoutParams()).topMargin;
        // Each access list gets its own ScrollStateListener instance, so no scroll state is shared
        // between the two lists.
        binding.staffKeyCardLayout.mainAccessList.addOnScrollListener(new ScrollStateListener());
        binding.staffKeyCardLayout.additionalAccessList.addOnScrollListener(new ScrollStateListener());

        //set texts depending on language
        binding.keyCard.unlockInstruction.setText(resources.getText(R.string.unlock_instruction));
        binding.keyCard.roomNumberLabel.setText(resources.getText(R.string.room));

        binding.staffKeyCardLayout.additionalAccessHeaderTxt.setText(resources.getText(R.string.staff_keycard_additional_access_title));
        binding.staffKeyCardLayout.mainAccessHeaderTxt.setText(resources.getText(R.string.staff_keycard_main_access_title));

        binding.keyCard.lockBattery.setText(resources.getText(R.string.lock_battery_title));
        binding.keyCard.additionalAccess.setText(resources.getText(R.string.additional_access));
    }

    /**
     * Picks and fills the screen for a ReservationState. The battery row is hidden first, so it
     * stays hidden unless the guest key path in selectArrivalChild shows it again. The chosen
     * child is shown only if the flipper has that many children.
     */
    public void showKeyArrival(ReservationState reservationState, String roomNumberString,
                               List<String> commonAccessPoints,
                               boolean isInPersonCheckIn, CredentialInfo credentialInfo, String hotelId, UserType currentUserType, List<String> additionalResAccessNames) {
        // Reloaded on each call so the texts set below use the current language.
        resources = LocaleUtils.getLocalizedResources(context);

        setBatteryLayoutVisibilty(View.GONE);

        int directToChild = selectArrivalChild(reservationState, roomNumberString, commonAccessPoints, isInPersonCheckIn, credentialInfo, hotelId, currentUserType, additionalResAccessNames);
        // Guards setDisplayedChild against an index the inflated layout does not have; in that
        // case the previous child stays on screen.
        if (directToChild < getChildCount()) {
            setDisplayedChild(directToChild);
        }
    }

    /**
     * Maps a ReservationState to a child index and fills that screen's texts as a side effect. The
     * index starts at 4; every case overwrites it except KEY_ARRIVED for a non-guest user, which
     * binds the access lists and returns 4.
     */
    @Deprecated
    private int selectArrivalChild(ReservationState reservationState, String roomNumberString,
                                   List<String> commonAccessPoints,
                                   boolean isInPersonCheckIn, CredentialInfo credentialInfo, String hotelId, UserType currentUserType, List<String> additionalResAccessNames) {
        int directToChild = 4;

        switch (reservationState) {
            case KEY_AWAITING:
                // prompt depends on whether the check-in is in person or online
                setPhysicalCheckInText(isInPersonCheckIn);
                directToChild = 1;
                break;

            case KEY_ARRIVED:
                // Guests get the key card: room number, battery row and common access list, with
                // index 0.
                if (currentUserType == UserType.GUEST) {
                    directToChild = 0;
                    if (roomNumberString != null) {
                        setRoomNumberText(roomNumberString);
                    }

                    //check battery status
                    if (credentialInfo != null) {
                        updateBatteryStatus(credentialInfo.getDoorId(), hotelId);
                    }

                    setAnimationForKeycardAssignment(commonAccessPoints);
                } else {
                    // The non-guest path passes additionalResAccessNames as the main list and
                    // commonAccessPoints as the additional list; bindAccessLists sorts both in
                    // place, so neither may be null here.
                    bindAccessLists(additionalResAccessNames, commonAccessPoints);
                }
                break;

            case WITHOUT_ACCESS_POINT:
                showAccessPointNotAllocated();
                directToChild = 1;
                break;

            case CHECKED_IN_ON_OTHER_DEVICE:
                setWarningText(reservationState);
                directToChild = 2;
                break;

            case KEY_REVOKED:
                setRevokedText(reservationState);
                directToChild = 3;
                break;

            // Any other state falls back to the key-unavailable text with the generic issue-key
            // error, at index 3.
            default:
                showIssueKeyError();
                directToChild = 3;
                break;
        }
        return directToChild;
    }

    /**
     * Same flow as showKeyArrival, but for a CheckInStatus and a list of AssignedAccessPoint
     * objects instead of names.
     */
    public void showKeyStatus(CheckInStatus status, String roomNumberString,
                              List<AssignedAccessPoint> accessPointsList,
                              CredentialInfo credentialInfo, String hotelId, UserType currentUserType, List<String> accessNamesList) {
        resources = LocaleUtils.getLocalizedResources(context);
        setBatteryLayoutVisibilty(View.GONE);

        int directToChild = selectKeyStatusChild(status, roomNumberString, accessPointsList, credentialInfo, hotelId, currentUserType, accessNamesList);
        // selectKeyStatusChild returns -1 for non-guest users. This check skips it, so the
        // flipper stays on whatever it showed before.
        if (directToChild >= 0 && directToChild < getChildCount()) {
            setDisplayedChild(directToChild);
        }
    }

    /**
     * Maps a CheckInStatus to a child index and fills that screen. Unlike selectArrivalChild,
     * KEY_ISSUED for a non-guest returns -1 and binds nothing, so the staff lists are never bound
     * on this path.
     */
    private int selectKeyStatusChild(CheckInStatus status, String roomNumberString,
                                     List<AssignedAccessPoint> accessPointsList,
                                     CredentialInfo credentialInfo, String hotelId, UserType currentUserType, List<String> accessNamesList) {
        // Start value only; each case assigns its own index or returns early.
        int directToChild = 3;

        switch (status) {
            case KEY_ISSUED:
                if (currentUserType == UserType.GUEST) {
                    directToChild = 0;
                    if (roomNumberString != null) {
                        setRoomNumberText(roomNumberString);
                    }

                    //check battery status
                    if (credentialInfo != null) {
                        updateBatteryStatus(credentialInfo.getDoorId(), hotelId);
                    }

                    setAnimationForKeycard(accessPointsList);
                } else {
                    // Sentinel that showKeyStatus filters out by its >= 0 check.
                    return -1;
                }
                break;

            case NOT_READY_FOR_KEY_ISSUING:
                showAccessPointNotAllocated();
                directToChild = 1;
                break;

            case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON:
                binding.keyCardWaitingForKey.roomReadyInfo.setText(resources.getString(R.string.room_ready_info_with_check_in));
                directToChild = 1;
                break;

            case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY:
            case WAITING_FOR_BACKEND_TO_ISSUE_KEY:
                binding.keyCardWaitingForKey.roomReadyInfo.setText(resources.getString(R.string.room_ready_info_without_check_in));
                directToChild = 1;
                break;

            case WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON:
                // Child 5 holds the deactivated-card binding, whose labels, instructions and room
                // number are all set in this case.
                directToChild = 5;
                binding.keyCardDeactivated.roomNumberLabel.setText(resources.getText(R.string.room));
                binding.keyCardDeactivated.keyCardInstructions.setText(resources.getText(R.string.deactive_key_instruction_detail));
                if (roomNumberString != null) {
                    setRoomNumberDeactivated(roomNumberString);
                }
                break;

            case KEY_REVOKED:
                directToChild = 3;
                binding.keyCardKeyUnavailable.detailInfo.setText(resources.getString(R.string.key_revoked_detail_info));
                break;

            default:
                showIssueKeyError();
                directToChild = 3;
                break;
        }
        return directToChild;
    }

    /**
     * Writes the revoked text only when the state passed in is KEY_REVOKED; any other state leaves
     * the text unchanged.
     */
    private void setRevokedText(ReservationState reservationState) {
        if (reservationState == ReservationState.KEY_REVOKED)
            binding.keyCardKeyUnavailable.detailInfo.setText(resources.getString(R.string.key_revoked_detail_info));
    }

    /**
     * Long room strings get a smaller font. A string such as "Suite 1204 East" has 15 characters,
     * which is more than 10, so it gets 20 dip; "1204" gets 36 dip. The caller checks for null
     * first.
     */
    private void setRoomNumberText(String roomNumberString) {
        if (roomNumberString.length() > 10) {
            binding.keyCard.roomNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            binding.keyCard.roomNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        }
        binding.keyCard.roomNumber.setText(roomNumberString);
    }

    /**
     * Same size rule as setRoomNumberText, applied to the room number view of the deactivated
     * card.
     */
    private void setRoomNumberDeactivated(String roomNumberString) {
        if (roomNumberString.length() > 10) {
            binding.keyCardDeactivated.roomNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            binding.keyCardDeactivated.roomNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        }
        binding.keyCardDeactivated.roomNumber.setText(roomNumberString);
    }

    /**
     * Looks up a status string for the door and shows the battery row with a matching icon, or
     * leaves the row INVISIBLE, which keeps its space, unlike the GONE set by the show methods.
     */
    private void updateBatteryStatus(String doorId, String hotelId) {
        String batteryStatus = keyManager.getLockType(doorId, hotelId);
        // The row becomes visible only when the first string comparison holds, the looked-up value
        // is non-null, and it is not GOOD in any letter case; otherwise it is made INVISIBLE.
        if (("HOTEL".equals(PropertyType.STUDENT_LIVING.toString()) && batteryStatus != null) && !batteryStatus.equalsIgnoreCase(BatteryStatus.GOOD.name())) {
            setBatteryLayoutVisibilty(View.VISIBLE);
            setBatteryImageView(batteryStatus);
        } else {
            setBatteryLayoutVisibilty(View.INVISIBLE);
        }
    }

    /**
     * Only WARNING and CRITICAL change the image, compared ignoring case; any other value leaves
     * the drawable that was set before.
     */
    private void setBatteryImageView(String batteryStatus) {
        if (batteryStatus.equalsIgnoreCase(BatteryStatus.WARNING.name())) {
            binding.keyCard.batteryImage.setImageDrawable(getResources().getDrawable(R.drawable.warning_battery_icon));
        } else if (batteryStatus.equalsIgnoreCase(BatteryStatus.CRITICAL.name())) {
            binding.keyCard.batteryImage.setImageDrawable(getResources().getDrawable(R.drawable.critical_battery_icon));
        }
    }

    private void setBatteryLayoutVisibilty(int visibilty) {
        binding.keyCard.lockBatteryLayout.setVisibility(visibilty);
    }

    private void setPhysicalCheckInText(boolean isPhysicalCheckIn) {
        if (isPhysicalCheckIn) {
            binding.keyCardWaitingForKey.roomReadyInfo.setText(resources.getString(R.string.room_ready_info_with_check_in));
        } else {
            binding.keyCardWaitingForKey.roomReadyInfo.setText(resources.getString(R.string.room_ready_info_without_check_in));
        }
    }

    /**
     * Writes the text only when the state passed is WITHOUT_ACCESS_POINT; selectArrivalChild calls
     * this with CHECKED_IN_ON_OTHER_DEVICE, so that call leaves the text as it was.
     */
    private void setWarningText(ReservationState reservationState) {
        if (reservationState == ReservationState.WITHOUT_ACCESS_POINT)
            binding.keyCardCheckedInOtherDevice.checkedInOtherDevice.setText(resources.getString(R.string.room_ready_info_with_check_in));
    }

    /**
     * Reloads the localized resources itself before writing the text onto the waiting-for-key
     * screen.
     */
    private void showAccessPointNotAllocated() {
        resources = LocaleUtils.getLocalizedResources(context);
        binding.keyCardWaitingForKey.roomReadyInfo.setText(resources.getString(R.string.access_point_not_allocated_info));
    }

    private void showIssueKeyError() {
        binding.keyCardKeyUnavailable.detailInfo.setText(resources.getString(R.string.error_in_issue_key));
    }

    /**
     * Shows the common access points of the key and moves a moved-out card back
     */
    private void setAnimationForKeycard(List<AssignedAccessPoint> accessPointsList) {
        // Keeps the access points that have no category, or whose door category equals the common
        // category, in input order; a null input list gives an empty result.
        List<AssignedAccessPoint> commonsForTheDay = new ArrayList<>();
        if (accessPointsList != null) {
            for (AssignedAccessPoint room : accessPointsList) {
                //access points without a category count as common
                if (room.getCategory() == null)
                    commonsForTheDay.add(room);
                else if (room.getCategory().getDoorCategory().equals(AccessPointCategory.COMMONACCESSPOINT.getDoorCategory()))
                    commonsForTheDay.add(room);
            }
        }
        // Stored so that setClickOnCard can later decide whether tapping the card is allowed.
        commonAccesses = commonsForTheDay;
        //handle common areas if they exist
        if (commonsForTheDay.isEmpty()) {
            binding.keyCard.additionalAccess.setVisibility(View.GONE);
            // With nothing to reveal, the card and its label lose their click listeners. The
            // non-empty branch does not attach listeners; that is left to setClickOnCard or to the
            // end of a card animation.
            binding.keyCard.cardLayout.setOnClickListener(null);
            binding.keyCard.additionalAccess.setOnClickListener(null);
        } else {
            binding.keyCard.additionalAccess.setVisibility(View.VISIBLE);
            if (commonsForTheDay.size() == 1)
                binding.keyCard.commonAccess.title.setText(resources.getString(R.string.common_access_title));
            else
                binding.keyCard.commonAccess.title.setText(resources.getString(R.string.common_accesses_title));

            // The title is singular for exactly one entry and plural for two or more, and the
            // names are then joined into the list text.
            setCommonRooms(commonsForTheDay);
        }

        //move the card back if it was moved out
        if (animateOnNextUpdate) {
            // Returns the card from startTranslationX/Y and 10 degrees of rotation to rest in 10
            // ms, so a card left slid out does not stay off-center over the new content.
            ObjectAnimator cardTranslationX = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationX", new float[]{startTranslationX, 0});
            ObjectAnimator cardTranslationY = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationY", new float[]{startTranslationY, 0});
            ObjectAnimator cardRotation = ObjectAnimator.ofFloat(binding.keyCard.cardView, "rotation", new float[]{10f, 0});
            AnimatorSet cardAnimatorSet = new AnimatorSet();
            cardAnimatorSet.setDuration(10);
            cardAnimatorSet.playTogether(cardTranslationX, cardTranslationY, cardRotation);
            cardAnimatorSet.start();
        }
        // Cleared whether or not the snap-back ran, so the next update does not animate again.
        animateOnNextUpdate = false;
    }

    /**
     * Shows the assigned common access points and moves a moved-out card back
     */
    private void setAnimationForKeycardAssignment(List<String> commonAccessPoints) {
        // Null input is stored as an empty list, and both null and empty hide the
        // additional-access label below.
        commonAccessNames = commonAccessPoints != null ? new ArrayList<>(commonAccessPoints) : new ArrayList<>();
        //handle common areas if they exist
        if (commonAccessPoints == null || commonAccessPoints.isEmpty()) {
            binding.keyCard.additionalAccess.setVisibility(View.GONE);
            binding.keyCard.cardLayout.setOnClickListener(null);
            binding.keyCard.additionalAccess.setOnClickListener(null);
        } else {
            binding.keyCard.additionalAccess.setVisibility(View.VISIBLE);
            if (commonAccessPoints.size() == 1)
                binding.keyCard.commonAccess.title.setText(resources.getString(R.string.common_access_title));
            else
                binding.keyCard.commonAccess.title.setText(resources.getString(R.string.common_accesses_title));

            // Runs only in the non-empty branch, which meets the non-empty precondition of
            // setCommonRoomsAssignment.
            setCommonRoomsAssignment(commonAccessPoints);
        }

        //move the card back if it was moved out
        if (animateOnNextUpdate) {
            ObjectAnimator cardTranslationX = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationX", new float[]{startTranslationX, 0});
            ObjectAnimator cardTranslationY = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationY", new float[]{startTranslationY, 0});
            ObjectAnimator cardRotation = ObjectAnimator.ofFloat(binding.keyCard.cardView, "rotation", new float[]{10f, 0});
            AnimatorSet cardAnimatorSet = new AnimatorSet();
            cardAnimatorSet.setDuration(10);
            cardAnimatorSet.playTogether(cardTranslationX, cardTranslationY, cardRotation);
            cardAnimatorSet.start();
        }
        animateOnNextUpdate = false;
    }

    /**
     * Add the room names to the view
     */
    private void setCommonRooms(List<AssignedAccessPoint> commonsForTheDay) {
        // Joins names with ", " and no trailing separator: Gym, Pool and Spa give "Gym, Pool,
        // Spa"; an empty list gives an empty text.
        String commonRooms = "";
        for (AssignedAccessPoint room : commonsForTheDay) {
            if (commonRooms.isEmpty())
                commonRooms = room.getName();
            else
                commonRooms += ", " + room.getName();
        }
        binding.keyCard.commonAccess.names.setText(commonRooms);
    }

    /**
     * Set common accesses after assignment
     */
    private void setCommonRoomsAssignment(List<String> commonAccessPoints) {
        // Requires at least one element; the first item seeds the text and each later one is
        // appended after ", ".
        String commonAccess = commonAccessPoints.get(0);
        for (int i = 1; i < commonAccessPoints.size(); i++) {
            commonAccess += ", " + commonAccessPoints.get(i);
        }
        binding.keyCard.commonAccess.names.setText(commonAccess);
    }

    //Animate extra cards when click on main card
    @Override
    public void onClick(View v) {
        //move main card
        if (v == binding.keyCard.cardLayout || v == binding.keyCard.additionalAccess) {
            // Horizontal slide distance: half the space left beside the card plus half the card,
            // using integer division. With a 1080 px display and an 800 px card, that is 280 / 2 +
            // 400 = 540.
            int upperDeckPosX = (screenWidth - binding.keyCard.cardView.getWidth()) / 2 + binding.keyCard.cardView.getWidth() / 2;
            int upperDeckPosY = 60;
            float upperDeckRotation = 10f;
            // A card whose X is still left of half its own width is treated as at rest and slides
            // out; after sliding out by the offset above its X is past that point, so the next tap
            // slides it back.
            if (binding.keyCard.cardView.getX() < binding.keyCard.cardView.getWidth() / 2) {
                AnalyticsTracker.trackUserAction(UserAction.SHOW_ADDITIONAL_ACCESS);
                animateCardOut(upperDeckPosX, upperDeckPosY, upperDeckRotation, true);
            } else {
                AnalyticsTracker.trackUserAction(UserAction.HIDE_ADDITIONAL_ACCESS);
                animateCardBack(upperDeckPosX, upperDeckPosY, upperDeckRotation, true, 400);
            }
        }

        // These checks compare against views looked up by id on every click; they apply only to
        // the staff access layouts, which receive this listener in bindAccessLists.
        if (v == findViewById(R.id.mainAccessLayout)) {
            // The main layout sitting lower than the additional one means its margin is still at
            // full size, so the tap runs expandMainAccess; otherwise it runs collapseMainAccess.
            if (binding.staffKeyCardLayout.mainAccessLayout.getY() > binding.staffKeyCardLayout.additionalAccessLayout.getY()) {
                expandMainAccess();
            } else {
                collapseMainAccess();
            }
        }

        if (v == findViewById(R.id.additionalAccessLayout)) {
            // A Y above 50 px counts as the additional layout being in its full position, so the
            // tap collapses it; otherwise it expands.
            if (binding.staffKeyCardLayout.additionalAccessLayout.getY() > 50) {
                collapseAdditionalAccess();
            } else {
                expandAdditionalAccess();
            }
        }
    }

    /**
     * Two-step sequence: the additional layout scales down, then the main layout's top margin
     * shrinks over 500 ms. Both layouts are unclickable until the end, which makes the main layout
     * clickable, gives its list a scrolling manager and sets mainAccessCollapsed.
     */
    private void expandMainAccess() {
        final Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        binding.staffKeyCardLayout.additionalAccessLayout.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setAccessClickable(false, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation moveDownAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.mainAccessLayout.getLayoutParams();
                        // The margin is rewritten only while it is above 20 px. With a saved
                        // margin of 200, it reaches 100 at half time and 20 at 0.9, and then stays
                        // there for the rest of the run.
                        if (params.topMargin > 20) {
                            params.topMargin = (int) (mainAccessTopMargin * (1 - interpolatedTime));
                        }
                        binding.staffKeyCardLayout.mainAccessLayout.setLayoutParams(params);
                    }
                };
                moveDownAnimation.setAnimationListener(new NoOpAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setAccessClickable(true, false);
                        // A new manager with scrolling enabled is set, because the list now has
                        // the taller space freed by the smaller margin.
                        binding.staffKeyCardLayout.mainAccessList.setLayoutManager(createLayoutManager(true));
                        mainAccessCollapsed = true;
                    }
                });
                moveDownAnimation.setDuration(500);
                binding.staffKeyCardLayout.mainAccessLayout.startAnimation(moveDownAnimation);
            }
        });
    }

    /**
     * Reverse of expandMainAccess: the main layout's margin grows back over 500 ms, then the list
     * gets a fixed manager, the additional layout scales up, and both become clickable again with
     * mainAccessCollapsed cleared.
     */
    private void collapseMainAccess() {
        Animation moveUpAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.mainAccessLayout.getLayoutParams();
                if (params.topMargin < mainAccessTopMargin) {
                    // The margin starts at a tenth of the saved value and is updated only while
                    // still below it. With 200 it goes 20 at t = 0, 120 at t = 0.5 and 200 at t =
                    // 0.9, after which updates stop.
                    params.topMargin = (int) (mainAccessTopMargin * (interpolatedTime + 0.1f));
                }
                binding.staffKeyCardLayout.mainAccessLayout.setLayoutParams(params);
            }
        };
        moveUpAnimation.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setAccessClickable(false, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fixed manager is set before the additional layout reappears, so the main
                // list can no longer scroll once it is back to full size.
                binding.staffKeyCardLayout.mainAccessList.setLayoutManager(createLayoutManager(false));
                final Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
                binding.staffKeyCardLayout.additionalAccessLayout.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new NoOpAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setAccessClickable(true, true);
                        mainAccessCollapsed = false;
                    }
                });
            }
        });
        moveUpAnimation.setDuration(500);
        binding.staffKeyCardLayout.mainAccessLayout.startAnimation(moveUpAnimation);

    }

    /**
     * Fades the main layout to alpha 0 and makes it GONE, then shrinks the additional layout's top
     * margin over 500 ms, with the same 20 px floor as expandMainAccess. At the end only the
     * additional layout is clickable, its list scrolls, and additionalAccessCollapsed is set.
     */
    private void collapseAdditionalAccess() {
        binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.VISIBLE);
        // Made visible first so the fade runs from its current alpha; the listener installed here
        // stays on this view's animator and is replaced by the one in expandAdditionalAccess.
        binding.staffKeyCardLayout.mainAccessLayout.animate().translationY(0).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.GONE);
                Animation moveUpAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.additionalAccessLayout.getLayoutParams();
                        if (params.topMargin > 20) {
                            params.topMargin = (int) (additionalAccessTopMargin * (1 - interpolatedTime));
                        }
                        binding.staffKeyCardLayout.additionalAccessLayout.setLayoutParams(params);
                    }
                };
                moveUpAnimation.setAnimationListener(new NoOpAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.staffKeyCardLayout.additionalAccessList.setLayoutManager(createLayoutManager(true));

                        // Only the additional layout stays clickable, because the main layout is
                        // now GONE.
                        setAccessClickable(false, true);
                        additionalAccessCollapsed = true;
                    }
                });
                moveUpAnimation.setDuration(500);
                binding.staffKeyCardLayout.additionalAccessLayout.startAnimation(moveUpAnimation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setAccessClickable(false, false);
            }
        });
    }

    /**
     * Reverse of collapseAdditionalAccess: the additional layout's margin grows back over 500 ms
     * with the same tenth-start rule as collapseMainAccess, then the main layout fades in to alpha
     * 1, and at the end both layouts are clickable and additionalAccessCollapsed is cleared.
     */
    private void expandAdditionalAccess() {
        Animation moveDownAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.additionalAccessLayout.getLayoutParams();
                if (params.topMargin < additionalAccessTopMargin) {
                    params.topMargin = (int) (additionalAccessTopMargin * (interpolatedTime + 0.1f));
                }
                binding.staffKeyCardLayout.additionalAccessLayout.setLayoutParams(params);
            }
        };
        moveDownAnimation.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setAccessClickable(false, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.staffKeyCardLayout.additionalAccessList.setLayoutManager(createLayoutManager(false));
                binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.VISIBLE);
                // The fade-in starts from whatever alpha the earlier fade-out left behind,
                // normally 0.
                binding.staffKeyCardLayout.mainAccessLayout.animate().translationY(0).alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setAccessClickable(true, true);
                                super.onAnimationEnd(animation);
                                binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.VISIBLE);
                                additionalAccessCollapsed = false;
                            }
                        });
            }
        });
        moveDownAnimation.setDuration(500);
        binding.staffKeyCardLayout.additionalAccessLayout.startAnimation(moveDownAnimation);
    }

    /**
     * Slides, drops and tilts the card to the given offsets over 400 ms with overshoot, and sets
     * animateOnNextUpdate so the next key update snaps it back. When toggleClickable is true,
     * clicks on the card and its label are blocked for the length of the run.
     */
    public void animateCardOut(int upperDeckPosX, int upperDeckPosY, float upperDeckRotation, final boolean toggleClickable) {
        this.animateOnNextUpdate = true;
        Interpolator interpolator = new OvershootInterpolator();

        ObjectAnimator translationX = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationX", new float[]{0, upperDeckPosX});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationY", new float[]{0, upperDeckPosY});
        //Set initial angle to 0 in case the animation has previously been interrupted
        ObjectAnimator rotation = ObjectAnimator.ofFloat(binding.keyCard.cardView, "rotation", new float[]{0f, upperDeckRotation});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(translationX, translationY, rotation);
        // Listeners are dropped at the start and restored at the end, so taps during the run
        // cannot start a competing animation; with toggleClickable false they are left as they
        // were.
        animatorSet.addListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (toggleClickable) {
                    binding.keyCard.cardLayout.setOnClickListener(null);
                    binding.keyCard.additionalAccess.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toggleClickable) {
                    binding.keyCard.cardLayout.setOnClickListener(KeyStateView.this);
                    binding.keyCard.additionalAccess.setOnClickListener(KeyStateView.this);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Reverse of animateCardOut with a caller-chosen duration; it clears animateOnNextUpdate
     * because the card ends at rest.
     */
    public void animateCardBack(int upperDeckPosX, int upperDeckPosY, float upperDeckRotation, final boolean toggleClickable, int duration) {
        this.animateOnNextUpdate = false;
        Interpolator interpolator = new OvershootInterpolator();

        ObjectAnimator translationX = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationX", new float[]{upperDeckPosX, 0});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.keyCard.cardView, "translationY", new float[]{upperDeckPosY, 0});
        ObjectAnimator rotation = ObjectAnimator.ofFloat(binding.keyCard.cardView, "rotation", new float[]{upperDeckRotation, 0});


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(translationX, translationY, rotation);
        animatorSet.addListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (toggleClickable) {
                    binding.keyCard.cardLayout.setOnClickListener(null);
                    binding.keyCard.additionalAccess.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike animateCardOut, the end callback reattaches both listeners even when
                // toggleClickable is false, so the card is tappable after any return animation.
                binding.keyCard.cardLayout.setOnClickListener(KeyStateView.this);
                binding.keyCard.additionalAccess.setOnClickListener(KeyStateView.this);
            }
        });
        animatorSet.start();
    }

    /**
     * Lets the caller enable or disable tapping the card; enabling takes effect only when the last
     * setAnimationForKeycard call found common access points, otherwise listeners are removed.
     */
    public void setClickOnCard(boolean setClick) {
        if (setClick) {
            if (commonAccesses != null && !commonAccesses.isEmpty()) {
                binding.keyCard.cardLayout.setOnClickListener(this);
                binding.keyCard.additionalAccess.setOnClickListener(this);
            } else {
                binding.keyCard.cardLayout.setOnClickListener(null);
                binding.keyCard.additionalAccess.setOnClickListener(null);
            }
        } else {
            binding.keyCard.cardLayout.setOnClickListener(null);
            binding.keyCard.additionalAccess.setOnClickListener(null);
        }
    }

    /**
     * Sorts both lists in place, so the caller's lists are reordered, then sets visibility and
     * layout for the empty or non-empty cases before handing the lists to the adapters.
     */
    private void bindAccessLists(List<String> mainAccessItems, List<String> additionalAccessItems) {
        Collections.sort(mainAccessItems);
        Collections.sort(additionalAccessItems);
        binding.staffKeyCardLayout.mainAccessLayout.setClickable(true);
        binding.staffKeyCardLayout.additionalAccessLayout.setClickable(true);
        binding.staffKeyCardLayout.mainAccessLayout.setOnClickListener(this);
        binding.staffKeyCardLayout.additionalAccessLayout.setOnClickListener(this);

        // Visibility and margins are settled before the adapters get their items.
        updateLayoutVisibility(mainAccessItems, additionalAccessItems);
        if (mainAccessAdapter == null) {
            mainAccessAdapter = new TextListAdapter(mainAccessItems, R.layout.main_access_item_view);
            binding.staffKeyCardLayout.mainAccessList.setAdapter(mainAccessAdapter);
        } else {
            mainAccessAdapter.setItems(mainAccessItems);
            mainAccessAdapter.notifyDataSetChanged();
        }

        if (additionalAccessAdapter == null) {
            additionalAccessAdapter = new TextListAdapter(additionalAccessItems, R.layout.additional_access_item_view);
            binding.staffKeyCardLayout.additionalAccessList.setAdapter(additionalAccessAdapter);
        } else {
            additionalAccessAdapter.setItems(additionalAccessItems);
            additionalAccessAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the main list alone with a fixed 20 px margin, no click toggle and a scrolling
     * manager. If the additional layout was collapsed, expandAdditionalAccess only starts an
     * animation; its end callbacks run after the lines below and make both layouts clickable
     * again.
     */
    private void showMainAccessOnly() {
        if (additionalAccessCollapsed) {
            expandAdditionalAccess();
        }
        binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.mainAccessLayout.getLayoutParams();
        params.topMargin = 20;
        binding.staffKeyCardLayout.mainAccessLayout.setClickable(false);
        binding.staffKeyCardLayout.mainAccessList.setLayoutManager(createLayoutManager(true));
        binding.staffKeyCardLayout.mainAccessLayout.setLayoutParams(params);
    }

    /**
     * Mirror of showMainAccessOnly for the additional list; a collapsed main layout is first
     * restored through collapseMainAccess, whose end callbacks likewise run later.
     */
    private void showAdditionalAccessOnly() {
        if (mainAccessCollapsed) {
            collapseMainAccess();
        }
        binding.staffKeyCardLayout.additionalAccessLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.additionalAccessLayout.getLayoutParams();
        params2.topMargin = 20;
        binding.staffKeyCardLayout.additionalAccessLayout.setClickable(false);
        binding.staffKeyCardLayout.additionalAccessLayout.setLayoutParams(params2);
        binding.staffKeyCardLayout.additionalAccessList.setLayoutManager(createLayoutManager(true));
    }

    /**
     * Restores both layouts to the saved margins with fixed managers. If either is collapsed, the
     * matching reverse animation is started instead and the method returns, leaving the final
     * state to that animation.
     */
    private void showBothAccessLayouts() {
        if (additionalAccessCollapsed) {
            expandAdditionalAccess();
            return;
        }

        if (mainAccessCollapsed) {
            collapseMainAccess();
            return;
        }

        binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.mainAccessLayout.getLayoutParams();
        params.topMargin = (int) (mainAccessTopMargin);
        binding.staffKeyCardLayout.mainAccessLayout.setLayoutParams(params);
        binding.staffKeyCardLayout.mainAccessLayout.setClickable(true);
        binding.staffKeyCardLayout.mainAccessList.setLayoutManager(createLayoutManager(false));

        binding.staffKeyCardLayout.additionalAccessLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.staffKeyCardLayout.additionalAccessLayout.getLayoutParams();
        params2.topMargin = (int) additionalAccessTopMargin;
        // The additional layout is inset 30 px on each side from the main layout's side margins; a
        // main left margin of 16 gives 46.
        params2.leftMargin = params.leftMargin + 30;
        params2.rightMargin = params.rightMargin + 30;
        binding.staffKeyCardLayout.additionalAccessLayout.setClickable(true);
        binding.staffKeyCardLayout.additionalAccessLayout.setLayoutParams(params2);
        binding.staffKeyCardLayout.additionalAccessList.setLayoutManager(createLayoutManager(false));
    }

    /**
     * Hides an empty list and shows the other alone. When both are empty both branches run in
     * order: the main layout is made GONE and then VISIBLE again by showMainAccessOnly, so it ends
     * visible with the additional layout GONE.
     */
    private void updateLayoutVisibility(List<String> mainAccessItems, List<String> additionalAccessItems) {
        if (mainAccessItems.isEmpty() || additionalAccessItems.isEmpty()) {
            if (mainAccessItems.isEmpty()) {
                binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.GONE);
                showAdditionalAccessOnly();
            }
            if (additionalAccessItems.isEmpty()) {
                binding.staffKeyCardLayout.additionalAccessLayout.setVisibility(View.GONE);
                showMainAccessOnly();
            }
        } else {
            binding.staffKeyCardLayout.mainAccessLayout.setVisibility(View.VISIBLE);
            binding.staffKeyCardLayout.additionalAccessLayout.setVisibility(View.VISIBLE);
            binding.staffKeyCardLayout.mainAccessLayout.setClickable(true);
            binding.staffKeyCardLayout.additionalAccessLayout.setClickable(true);

            showBothAccessLayouts();
        }
    }

    /**
     * Sets the click toggle of each layout; the expand and collapse animations pass false, false
     * at their start to block taps while they run.
     */
    private void setAccessClickable(boolean main, boolean additional) {
        binding.staffKeyCardLayout.mainAccessLayout.setClickable(main);
        binding.staffKeyCardLayout.additionalAccessLayout.setClickable(additional);
    }

    /**
     * A fresh manager is needed for each call because a RecyclerView LayoutManager can be attached
     * to only one list. The expanded flag only decides whether vertical scrolling is enabled.
     */
    private FlexboxLayoutManager createLayoutManager(boolean expanded) {
        layoutManager = new ScrollableFlexboxLayoutManager(getContext());
        layoutManager.setScrollEnabled(expanded);
        // In the flexbox library these values are wrap, row direction, and centered items and
        // content.
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setAlignItems(2);
        layoutManager.setJustifyContent(2);
        return layoutManager;
    }

    /**
     * FlexboxLayoutManager whose vertical scrolling can be switched off, so a list at its full
     * size does not scroll while a resized one does.
     */
    class ScrollableFlexboxLayoutManager extends FlexboxLayoutManager {
        boolean scrollEnabled = false;
        ScrollableFlexboxLayoutManager(Context context) {
            super(context);
        }

        void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        /**
         * Reports no vertical scroll while disabled, which is the default; when enabled it defers
         * to the flexbox manager.
         */
        @Override
        public boolean canScrollVertically() {
            if (scrollEnabled)
                return super.canScrollVertically();
            else
                return false;
        }
    }
}
