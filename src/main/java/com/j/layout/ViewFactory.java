/*
 * Creates RelativeLayouts, their layout params and styled TextViews in code, so callers need no
 * XML layout. Widths and heights take pixel sizes or the MATCH_PARENT and WRAP_CONTENT sentinels
 * that this class re-exports.
 */
package com.j.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds views in code.
 */
public class ViewFactory {
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** An argument with this value leaves that property at its default. */
    public static final int NO_VALUE = Integer.MIN_VALUE;

    public static RelativeLayout newRelativeLayout(Context context) {
        return new RelativeLayout(context);
    }

    public static RelativeLayout.LayoutParams newLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /** textSize in sp, textColor as ARGB. */
    public static TextView newTextView(Context context, int textSize, int textColor) {
        TextView textView = new TextView(context);
        // Integer.MIN_VALUE serves as the sentinel because no real sp size uses it. For example,
        // newTextView(ctx, NO_VALUE, 0xFF000000) keeps the theme's text size but sets the colour.
        if (textSize != NO_VALUE) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // The same sentinel applies to the colour, so the ARGB value 0x80000000 (equal to
        // Integer.MIN_VALUE) can never be set through this method.
        if (textColor != NO_VALUE) {
            textView.setTextColor(textColor);
        }
        return textView;
    }
}
