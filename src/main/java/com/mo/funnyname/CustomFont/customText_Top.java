/*
 * A TextView that shows its text in the road_rage.otf asset font; each of its four constructors
 * hands its arguments to the matching TextView constructor and then calls applyFont.
 */
package com.mo.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class customText_Top extends TextView {
    public customText_Top(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public customText_Top(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public customText_Top(Context context) {
        super(context);
        applyFont();
    }

    /**
     * The four-argument TextView constructor, which also takes a default style resource, exists
     * only from API level 21.
     */
    public customText_Top(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyFont();
    }

    public void applyFont() {
        // Skipped in edit mode, so layout previews keep the default typeface.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/road_rage.otf");

            setTypeface(customFont);
        }
    }
}
