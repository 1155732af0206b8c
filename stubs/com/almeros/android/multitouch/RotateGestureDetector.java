/*
 * Stand-in for the gesture library's rotation detector (not served): the turn of the line
 * through the first two fingers between events, in degrees, counter-clockwise on screen positive.
 */
package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends BaseGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;
    private float delta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        super(2);
        this.listener = listener;
    }

    /** Degrees turned since the last event, within -180..180. */
    public float getRotationDegreesDelta() {
        return delta;
    }

    @Override
    boolean step(MotionEvent prev, MotionEvent cur) {
        double degrees = Math.toDegrees(angle(prev) - angle(cur));
        delta = (float) (degrees - 360 * Math.round(degrees / 360));
        return listener.onRotate(this);
    }

    private static double angle(MotionEvent event) {
        return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
