/*
 * Holds the booking list in memory and mirrors it as JSON to the file "reservationsStorage" in the
 * app files directory, while the time of the last write is kept in the "reservation_storage"
 * preferences. The constructor loads the file at once, and any read or parse failure leaves an
 * empty list. Each setReservations call sorts the list, rewrites the file and refreshes the
 * timestamp, and isExpired treats the data as stale ten minutes after that write.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus.KeyExpiryChecker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Conversation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ReservationList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import timber.log.Timber;
import com.google.gson.GsonBuilder;

public class ReservationStorage extends PreferencesStorage {

    private static final String TAG = ReservationStorage.class.getSimpleName();
    /**
     * Ten minutes, or 600000 ms. If data is saved at t and checked at t plus nine minutes, the age
     * is 540000 and it is not expired; at t plus ten minutes the age is 600000 and it is expired.
     */
    private static final long CACHE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Replaced by a new SessionStorage on each loadFromStorage call.
     */
    SessionStorage sessionStorage;
    /**
     * Set only through setLoaded; loading the file here does not change it.
     */
    private boolean loaded;
    private ReservationList reservations;

    public ReservationStorage(Context context) {
        super(context);
        reservations = loadFromStorage();
    }

    /**
     * A null list is ignored and nothing is written; any other list replaces the cache, sorted,
     * and is written to the file.
     */
    public synchronized void setReservations(List<Booking> reservations) {
        if (reservations != null) {
            this.reservations = new ReservationList(reservations);
            this.reservations.sort();
            saveToStorage();
        }
    }

    public synchronized ReservationList getReservations() {
        if (reservations == null) {
            reservations = new ReservationList();
        }
        return reservations;
    }

    public synchronized ReservationList getBookings() {
        return getReservations();
    }

    public synchronized Booking getReservation(String reservationId) {
        return getReservations().findById(reservationId);
    }

    /**
     * With no write recorded the timestamp is 0, so the age is the whole epoch time and the data
     * counts as expired.
     */
    public synchronized boolean isExpired() {
        return getAgeMillis() >= CACHE_TIMEOUT_MS;
    }

    private synchronized long getAgeMillis() {
        return DateTime.now().getMillis() - getLastStoreTime();
    }

    /**
     * setReservations first writes an empty list and a timestamp, then super.clear wipes the
     * preferences, timestamp included, so after clear no bookings remain and isExpired is true.
     */
    @Override
    public void clear() {
        setReservations(new ReservationList());
        super.clear();
    }

    /**
     * Overwrites the whole file. An IOException from the write skips the timestamp update, so
     * isExpired keeps measuring from the previous save.
     */
    private void saveToStorage() {
        File storageFile = getStorageFile();
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(storageFile, false))) {
            String content = GsonProvider.registerCommonAdapters(new GsonBuilder()).create().toJson(reservations);
            writer.write(content);
            setLastStoreTime(new Date().getTime());
            Timber.tag(TAG).d("Did save reservations to storage");
        } catch (IOException e) {
            Timber.tag(TAG).d(e, "Failed to write to cache");
            AnalyticsTracker.trackException(this.getClass().getSimpleName(), "saveToStorage", e);
        }
    }

    /**
     * getStorageFile creates an empty file when none exists, and Gson reads empty input as null,
     * so a first run returns an empty list without logging an error.
     */
    public ReservationList loadFromStorage() {
        ReservationList reservationList = new ReservationList();
        sessionStorage = new SessionStorage(context);
        File storageFile = getStorageFile();
        try (BufferedReader reader = new BufferedReader(new FileReader(storageFile))) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            GsonProvider.registerCommonAdapters(gsonBuilder);
            GsonProvider.registerDeserializers(gsonBuilder);
            GsonProvider.registerAdditionalDeserializers(gsonBuilder);
            ReservationList list = gsonBuilder.create().fromJson(reader, ReservationList.class);
            if (list == null) {
                return new ReservationList();
            }
            for (Booking res : list) {
                normalizeReservation(res);
                reservationList.add(res);
            }
        } catch (IOException | JsonSyntaxException | JsonIOException | IllegalArgumentException e) {
            Timber.tag(TAG).i(e, "Failed to read from cache");
            AnalyticsTracker.trackException(this.getClass().getSimpleName(), "restoreFromStorage", e);
            return new ReservationList();
        }
        return reservationList;
    }

    private void normalizeReservation(Booking reservation) {
        // Fills the enum from the raw state string when the file lacks it. valueOf throws on an
        // unknown name, and loadFromStorage catches this exception and returns an empty list.
        if (reservation.getStateEnum() == null && reservation.getState() != null) {
            reservation.setStateEnum(CheckInStatus.valueOf(reservation.getState()));
        }
    }

    /**
     * Returns the File even when it could not be created; the reader in loadFromStorage then
     * fails, and that failure is caught there.
     */
    public File getStorageFile() {
        File storageFile = new File(context.getFilesDir(), "reservationsStorage");
        if (!storageFile.exists()) {
            try {
                boolean isCreated = storageFile.createNewFile();
                if (!isCreated) {
                    Timber.tag(TAG).i("Failed to create cache");
                }
            } catch (IOException e) {
                Timber.tag(TAG).d(e, "Failed to create cache");
                AnalyticsTracker.trackException(this.getClass().getSimpleName(), "getStorageFile", e);
            }
        }
        return storageFile;
    }

    /**
     * Collects, in stored order, the bookings for which KeyExpiryChecker.isExpired returns true;
     * getInactiveReservations takes the rest, so each booking lands in exactly one of the two
     * lists. A null cache yields an empty list.
     */
    public ReservationList getActiveReservations() {
        KeyExpiryChecker keyExpiryChecker = new KeyExpiryChecker();
        ReservationList activeReservations = new ReservationList();
        if (reservations != null) {
            for (Booking booking : reservations) {
                if (keyExpiryChecker.isExpired(booking)) {
                    activeReservations.add(booking);
                }
            }
        }
        return activeReservations;
    }

    public ReservationList getInactiveReservations() {
        KeyExpiryChecker keyExpiryChecker = new KeyExpiryChecker();
        ReservationList inactiveReservations = new ReservationList();
        if (reservations != null) {
            for (Booking booking : reservations) {
                if (!keyExpiryChecker.isExpired(booking)) {
                    inactiveReservations.add(booking);
                }
            }
        }
        return inactiveReservations;
    }

    /**
     * Every booking whose id equals reservationId gets a new Conversation, and the booking objects
     * are changed in place. The full list is then passed to setReservations, which re-sorts it and
     * rewrites the file and the timestamp.
     */
    public void updateReservationAccess(String reservationId, String conversationId) {
        List<Booking> reservationsList = new ArrayList<>();
        for (Booking booking : getReservations()) {
            if (booking.getReservationId().equals(reservationId)) {
                booking.setConversation(new Conversation(conversationId));
            }
            reservationsList.add(booking);
        }
        setReservations(reservationsList);
    }

    /**
     * 0 means no write has been recorded.
     */
    private long getLastStoreTime() {
        return getLong("prefs_store_timestamp", 0L);
    }

    private void setLastStoreTime(long l) {
        putLong("prefs_store_timestamp", l);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public String getPreferencesName() {
        return "reservation_storage";
    }
}
