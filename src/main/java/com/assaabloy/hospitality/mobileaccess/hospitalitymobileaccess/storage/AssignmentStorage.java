/*
 * Caches the guest's assignment list in memory and mirrors it to a JSON file in the app's internal
 * files directory. The constructor loads the file once. setReservations replaces the list, sorts
 * it, rewrites the file and records the save time in preferences. The synchronized accessors hand
 * out clones so callers cannot change the cache. Read and parse failures fall back to an empty
 * list, and write failures are logged and tracked rather than thrown.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.assignment.ActiveAssignmentChecker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AssignmentList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import com.google.gson.GsonBuilder;

/**
 * Storage for assignments.
 */
public class AssignmentStorage extends PreferencesStorage {

    private static final String TAG = "d";

    /**
     * After construction this holds a list, because restoreFromStorage returns an empty list on
     * any failure.
     */
    private AssignmentList reservations;

    private static final String STORAGE_FILENAME = "assignmentStorage";

    private static final String PREFERENCES_NAME = "assignment_storage";

    private static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(10);

    /**
     * Preference key for the time in milliseconds of the last successful write.
     */
    private static final String STORE_TIMESTAMP = "prefs_store_timestamp";

    SessionStorage sessionStorage;

    /**
     * restoreFromStorage reads the inherited context, so it must run after super(context).
     */
    public AssignmentStorage(Context context) {
        super(context);
        this.reservations = restoreFromStorage();
    }

    /**
     * A null argument is ignored, keeping the current list and file as they are. The in-memory
     * list is replaced before the write, so if the write fails, memory and file disagree until the
     * next successful save.
     */
    public synchronized void setReservations(List<KeyedAssignment> newReservations) {
        if (newReservations != null) {
            this.reservations = new AssignmentList(newReservations);
            this.reservations.sort();
            saveToStorage();
        }
    }

    /**
     * Returns a clone, so callers may modify the result without affecting the cache or the file.
     */
    public synchronized AssignmentList getPreferences() {
        if (reservations == null) {
            reservations = new AssignmentList();
        }
        return (AssignmentList) reservations.clone();
    }

    public synchronized AssignmentList getAssignments() {
        return getPreferences();
    }

    /**
     * Looks up the id in a fresh clone, and the result depends on AssignmentList.findById.
     */
    public synchronized KeyedAssignment getReservation(String id) {
        AssignmentList list = getPreferences();
        return list.findById(id);
    }

    /**
     * Empties the cached list and overwrites the file with an empty list before the base class
     * clears its preferences.
     */
    @Override
    public void clear() {
        setReservations(new AssignmentList());
        super.clear();
    }

    //
    // Commit to storage
    //

    private void saveToStorage() {
        // FileWriter opened with append set to false truncates the file, so each save replaces the
        // previous contents.
        File file = getStorageFile();
        try(BufferedWriter bw = new BufferedWriter(new FileWriter(file, false))) {
            String dataToBeWritten = GsonProvider.configure(new GsonBuilder())
                    .create()
                    .toJson(reservations);
            bw.write(dataToBeWritten);
            // The timestamp is written only after bw.write returns without an IOException.
            saveTimestamp(new Date().getTime());
            Timber.tag(TAG).d("Did save reservations to storage");
        } catch (IOException e) {
            Timber.tag(TAG).d(e, "Failed to write to cache");
            AnalyticsTracker.trackException(getClass().getSimpleName(), "saveToStorage", e);
        }
    }

    //
    // Restore from storage
    //

    private AssignmentList restoreFromStorage() {
        sessionStorage = new SessionStorage(context);
        AssignmentList list;
        // getStorageFile creates an empty file when none exists. On first launch Gson then parses
        // empty input and returns null, which becomes an empty list.
        File storageFile = getStorageFile();
        try (BufferedReader br = new BufferedReader(new FileReader(storageFile))) {
            list = GsonProvider.configure(new GsonBuilder())
                    .create()
                    .fromJson(br, AssignmentList.class);
            if (list == null) list = new AssignmentList();
        } catch (IOException | JsonSyntaxException | JsonIOException e) {
            Timber.tag(TAG).d(e, "Failed to read from cache");
            AnalyticsTracker.trackException(getClass().getSimpleName(), "restoreFromStorage", e);
            list = new AssignmentList();
        }
        return list;
    }

    /**
     * The file is named "assignmentStorage" in context.getFilesDir(). If creation fails, this only
     * logs, and the later FileReader then throws an IOException that restoreFromStorage catches.
     */
    private File getStorageFile() {
        File file = new File(context.getFilesDir(), STORAGE_FILENAME);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    Timber.tag(TAG).i("Failed to create cache");
                }
            } catch (IOException e) {
                Timber.tag(TAG).d(e, "Failed to create cache");
                AnalyticsTracker.trackException(getClass().getSimpleName(), "getStorageFile", e);
            }
        }
        return file;
    }

    /**
     * Iterates the cached list directly rather than a clone and returns a new list of the entries
     * ActiveAssignmentChecker accepts.
     */
    public AssignmentList getActiveReservations() {
        ActiveAssignmentChecker activeChecker = new ActiveAssignmentChecker();
        final AssignmentList activeReservations = new AssignmentList();
        if (reservations != null) {
            for (KeyedAssignment reservation : reservations) {
                if (activeChecker.isActive(reservation)) {
                    activeReservations.add(reservation);
                }
            }
        }
        return activeReservations;
    }

    /**
     * The complement of getActiveReservations: the entries the checker rejects.
     */
    public AssignmentList getInactiveReservations() {
        ActiveAssignmentChecker activeChecker = new ActiveAssignmentChecker();
        final AssignmentList inactiveReservations = new AssignmentList();
        if (reservations != null) {
            for (KeyedAssignment reservation : reservations) {
                if (!activeChecker.isActive(reservation)) {
                    inactiveReservations.add(reservation);
                }
            }
        }
        return inactiveReservations;
    }

    /**
     * Stores the given milliseconds under STORE_TIMESTAMP.
     */
    private void saveTimestamp(long timestampMillis) {
        putLong(STORE_TIMESTAMP, timestampMillis);
    }

    @Override
    public String getPreferencesName() {
        return PREFERENCES_NAME;
    }
}
