/*
 * Stand-in for the colour seek bar library (not served): a bar of seed colours with a thumb. A
 * touch or drag moves the position (0..max) and reports the colour there, blended between the
 * seeds. Only the members that the app calls.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] seeds = {Color.BLACK, Color.WHITE};
    private int maxPosition = 100;
    private int position;
    private float barHeight = dp(2);
    private float thumbHeight = dp(16);
    private float barMargin = dp(5);
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setColorSeeds(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        invalidate();
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(position, maxPosition));
        invalidate();
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the bar's position. */
    public int getColor() {
        return colorAt(position);
    }

    /** The colour at a position, blended channel by channel between its two nearest seeds. */
    int colorAt(int position) {
        if (seeds.length == 1 || maxPosition <= 0) {
            return seeds[0];
        }
        float segment = (float) position / maxPosition * (seeds.length - 1);
        int i = Math.min((int) segment, seeds.length - 2);
        float t = segment - i;
        int from = seeds[i];
        int to = seeds[i + 1];
        return Color.argb(blend(Color.alpha(from), Color.alpha(to), t), blend(Color.red(from), Color.red(to), t),
                blend(Color.green(from), Color.green(to), t), blend(Color.blue(from), Color.blue(to), t));
    }

    private static int blend(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbHeight / 2 - barLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(thumbHeight, barHeight) + 2 * barMargin) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = left + barWidth();
        float centerY = getHeight() / 2f;
        paint.setShader(new LinearGradient(left, 0, right, 0, seeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, centerY - barHeight / 2, right, centerY + barHeight / 2, paint);
        paint.setShader(null);
        float thumbX = left + barWidth() * position / Math.max(1, maxPosition);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2, paint);
        paint.setColor(colorAt(position));
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2 - dp(2), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float fraction = (event.getX() - barLeft()) / barWidth();
            setColorBarPosition(Math.round(fraction * maxPosition));
            if (listener != null) {
                listener.onColorChangeListener(position, 0, colorAt(position));
            }
        }
        return true;
    }
}
