/*
 * Stand-in for the gesture library's shove detector (not served): the vertical movement of two
 * fingers together between events, down positive.
 */
package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

public class ShoveGestureDetector extends BaseGestureDetector {

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener listener;
    private float delta;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        super(2);
        this.listener = listener;
    }

    /** Pixels the two fingers moved down (negative: up) since the last event. */
    public float getShovePixelsDelta() {
        return delta;
    }

    @Override
    boolean step(MotionEvent prev, MotionEvent cur) {
        delta = (cur.getY(0) + cur.getY(1) - prev.getY(0) - prev.getY(1)) / 2;
        return listener.onShove(this);
    }
}
