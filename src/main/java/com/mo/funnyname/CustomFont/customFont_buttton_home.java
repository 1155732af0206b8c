/*
 * A Button that draws its label in the road_rage.otf font from the app's assets; every constructor
 * ends with applyFont, so the font is set however the button is created, from code or from a
 * layout.
 */
package com.mo.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class customFont_buttton_home extends Button {
    public customFont_buttton_home(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public customFont_buttton_home(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public customFont_buttton_home(Context context) {
        super(context);
        applyFont();
    }

    public void applyFont() {
        // Layout previews run in edit mode, where assets are not loaded, so the preview keeps the
        // default typeface.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/road_rage.otf");

            setTypeface(customFont);
        }
    }
}
