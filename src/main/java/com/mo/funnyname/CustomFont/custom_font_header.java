/*
 * A TextView that renders its text in the Montserrat-Regular-1.ttf asset font; each of its four
 * constructors defers to the matching TextView constructor and then applies the font.
 */
package com.mo.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class custom_font_header extends TextView{
    public custom_font_header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public custom_font_header(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public custom_font_header(Context context) {
        super(context);
        applyFont();
    }

    /**
     * This TextView constructor with a default style resource exists only from API level 21.
     */
    public custom_font_header(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyFont();
    }

    public void applyFont() {
        // Edit mode skips the asset load, so previews show the default typeface.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Montserrat-Regular-1.ttf");

            setTypeface(customFont);
        }
    }
}
