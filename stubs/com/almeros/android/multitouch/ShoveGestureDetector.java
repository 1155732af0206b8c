/*
 * Stand-in for the gesture library's shove detector (not served): the vertical movement of two
 * fingers together between events, down positive.
 */
package com.e.a.a;

import android.content.Context;
import android.view.MotionEvent;

public class d_2 extends BaseDetector {

    public static class b_2 {
        public boolean a(d_2 detector) {
            return false;
        }
    }

    private final b_2 listener;
    private float delta;

    public d_2(Context context, b_2 listener) {
        super(2);
        this.listener = listener;
    }

    /** Pixels the two fingers moved down (negative: up) since the last event. */
    public float b() {
        return delta;
    }

    @Override
    boolean step(MotionEvent prev, MotionEvent cur) {
        delta = (cur.getY(0) + cur.getY(1) - prev.getY(0) - prev.getY(1)) / 2;
        return listener.a(this);
    }
}
