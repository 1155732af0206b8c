/*
 * Stand-in for the gesture library's move detector (not served): the movement of the fingers'
 * focus point (their average position) between events.
 */
package com.almeros.android.multitouch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener listener;
    private final PointF delta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        super(1);
        this.listener = listener;
    }

    /** The focus point's movement since the last event. */
    public PointF getFocusDelta() {
        return delta;
    }

    @Override
    boolean step(MotionEvent prev, MotionEvent cur) {
        PointF from = focus(prev);
        PointF to = focus(cur);
        delta.set(to.x - from.x, to.y - from.y);
        return listener.onMove(this);
    }

    private static PointF focus(MotionEvent event) {
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        return new PointF(x / count, y / count);
    }
}
