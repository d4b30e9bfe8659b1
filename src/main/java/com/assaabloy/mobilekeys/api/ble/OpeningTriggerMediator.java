/*
 * Fans each scanner callback out to an ordered list of child triggers and keeps their lifecycle in
 * step with this mediator's own. On a scan, the children are asked in insertion order. The first
 * child whose action is not NONE and whose channel from OpeningRequester is not NONE wins, and its
 * result is returned as an OpeningSession. Every access to the child list is synchronized on that
 * list, so add, remove and dispatch can come from different threads.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import session.OpeningChannel;
import session.OpeningRequester;
import app.ble.session.OpeningSession;

/**
 * Mediates between several opening triggers; the first trigger that issues an opening on a scanned reader is used.
 * The OpeningTriggerMediator itself extends {@link OpeningTrigger} which means that mediators can be nested
 * if needed.
 */
public class OpeningTriggerMediator extends ManualOpeningTrigger {

    /**
     * Insertion order is priority order for scans; the list doubles as the lock for all child
     * access.
     */
    private final List<OpeningTrigger> openingTriggers = new ArrayList<>();

    private OpeningSession getInternalOpeningTriggerAction(Context context, OpeningTrigger openingTrigger,
            OpeningTriggerAction openingTriggerAction) {
        // A one-element array lets the two lambdas write the chosen channel. It is read right
        // after requestOpening returns, so it stays PENDING unless a callback ran before that.
        final OpeningChannel[] openingChannel = { OpeningChannel.PENDING };
        // The first callback sets NETWORK or BLE from its boolean flag; the second sets NONE.
        OpeningRequester.requestOpening(context, openingTrigger, openingTriggerAction.openingType(),
                openingTriggerAction.reader(), (reader, openingType, useNetworkConnection) -> openingChannel[0] = useNetworkConnection ? OpeningChannel.NETWORK : OpeningChannel.BLE, () -> openingChannel[0] = OpeningChannel.NONE);
        return new OpeningSession(openingChannel[0], openingTriggerAction, openingTriggerAction.reader());
    }

    private OpeningSession onScanReceivedInternalNetworkAware(Context context, Reader reader) {
        synchronized (openingTriggers) {
            for (OpeningTrigger trigger : openingTriggers) {
                final OpeningTriggerAction openingTriggerAction = trigger.scanReceived(reader);
                if (openingTriggerAction.action() != OpeningTriggerAction.OpeningAction.NONE) {
                    OpeningSession internalOpeningTriggerAction = getInternalOpeningTriggerAction(context, trigger, openingTriggerAction);
                    // A channel of NONE makes the loop move on to the next trigger. PENDING,
                    // NETWORK or BLE ends the search with this trigger.
                    if (internalOpeningTriggerAction.getConfig() != OpeningChannel.NONE) {
                        return internalOpeningTriggerAction;
                    }
                }
            }
        }
        // Reached when the list is empty or no child produced a usable opening. It wraps the
        // parent class's scan result with channel NONE.
        return new OpeningSession(OpeningChannel.NONE, super.onScanReceived(reader), reader);
    }

    public void add(OpeningTrigger openingTrigger) {
        synchronized (openingTriggers) {
            // Re-adding an existing trigger moves it to the end of the list, giving it the lowest
            // priority.
            openingTriggers.remove(openingTrigger);             // Remove so we don't add a trigger twice.
            openingTriggers.add(openingTrigger);
            // A trigger added late is brought up to the mediator's current state. If the mediator
            // is created and started, the child is created and then started.
            if (isCreated()) {
                openingTrigger.create(getBleScanner());
            }
            if (isEnabled() && isStarted()) {
                openingTrigger.start();
            }
        }
    }

    public void addAll(List<OpeningTrigger> triggers) {
        for (OpeningTrigger t : triggers) {
            add(t);
        }
    }

    public void clear() {
        // Passes a snapshot copy, so remove() can change the real list while this loop runs.
        removeAll(getOpeningTriggers());
    }

    /**
     * @return Active opening triggers.
     */
    public List<OpeningTrigger> getOpeningTriggers() {
        synchronized (openingTriggers) {
            // Callers get a copy, so iterating or changing it never touches the guarded list.
            return new ArrayList<>(openingTriggers);
        }
    }

    @Override
    public void onCreate() {
        BleScanner bleScanner = getBleScanner();
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                // The child's create() calls its onCreate only once, even if it was already
                // created through add().
                openingTrigger.create(bleScanner);
            }
        }
    }

    @Override
    public void onDestroy() {
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                // Each child's destroy() stops it first, then destroys it. The children stay in
                // the list.
                openingTrigger.destroy();
            }
        }
    }

    @Override
    public void onNoReadersInRange() {
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                openingTrigger.noReadersInRange();
            }
        }
    }

    @Override
    public void onReadersInRange() {
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                openingTrigger.readersInRange();
            }
        }
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        // No Context is available here, so OpeningRequester receives null.
        return onScanReceivedInternalNetworkAware(null, reader).component2();
    }

    public OpeningSession onScanReceivedInternal(Context context, Reader reader) {
        return onScanReceivedInternalNetworkAware(context, reader);
    }

    @Override
    public void onSessionFinished(String readerAddress, OpeningStatus openingStatus, OpeningType openingType) {
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                openingTrigger.sessionFinished(readerAddress, openingStatus, openingType);
            }
        }
    }

    @Override
    public void onStart() {
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                openingTrigger.start();
            }
        }
    }

    @Override
    public void onStop() {
        synchronized (openingTriggers) {
            for (OpeningTrigger openingTrigger : openingTriggers) {
                openingTrigger.stop();
            }
        }
    }

    public void remove(OpeningTrigger trigger) {
        synchronized (openingTriggers) {
            // Only a trigger that was really in the list gets destroyed; removing an unknown
            // trigger does nothing.
            if (openingTriggers.remove(trigger)) {
                trigger.destroy();
            }
        }
    }


    public void removeAll(List<OpeningTrigger> triggers) {
        for (OpeningTrigger t : triggers) {
            remove(t);
        }
    }


}
