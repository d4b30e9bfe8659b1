/*
 * Turns the result of a lock operation, held in fields filled by setters, into a string resource
 * id for the user, and records lock status per door for the matching booking. Callers set the room
 * number, result codes and battery status on the shared instance, then call getMessageResId,
 * getKeyCancelledMessage or updateKeyFeedback. findMatchingKey injects the booking and assignment
 * storages through the application component before it searches, so it must run before any code
 * that reads them. updateKeyFeedback then builds a LockStatus and writes it to a flat per-door
 * list and to a per-booking map in LockInfoStorage.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CredentialInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.LockStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.FeedbackType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.KeyResultCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.LockEventCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AssignedAccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AssignmentList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ReservationList;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyFeedbackResolver {

    /**
     * Created lazily by getInstance. The fields below live on this one object, so values set by
     * one caller stay until they are overwritten.
     */
    private static KeyFeedbackResolver instance;


    /**
     * Filled by the inject call in findMatchingKey. It is null until that call has run at least
     * once on this instance.
     */
    ReservationStorage keyStore;

    /**
     * Also injected in findMatchingKey. Only resolveDisplayText reads it, for its assignment
     * fallback.
     */
    AssignmentStorage ruleSet;

    private FeedbackType feedbackMode = FeedbackType.NO_FEEDBACK;
    /**
     * Starts as INVALID, which has no entry in errorMessageIds, so getMessageResId returns the
     * default error message until a code is set.
     */
    private KeyResultCode errorCode = KeyResultCode.INVALID;

    private LockEventCode secondaryError = LockEventCode.INVALID;
    private BatteryStatus resultType = BatteryStatus.INVALID;

    /**
     * Door or room id that the result refers to. It is compared with room ids, access point ids
     * and key door lists, and stored as the LockStatus door id.
     */
    private int roomNumber;

    /**
     * Reassigned from LockInfoStorage at the start of each updateKeyFeedback call, and both save
     * helpers depend on that.
     */
    private LockInfoStorage cache;

    public static KeyFeedbackResolver getInstance() {
        if(instance == null) {
            instance = new KeyFeedbackResolver();
        }
        return instance;
    }

    public FeedbackType getFeedbackMode() {
        return feedbackMode;
    }

    public void setFeedbackMode(FeedbackType feedbackMode) {
        this.feedbackMode = feedbackMode;
    }

    private KeyResultCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(KeyResultCode errorCode) {
        this.errorCode = errorCode;
    }

    private LockEventCode getSecondaryError() {
        return secondaryError;
    }

    public void setSecondaryError(LockEventCode secondaryError) {
        this.secondaryError = secondaryError;
    }

    private BatteryStatus getResultType() {
        return resultType;
    }

    public void setResultType(BatteryStatus resultType) {
        this.resultType = resultType;
    }

    private int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * Starts from the default message and sets -1 for staff and special keys. Three codes then
     * consult the secondary lock event, and any other mapped code uses its own entry. Examples:
     * GUEST_KEY with GUEST_COMMON_ROOM gives -1, KEY_BLOCKED_BY_PRIVACY with KEY_BLOCKED_BY_DND
     * gives key_blocked_by_dnd, and KEY_EXPIRED gives key_expired. STAFF_KEY has no map entry, so
     * the last branch is skipped and -1 stays.
     */
    public int getMessageResId(){
        /*
        if there is no valid set feedback, nor we have a valid result code, we resort to the default message
        */
        int feedbackCode = errorMessageIds.get(KeyResultCode.OTHER);

        KeyResultCode keyResultCode = getErrorCode();
        LockEventCode secondaryError = getSecondaryError();

        if(keyResultCode == KeyResultCode.STAFF_KEY || keyResultCode == KeyResultCode.SPECIAL_KEY) {
            feedbackCode = -1;
        }

        if(keyResultCode == KeyResultCode.GUEST_KEY){
            feedbackCode = lookupGuestMessage(keyResultCode, secondaryError);
        } else if(keyResultCode == KeyResultCode.KEY_BLOCKED_BY_PRIVACY) {
            feedbackCode = lookupPrivacyMessage(keyResultCode, secondaryError);
        } else if(keyResultCode == KeyResultCode.KEY_BLOCKED_BY_ACCESS_RULES) {
            feedbackCode = lookupAccessRulesMessage(keyResultCode, secondaryError);
        } else if(errorMessageIds.get(keyResultCode) != null) {
            feedbackCode = errorMessageIds.get(keyResultCode);
        }
        return feedbackCode;
    }

    private int lookupGuestMessage(KeyResultCode errorCode, LockEventCode secondaryError){
        // GUEST_KEY is mapped, so unboxing never meets null here. Only GUEST_COMMON_ROOM overrides
        // it, and that entry is -1.
        int feedbackCode = errorMessageIds.get(errorCode);
        if(secondaryError == LockEventCode.GUEST_COMMON_ROOM) {
            feedbackCode = secondaryMessageIds.get(secondaryError);
        }
       return feedbackCode;
    }

    private int lookupPrivacyMessage(KeyResultCode errorCode, LockEventCode secondaryError){
        int feedbackCode = errorMessageIds.get(errorCode);
        // Only a do-not-disturb event refines the generic privacy message.
        if(secondaryError == LockEventCode.KEY_BLOCKED_BY_DND) {
            feedbackCode = secondaryMessageIds.get(secondaryError);
        }
        return feedbackCode;
    }

    private int lookupAccessRulesMessage(KeyResultCode errorCode, LockEventCode secondaryError){
        int feedbackCode = errorMessageIds.get(errorCode);
        // Any other secondary event keeps the access-rules entry, which is the default error
        // message.
        if(secondaryError == LockEventCode.COUNTER_VALUE_LOW
                || secondaryError == LockEventCode.PASSAGE_REVOKED
                || secondaryError == LockEventCode.COMMAND_NOT_VALID) {
            feedbackCode = secondaryMessageIds.get(secondaryError);
        }
        return feedbackCode;
    }

   /**
    * Returns key_cancelled when a booking matches the current room number and its state is
    * anything but KEY_ISSUED, and -1 otherwise. Unlike updateKeyFeedback, it does not skip rooms
    * that several bookings share.
    */
   public int getKeyCancelledMessage(Context context) {
        int keyCancelledCode = -1;

        Booking violation = findMatchingKey(context);

       if(violation != null && violation.getStateEnum() != CheckInStatus.KEY_ISSUED){
            keyCancelledCode = R.string.key_cancelled;
        }
       return keyCancelledCode;
   }

    public void updateKeyFeedback(Context context) {
        cache = LockInfoStorage.getInstance(context);

        // findMatchingKey is evaluated first, and its injection fills keyStore before
        // resolveUniqueKey and buildFeedback read it.
        Booking booking = resolveUniqueKey(findMatchingKey(context));

        // Nothing is saved when no single booking matches or the booking has no key. buildFeedback
        // needs the key for its card number and door list.
        if(booking != null && booking.hasKey()) {
            LockStatus update = (buildFeedback(booking.getKey()));
            saveListEntry(booking.getKey(), update);
            saveMapEntry(booking.getBookingId(), update);
        }
    }

    /**
     * Scans bookings in storage order and returns the first one whose room id, any assigned access
     * point id, or key door list equals the room number, or null if none does. The cast requires
     * the context to be the HmaApplication instance.
     */
    private Booking findMatchingKey(Context context){
        HmaApplication app = (HmaApplication) context;
        app.getAppComponent().inject(this);

        Booking violation = null;

        for (Booking booking : keyStore.getBookings()) {

            if(booking.getRoom() != null && booking.getRoom().getId() != null) {
                int roomId = booking.getRoom().getId();
                if (getRoomNumber() == roomId) {
                    violation = booking;
                    break;
                }
            }
            // An access point match returns at once, which has the same effect as the break used
            // by the other two checks.
            if(booking.getAssignedAccessPoints() != null && !booking.getAssignedAccessPoints().isEmpty()){
                for(AssignedAccessPoint access : booking.getAssignedAccessPoints()){
                    if(access.getId() != null) {
                        int roomId = access.getId();
                        if (getRoomNumber() == roomId) {
                            return booking;
                        }
                    }
                }
            }

            if(booking.hasKey()){
                // The key's door id may be a comma-separated list; the room matches when it is
                // one of the listed doors.
                String[] doorIds = booking.getKey().getDoorId().split(",");
                if(Arrays.asList(doorIds).contains(String.valueOf(getRoomNumber()))){
                    violation = booking;
                    break;
                }
            }
        }
        return violation; // null when no booking matches the room
    }

    /**
     * Returns null when another booking with a different id has the same room id, so a room shared
     * by two reservations gets no feedback. For example, bookings A and B both in room 12 give
     * null for A. With fewer than two bookings the check is skipped, and bookings without a room
     * id never conflict.
     */
    private Booking resolveUniqueKey(Booking booking){
        if(booking == null){
           return null;
        }
        ReservationList reservations = keyStore.getBookings();
        if(reservations.size() < 2) {
            return booking;
        }
        for (Booking bookingRow : reservations) {
            if (!bookingRow.getBookingId().equals(booking.getBookingId()) &&
                    bookingRow.getRoom() != null && bookingRow.getRoom().getId() != null &&
                    booking.getRoom() != null && booking.getRoom().getId() != null &&
                    bookingRow.getRoom().getId().equals(booking.getRoom().getId())) {
                return null;
            }
        }
        return booking;
    }

    /**
     * Keeps at most one entry per door: old entries for the attempted door are removed before the
     * new one is added. The door id is taken from the update each time through the loop.
     */
    private void saveListEntry(CredentialInfo key, LockStatus update) {
        List<LockStatus> cachedList = cache.getLockInfoList();

        // An absent or empty cached list is replaced by a new list, so the first update starts a
        // fresh list.
        if(cachedList != null && cachedList.size() > 0) {
            // clean up anything before updating
            Iterator<LockStatus> iterator = cachedList.iterator();
            while (iterator.hasNext()) {
                LockStatus item = iterator.next();
                if (item.getDoorId() == update.getDoorId()) {
                    iterator.remove();
                }
            }
        } else {
            cachedList = new ArrayList<>();
        }
        cachedList.add(update);
        // The whole list is written back, not only the new entry.
        cache.saveLockInfoList(cachedList);
    }
    
    /**
     * Keeps a per-booking list of door statuses. Old entries for the same door are removed before
     * the guard, but the map is saved only when the update has a non-empty room number string or a
     * battery status. An enum name is never empty, so the second test amounts to a non-null check.
     */
    private void saveMapEntry(String bookingId, LockStatus update) {
        try {
            List<LockStatus> list = new ArrayList<>();
            Map<String, List<LockStatus>> cachedMap = cache.getHotelLockInfoMap();

            if (cachedMap == null) {
                cachedMap = new HashMap<>();
            }

            if (cachedMap.containsKey(bookingId)) {
                list = cachedMap.get(bookingId);
                Iterator<LockStatus> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getDoorId() == update.getDoorId()) {
                        iterator.remove();
                    }
                }
            }
            if ((update.getRoomNumber() != null && !update.getRoomNumber().isEmpty()) || (update.getBatteryStatus() != null && !update.getBatteryStatus().name().isEmpty())) {
                list.add(update);
                cachedMap.put(bookingId, list);
                cache.saveHotelLockInfoMap(cachedMap);
            }
        } catch (ConcurrentModificationException cmE) {
            // A concurrent change to the cached list is reported to Crashlytics, and the update is
            // dropped instead of failing the caller.
            FirebaseCrashlytics.getInstance().recordException(cmE);
        }
    }

    /**
     * Combines the current battery status and room number with the key's card number and a display
     * label.
     */
    private LockStatus buildFeedback(CredentialInfo key) {
        BatteryStatus state = getResultType();
        int doorId = getRoomNumber();
        String label = resolveDisplayText(doorId, key);
        String cardNumber = key.getCardNumber();
        return new LockStatus(state, doorId, label, cardNumber);
    }


    /**
     * Label priority: first the room name of the first booking whose room id equals doorId, then
     * the name of a matching assigned access point, checked booking by booking. Next comes the
     * room number as text, if any assignment holds a key and the credential's comma-separated door
     * list contains that number. Otherwise the credential's raw door id is returned. Example: room
     * 305 with no booking match and door list "301,305" gives "305", or "301,305" when no
     * assignment has a key.
     */
    private String resolveDisplayText(int doorId, CredentialInfo item) {
        for(Booking booking : keyStore.getBookings()) {
            if (booking.getRoom() != null && booking.getRoom().getId() != null) {
                if (booking.getRoom().getId() == doorId) {
                    return booking.getRoom().getName();
                }
            }
            if (booking.getAssignedAccessPoints() != null) {
                for(AssignedAccessPoint assignedAccess : booking.getAssignedAccessPoints()) {
                    if(assignedAccess.getId() != null) {
                        if (assignedAccess.getId() == doorId) {
                            return assignedAccess.getName();
                        }
                    }
                }
            }
        }
        AssignmentList allKeys = ruleSet.getAssignments();
        if(!allKeys.isEmpty()){
            for(KeyedAssignment assignment : allKeys) {
                if (assignment.hasKey()) {
                    String[] keyPoints = item.getDoorId().split(",");
                    for (String door : keyPoints) {
                        if (door.equals(String.valueOf(getRoomNumber()))) {
                            return String.valueOf(getRoomNumber());
                        }
                    }
                }
            }
        }
        return item.getDoorId();
    }


    /**
     * Maps a primary result code to its message. Codes absent here, such as STAFF_KEY, SPECIAL_KEY
     * and INVALID, skip the final lookup in getMessageResId, while the three helpers only receive
     * codes that are listed.
     */
    private static final Map<KeyResultCode, Integer> errorMessageIds = new EnumMap<KeyResultCode,Integer>(KeyResultCode.class)
    {{
        put(KeyResultCode.GUEST_KEY, R.string.onboarding_header_enjoy_stay_screen);
        put(KeyResultCode.KEY_OVERRIDEN, R.string.key_overriden);
        put(KeyResultCode.KEY_NOT_VALID, R.string.key_not_valid);
        put(KeyResultCode.KEY_EXPIRED, R.string.key_expired);
        put(KeyResultCode.KEY_CANCELLED, R.string.key_cancelled);
        put(KeyResultCode.KEY_GROUP_BLOCKED, R.string.key_group_blocked);
        put(KeyResultCode.WRONG_ROOM, R.string.wrong_room);
        put(KeyResultCode.WRONG_HOTEL, R.string.wrong_hotel);
        put(KeyResultCode.KEY_NOT_VALID_AT_TIME, R.string.key_not_valid_at_time);
        put(KeyResultCode.KEY_BLOCKED_BY_DEAD_BOLT, R.string.key_blocked_by_deadbolt);
        put(KeyResultCode.KEY_BLOCKED_BY_PRIVACY, R.string.key_blocked_by_privacy);
        put(KeyResultCode.KEY_BLOCKED_BY_BATTERY, R.string.key_blocked_by_battery);
        put(KeyResultCode.KEY_BLOCKED_BY_ANTI_PASSBACK, R.string.key_blocked_by_anti_passback);
        put(KeyResultCode.KEY_REFUSED_AS_DOOR_NOT_LOCKED, R.string.key_refused_as_door_not_locked);
        put(KeyResultCode.KEY_REFUSED_BY_WRONG_PIN, R.string.key_refused_by_wrong_pin);
        put(KeyResultCode.KEY_BLOCKED_BY_ACCESS_RULES, R.string.default_error_message);
        put(KeyResultCode.OTHER, R.string.default_error_message);
    }};

    /**
     * Maps a secondary lock event to its message and is read only for the events the three helpers
     * test. The -1 entry makes a guest common-room result return -1.
     */
    private static final Map<LockEventCode, Integer> secondaryMessageIds = new EnumMap<LockEventCode,Integer>(LockEventCode.class)
    {{
        put(LockEventCode.GUEST_CARD, R.string.onboarding_header_enjoy_stay_screen);
        put(LockEventCode.GUEST_ENTRANCE, R.string.onboarding_header_enjoy_stay_screen);
        put(LockEventCode.GUEST_COMMON_ROOM, -1);
        put(LockEventCode.KEY_BLOCKED_BY_DND, R.string.key_blocked_by_dnd);
        put(LockEventCode.COMMAND_NOT_VALID, R.string.command_not_valid);
        put(LockEventCode.COUNTER_VALUE_LOW, R.string.counter_value_low);
        put(LockEventCode.PASSAGE_REVOKED, R.string.passage_revoked);
        put(LockEventCode.OTHER, R.string.default_error_message);
    }};
}
