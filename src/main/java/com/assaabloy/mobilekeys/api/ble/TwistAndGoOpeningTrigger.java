package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.util.TwistAndGoListener;
import com.assaabloy.mobilekeys.api.util.TwistAndGoListenerCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manual opening trigger fired by a twist gesture. The gesture listener is registered on start
 * when readers are known, on every scan and when readers come into range. It is unregistered when
 * none are in range, on stop and on destroy. A detected gesture opens the closest reader with the
 * MOTION opening type.
 */
public class TwistAndGoOpeningTrigger extends ManualOpeningTrigger implements TwistAndGoListenerCallback {
    private final static Logger LOGGER = LoggerFactory.getLogger(TwistAndGoOpeningTrigger.class);

    private final TwistAndGoListener twistAndGoListener;

    public TwistAndGoOpeningTrigger(Context context) {
        this.twistAndGoListener = new TwistAndGoListener(this, context.getApplicationContext());
    }

    /**
     * Failures go to the connection listener instead of being thrown. MOTION_NOT_SUPPORTED is
     * reported when the closest reader is in motion range but lacks that type. OUT_OF_RANGE is
     * reported otherwise, with a null reader when there is no closest one.
     */
    private void openClosestReader() {
        Reader closestReader = getClosestReader();
        if (closestReader != null && closestReader.isInMotionRange()) {
            if (closestReader.supportsOpeningType(OpeningType.MOTION)) {
                openReader(closestReader, OpeningType.MOTION);
            } else {
                connectionListener().onReaderConnectionFailed(
                        closestReader, OpeningType.MOTION, OpeningStatus.MOTION_NOT_SUPPORTED);
            }
        } else {
            connectionListener().onReaderConnectionFailed(
                    closestReader, OpeningType.MOTION, OpeningStatus.OUT_OF_RANGE);
        }
    }

    @Override
    public void onDestroy() {
        twistAndGoListener.unRegisterListener();
    }

    @Override
    public void onNoReadersInRange() {
            twistAndGoListener.unRegisterListener();
    }

    @Override
    public void onReadersInRange() {
            twistAndGoListener.registerListener();
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        // Registered before delegating, so any scanned reader turns gesture detection on.
        twistAndGoListener.registerListener();
        return super.onScanReceived(reader);
    }

    @Override
    public void onStart() {
        if(!listReaders().isEmpty()) {
            twistAndGoListener.registerListener();
        }
    }

    @Override
    public void onStop() {
            twistAndGoListener.unRegisterListener();
    }

    @Override
    public void onTwistAndGoDetected() {
            openClosestReader();
    }
}
