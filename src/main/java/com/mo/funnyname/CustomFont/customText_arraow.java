/*
 * A TextView whose typeface is loaded from the materialIconsregular.ttf asset; all three
 * constructors call applyFont once the superclass is built.
 */
package com.mo.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class customText_arraow extends TextView {
    public customText_arraow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public customText_arraow(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public customText_arraow(Context context) {
        super(context);
        applyFont();
    }

    public void applyFont() {
        if (!isInEditMode()) {
            // The path is relative to the assets folder; if the file is absent, createFromAsset
            // throws and the view cannot be created.
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/materialIconsregular.ttf");

            setTypeface(customFont);
        }
    }
}
