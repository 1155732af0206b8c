/*
 * Checks the font list built for an entered name, and the app's text widgets that use fixed fonts.
 * Fonts are identified through Robolectric's typeface shadow, whose family name records the asset
 * path the typeface was loaded from.
 */
package com.mo.funnyname;

import static com.mo.funnyname.AppDriver.click;
import static com.mo.funnyname.AppDriver.enterName;
import static com.mo.funnyname.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mo.funnyname.CustomFont.customFont_buttton_home;
import com.mo.funnyname.CustomFont.customText_Top;
import com.mo.funnyname.CustomFont.customText_arraow;
import com.mo.funnyname.CustomFont.custom_font_header;
import com.mo.funnyname.adapter.FontNameAdapter;
import com.mo.funnyname.fragments.NameInputFragment;
import com.st.and.likes.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {

    private static String fontFile(Typeface typeface) {
        // For example, a typeface created from fonts/road_rage.otf reports that path as its family
        // name.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void fontList_showsTheNameInEveryFontWithAColourALetter() {
        MainActivity activity = start(true);
        enterName(activity, "Anna");
        RecyclerView list = activity.findViewById(R.id.rec_selectName);
        FontNameAdapter adapter = (FontNameAdapter) list.getAdapter();
        // One row per entry in fontNames, 61 in all.
        assertEquals(61, adapter.getItemCount());
        for (int i = 0; i < 61; i++) {
            // Each holder is created and bound directly instead of by scrolling, so rows beyond
            // the screen are checked too.
            FontNameAdapter.NameViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            TextView row = holder.itemView.findViewById(R.id.txt_editedfont);
            String font = adapter.fontNames.get(i);
            // Rows whose font file name contains small_letter show the name as typed; all other
            // rows show it in upper case.
            assertEquals(font.contains("small_letter") ? "Anna" : "ANNA", row.getText().toString());
            assertEquals("fonts/" + font, fontFile(row.getTypeface()));
            Spanned text = (Spanned) row.getText();
            for (int letter = 0; letter < 4; letter++) {
                // Each of the four letters of Anna carries exactly one colour span.
                assertEquals(1, text.getSpans(letter, letter + 1, ForegroundColorSpan.class).length);
            }
        }
        click(activity, R.id.img_back);
        // Back pops the list and returns to the name screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NameInputFragment);
    }

    @Test
    public void fontWidgets_drawInTheirAssetFonts() {
        MainActivity activity = start(true);
        assertEquals("fonts/road_rage.otf", fontFile(new customText_Top(activity).getTypeface()));
        assertEquals("fonts/road_rage.otf", fontFile(new customFont_buttton_home(activity).getTypeface()));
        assertEquals("fonts/materialIconsregular.ttf", fontFile(new customText_arraow(activity).getTypeface()));
        assertEquals("fonts/Montserrat-Regular-1.ttf", fontFile(new custom_font_header(activity).getTypeface()));
    }
}
