/*
 * Detects a twist gesture from motion sensor events and calls the callback once for each twist it
 * recognises. registerListener subscribes a single sensor. The gyroscope is preferred: a path fed
 * by it fires when the sign of the z-axis rate flips within GESTURE_MAX_DURATION. With only an
 * accelerometer or gravity sensor, a smoothed tilt vector drives a small state machine. That
 * machine goes from READY when held upright, to STARTED when turned to landscape in time, and
 * fires when the device is upright again in time. Both paths share significantRotationTimestamp.
 */
package com.assaabloy.mobilekeys.api.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TwistAndGoListener implements SensorEventListener
{
    private static final Logger LOGGER = LoggerFactory.getLogger(TwistAndGoListener.class);

    /**
     * Milliseconds allowed between the two halves of a gesture. It is also the timeThreshold of
     * every OrientationConstants entry.
     */
    private static final int GESTURE_MAX_DURATION = 750;

    /**
     * Used only as 200 - 68 = 132 ms, the minimum gap between gyroscope events that are processed.
     */
    private static final int IDEAL_SCAN_INTERVAL = 200;

    private static final int OPENING_STATE_UNKNOWN  = 0;
    private static final int OPENING_STATE_READY    = 1;
    private static final int OPENING_STATE_STARTED  = 2;

    /**
     * Compared against the absolute z value of the gyroscope reading, which Android reports in
     * rad/s.
     */
    private static final int SIGNIFICANT_ROTATION_THRESHOLD = 5;

    private final TwistAndGoListenerCallback twistAndGoListenerCallback;

    private final SensorManager sensorManager;

    /**
     * Read and written only inside the synchronized register and unregister methods, so a second
     * register call does nothing.
     */
    private boolean listeningForMotions;


    // Rotation detection fields
    private boolean significantRotationPositive;
    /**
     * Event time in nanoseconds of the last significant reading. At 0 the measured duration is
     * huge, so the next reading can only start a gesture.
     */
    private long significantRotationTimestamp;

    /**
     * One of the OPENING_STATE values; only onSensorChangedAcc reads and changes it.
     */
    private int openingState;


    public TwistAndGoListener(TwistAndGoListenerCallback twistAndGoListenerCallback, Context context)
    {
        this.twistAndGoListenerCallback = twistAndGoListenerCallback;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    }

    /**
     * Truncates to whole milliseconds; for example, 150_999_999 ns gives 150.
     */
    private long eventTimeDifferenceMillis(long newEventTimeNanos, long lastEventTimeNanos)
    {
        return TimeUnit.MILLISECONDS.convert(newEventTimeNanos - lastEventTimeNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * Starts at 0, so the first gyroscope event always passes the throttle.
     */
    private long lastEventTimestamp = 0L;

    private void handleZAxisRotation(SensorEvent event)
    {
        // Throttle: an event less than 132 ms after the last accepted one is dropped without
        // updating any state.
        if(eventTimeDifferenceMillis(event.timestamp, lastEventTimestamp) < IDEAL_SCAN_INTERVAL - 68L)
            return;
        lastEventTimestamp = event.timestamp;

        // Slow rotations are ignored and leave the stored direction and timestamp unchanged.
        if(Math.abs(event.values[2]) > SIGNIFICANT_ROTATION_THRESHOLD)
        {
            long gestureDurationMillis = eventTimeDifferenceMillis(event.timestamp, significantRotationTimestamp);

            boolean currentSignificantRotationPositive = rotationDirectionPositive(event.values[2]);

            boolean lastSignificantRotationPositive = significantRotationPositive;

            // Example: z = +6 at t = 1.0 s stores a positive direction and that time. Then z = -6
            // at t = 1.4 s gives 400 ms with the direction flipped, so the callback fires. The > 0
            // test excludes a reading with the same timestamp.
            if(gestureDurationMillis > 0 && gestureDurationMillis < GESTURE_MAX_DURATION && lastSignificantRotationPositive != currentSignificantRotationPositive)
            {
                TwistAndGoListener.this.twistAndGoListenerCallback.onTwistAndGoDetected();
                this.significantRotationPositive = currentSignificantRotationPositive;
                // Resetting to 0 stops the next reading from pairing with this one into a second
                // detection.
                this.significantRotationTimestamp = 0;
            }
            else
            {
                // A turn that keeps the same direction moves the start point forward, so the
                // window is measured from the latest significant reading.
                this.significantRotationTimestamp = event.timestamp;
                this.significantRotationPositive = currentSignificantRotationPositive;
            }
        }
    }

    /**
     * Thresholds for each sensor in degrees of roll, plus a smoothing weight. With alpha 0 each
     * gravity reading replaces the old vector outright. With 0.8, each accelerometer reading
     * contributes 20%.
     */
    private enum OrientationConstants
    {
        GRAVITY(0f, 20, 60, 110, 145, GESTURE_MAX_DURATION),
        ACCELEROMETER(0.8f, 30, 40, 130, 145, GESTURE_MAX_DURATION);

        private final float alpha;
        private final int portrait;
        private final int landscapeMin;
        private final int landscapeMax;
        private final int upsideDown;
        private final long timeThreshold;

        OrientationConstants(float alpha, int portrait, int landscapeMin, int landscapeMax, int upsideDown, long timeThreshold)
        {
            this.alpha = alpha;
            this.portrait = portrait;
            this.landscapeMin = landscapeMin;
            this.landscapeMax = landscapeMax;
            this.upsideDown = upsideDown;
            this.timeThreshold = timeThreshold;
        }
    }

    private boolean rotationDirectionPositive(float value)
    {
        return value > 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Other sensor types are ignored.
        switch (event.sensor.getType())
        {
            case Sensor.TYPE_GYROSCOPE:
                handleZAxisRotation(event);
                break;
            case Sensor.TYPE_GRAVITY:
                onSensorChangedAcc(event, OrientationConstants.GRAVITY);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                onSensorChangedAcc(event, OrientationConstants.ACCELEROMETER);
                break;
        }
    }

    /**
     * Filtered vector kept across calls. After normalising, these unit values become the
     * "previous" input to the next filter step.
     */
    private float x = 0f;
    private float y = 0f;
    private float z = 0f;

    public void onSensorChangedAcc(SensorEvent event, OrientationConstants orientationConstants)
    {
        // Widens the rejected tilt band, so only an inclination of 45 to 135 degrees is
        // considered.
        int offsetTfl = 20;

        // Low-pass step. For example, with alpha 0.8, a previous x of 0 and a reading of 10, x
        // becomes 2.
        x = (x * orientationConstants.alpha) + (event.values[0] * (1.0f - orientationConstants.alpha));
        y = (y * orientationConstants.alpha) + (event.values[1] * (1.0f - orientationConstants.alpha));
        z = (z * orientationConstants.alpha) + (event.values[2] * (1.0f - orientationConstants.alpha));

        float norm = (float) Math.sqrt(x * x + y * y + z * z);
        x = x/norm;
        y = y/norm;
        z = z/norm;


        // Angle between the device z-axis and the filtered vector. About 0 means lying face-up, 90
        // means upright, and 180 means face-down; flat poses reset the state.
        int inclination = (int) Math.round(Math.toDegrees(Math.acos(z)));
        if (inclination < 25f + offsetTfl || inclination > 155f - offsetTfl)
        {
            openingState = OPENING_STATE_UNKNOWN;
            return;
        }

        // Measured from the last upright or landscape update; the gyroscope path does not
        // interfere, because only one sensor is registered.
        long gestureDurationMillis = eventTimeDifferenceMillis(event.timestamp, significantRotationTimestamp);

        // About 0 is portrait, about 90 is landscape turned either way, and about 180 is upside
        // down.
        int rollingAngle = (int) Math.abs(Math.round(Math.toDegrees(Math.atan2(x, y))));

        // Every upright reading refreshes the timestamp. For example, upright at t, landscape at t
        // + 300 ms (STARTED), then upright at t + 700 ms gives 400 < 750, so the callback fires.
        if (rollingAngle < orientationConstants.portrait)
        {
            if (openingState == OPENING_STATE_STARTED && gestureDurationMillis < orientationConstants.timeThreshold)
            {
                twistAndGoListenerCallback.onTwistAndGoDetected();
            }
            significantRotationTimestamp = event.timestamp;
            openingState = OPENING_STATE_READY;
        }
        else if(rollingAngle > orientationConstants.landscapeMin && rollingAngle < orientationConstants.landscapeMax)
        {
            // only a ready state advances; any other state is kept
            if (openingState == OPENING_STATE_READY)
            {
                // Too slow a turn from upright to landscape drops back to UNKNOWN, and a new
                // upright reading is needed to become READY again.
                if (gestureDurationMillis < orientationConstants.timeThreshold)
                {
                    openingState = OPENING_STATE_STARTED;
                    significantRotationTimestamp = event.timestamp;
                }
                else
                {
                    openingState = OPENING_STATE_UNKNOWN;
                }
            }
        }
        else if (rollingAngle <= orientationConstants.upsideDown)
        {
            // intermediate angles keep the current state
        }
        else
        {
            // Beyond upsideDown, any gesture in progress is abandoned.
            openingState = OPENING_STATE_UNKNOWN;
        }

    }

    /**
     * Only one sensor is registered, preferring the gyroscope, then the accelerometer, then
     * gravity. So onSensorChanged sees only one type.
     */
    public synchronized void registerListener()
    {
        if(!listeningForMotions)
        {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (null == sensor)
            {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (null == sensor)
            {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            }
            sensorManager.registerListener(this,
                    sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);


            listeningForMotions = true;
        }
    }

    /**
     * Removes this listener from every sensor. The state, timestamps and filtered vector are not
     * reset, so a later registration continues from them.
     */
    public synchronized void unRegisterListener()
    {
        if(listeningForMotions)
        {
            sensorManager.unregisterListener(this);
            listeningForMotions = false;
        }
    }

}
