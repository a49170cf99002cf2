/*
 * Turns sensor readings into left or right shake callbacks. onSensorChanged reads only the x
 * value, rounds it to four decimals with Round, and treats readings beyond ±14.7 as a push: 1 for
 * positive, 2 for negative. isNewShake keeps the last direction and time, so a listener set
 * through setOnShakeListener gets one onShake call per push.
 */
package com.ixlelix.sangeet;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.util.Log;

/**
 * Detects shaking motion
 */

public class ShakeDetect implements SensorEventListener {

    private OnShakeListener mListener;

    /**
     * The direction and time of the last shake reported: the events of one push that follow it
     * within SHAKE_SLOP_TIME_MS are not reported again.
     */
    private int mShakeDirection = 0;
    private long mShakeTimestamp;

    private static final int SHAKE_SLOP_TIME_MS = 500;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;

    public interface OnShakeListener {
        void onShake(int direction);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored until a listener is set.
        if (mListener != null) {

            float x = event.values[0];


            // The comparison is strict after rounding: Round(14.70004F, 4) gives 14.7, which does
            // not exceed 14.7.
            if(Round(x, 4)>14.7F)
            {
                Log.d("sensor", "X Right axis: " + x);
                if (isNewShake(1))
                    mListener.onShake(1);
            }
            else if(Round(x, 4)<-14.7F)
            {
                Log.d("sensor", "X Left axis: " + x);
                if (isNewShake(2))
                    mListener.onShake(2);
            }
        }
    }

    private boolean isNewShake(int direction) {
        long now = SystemClock.elapsedRealtime();
        // If right is reported at 1000 ms, another right at 1300 ms is dropped, a right at 1600 ms
        // is reported, and a left at 1300 ms is reported at once.
        if (direction == mShakeDirection && now - mShakeTimestamp < SHAKE_SLOP_TIME_MS)
            return false;
        mShakeDirection = direction;
        mShakeTimestamp = now;
        return true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    public static float Round(float Rval, int Rpl) {
        float p = (float)Math.pow(10,Rpl);
        // p = 10000 for four places: 14.70004 × 10000 rounds to 147000, which divides back to
        // 14.7.
        return Math.round(Rval * p) / p;
    }
}
