/*
 * Stand-in for the gesture library's rotation detector (not served): the turn of the line
 * through the first two fingers between events, in degrees, counter-clockwise on screen positive.
 */
package com.e.a.a;

import android.content.Context;
import android.view.MotionEvent;

public class c_2 extends BaseDetector {

    public static class b_2 {
        public boolean b(c_2 detector) {
            return false;
        }
    }

    private final b_2 listener;
    private float delta;

    public c_2(Context context, b_2 listener) {
        super(2);
        this.listener = listener;
    }

    /** Degrees turned since the last event, within -180..180. */
    public float b() {
        return delta;
    }

    @Override
    boolean step(MotionEvent prev, MotionEvent cur) {
        double degrees = Math.toDegrees(angle(prev) - angle(cur));
        delta = (float) (degrees - 360 * Math.round(degrees / 360));
        return listener.b(this);
    }

    private static double angle(MotionEvent event) {
        return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
