/*
 * Persists lock status entries as Gson JSON strings under two keys of the "lock_info_storage"
 * preferences file: a flat list, and a map keyed by hotel id. The save-from methods read the
 * stored list, keep only the entries whose door id matches the key of a booking or room that has
 * one, and write the result over the list. Each read parses a fresh copy, so a change to a
 * returned list or map is kept only if it is saved again, as removeHotelLockInfo does.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CredentialInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.LockStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class LockInfoStorage extends PreferencesStorage {

    private static final String LOCK_INFO_LIST_KEY = "LOCK_INFO_LIST_KEY";
    private static final String HOTEL_LOCK_INFO_MAP_KEY = "HOTEL_LOCK_INFO_MAP_KEY";
    /**
     * Created on the first getInstance call and kept for the process; the constructor stores the
     * application context, so this instance holds no Activity.
     */
    private static LockInfoStorage instance;

    public LockInfoStorage(Context context) {
        super(context);
    }

    public static synchronized LockInfoStorage getInstance(Context context) {
        if (instance == null) {
            instance = new LockInfoStorage(context);
        }
        return instance;
    }

    public void saveLockInfoList(List<LockStatus> lockInfoList) {
        putString(LOCK_INFO_LIST_KEY, new Gson().toJson(lockInfoList));
    }

    /**
     * Returns null when nothing has been saved: getString yields "" for a missing key, and Gson
     * parses an empty string to null.
     */
    public List<LockStatus> getLockInfoList() {
        String stringLockList = getString(LOCK_INFO_LIST_KEY);
        Type type = new TypeToken<ArrayList<LockStatus>>() {
        }.getType();
        return new Gson().fromJson(stringLockList, type);
    }

    public void saveHotelLockInfoMap(Map<String, List<LockStatus>> lockInfosMap) {
        putString(HOTEL_LOCK_INFO_MAP_KEY, new Gson().toJson(lockInfosMap));
    }

    /**
     * Replaces the stored lock infos with those matching the door of a booking that has a key.
     *
     * @param reservationList bookings whose keys select the lock infos to keep.
     */
    public void saveLockInfosFromReservations(List<Booking> reservationList) {
        List<LockStatus> lockStatusList = new ArrayList<>();
        // Read once before the loop so every booking is matched against the same stored list. With
        // no keyed bookings the stored list becomes empty; a door matched by two keyed bookings
        // gets its entry added twice.
        List<LockStatus> existingLockStatusList = getLockInfoList();
        for (Booking booking : reservationList) {
            if (booking.hasKey()) {
                lockStatusList = appendMatchingLocks(booking.getKey(), lockStatusList, existingLockStatusList);
            }
        }
        saveLockInfoList(lockStatusList);
    }

    /**
     * Replaces the stored lock infos with those matching the door of a room that has a key.
     *
     * @param roomList rooms whose keys select the lock infos to keep.
     */
    public void saveLockInfosFromRooms(List<KeyedAssignment> roomList) {
        List<LockStatus> lockStatusList = new ArrayList<>();
        List<LockStatus> existingLockStatusList = getLockInfoList();
        for (KeyedAssignment room : roomList) {
            if (room.hasKey()) {
                lockStatusList = appendMatchingLocks(room.getKey(), lockStatusList, existingLockStatusList);
            }
        }
        saveLockInfoList(lockStatusList);
    }

    /**
     * Appends to lockStatusList in place and returns it. Door ids match as strings: a lock door id
     * of 12 becomes "12", which matches a key door id "12" but not "012". A null stored list adds
     * nothing.
     */
    private List<LockStatus> appendMatchingLocks(CredentialInfo credentialInfo, List<LockStatus> lockStatusList, List<LockStatus> allLockInfos) {
        if (allLockInfos != null) {
            for (LockStatus lockInfo : allLockInfos) {
                if (credentialInfo.getDoorId().equals(String.valueOf(lockInfo.getDoorId()))) {
                    lockStatusList.add(lockInfo);
                }
            }
        }
        return lockStatusList;
    }

    public Map<String, List<LockStatus>> getHotelLockInfoMap() {
        String stringHotelLockInfoMap = getString(HOTEL_LOCK_INFO_MAP_KEY);
        Type type = new TypeToken<Map<String, List<LockStatus>>>() {
        }.getType();
        return new Gson().fromJson(stringHotelLockInfoMap, type);
    }

    /**
     * Needs both the card number and the door id to match; returns the battery status enum name of
     * the first such entry, or null when none matches or no list is stored.
     */
    public String getLockType(String doorId, String cardNumber) {
        List<LockStatus> lockInfoList = getLockInfoList();
        if (lockInfoList != null && lockInfoList.size() > 0) {
            for (LockStatus lockInfo : lockInfoList) {
                if (lockInfo.getCardNumber().equals(cardNumber) && doorId.equals(String.valueOf(lockInfo.getDoorId()))) {
                    return lockInfo.getBatteryStatus().name();
                }
            }
        }
        return null;
    }

    /**
     * Does nothing, and writes nothing, when no map is stored or the hotel id is not in it.
     */
    public void removeHotelLockInfo(String hotelId) {
        Map<String, List<LockStatus>> hotelLockInfoMap = getHotelLockInfoMap();
        if (hotelLockInfoMap != null && hotelLockInfoMap.size() > 0 && hotelLockInfoMap.containsKey(hotelId)) {
            hotelLockInfoMap.remove(hotelId);
            saveHotelLockInfoMap(hotelLockInfoMap);
        }
    }

    @Override
    public String getPreferencesName() {
        return "lock_info_storage";
    }
}
