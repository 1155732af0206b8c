/*
 * Stand-in for the gesture detector library (not served), shared by the move, rotate and shove detectors: each
 * MotionEvent of a move is compared with the one before it while the same fingers stay down.
 */
package com.almeros.android.multitouch;

import android.view.MotionEvent;

abstract class BaseGestureDetector {
    private final int minPointers;
    private MotionEvent previous;

    BaseGestureDetector(int minPointers) {
        this.minPointers = minPointers;
    }

    /** Feeds one touch event; a step is reported only between two moves of the same pointers. */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean handled = false;
        if (action == MotionEvent.ACTION_MOVE && previous != null && event.getPointerCount() >= minPointers
                && previous.getPointerCount() == event.getPointerCount()) {
            handled = step(previous, event);
        }
        if (previous != null) {
            previous.recycle();
            previous = null;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                && action != MotionEvent.ACTION_POINTER_UP) {
            previous = MotionEvent.obtain(event);
        }
        return handled;
    }

    /** Measures the change from prev to cur and tells the listener. */
    abstract boolean step(MotionEvent prev, MotionEvent cur);
}
