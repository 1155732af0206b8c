/*
 * Tests the text editor: opening it from a font row, the font panel, the text colour panel and its
 * remembered bar position, random colours, and touch gestures on the preview. Results are checked
 * on rendered pixels. letterColours collects the opaque colours of the text bitmap, and
 * thumbColourAt samples the colour bar just above its line. NATIVE graphics mode makes these
 * renders real.
 */
package com.mo.funnyname.fragments;

import static com.mo.funnyname.AppDriver.click;
import static com.mo.funnyname.AppDriver.enterName;
import static com.mo.funnyname.AppDriver.start;
import static com.mo.funnyname.AppDriver.idle;
import static com.mo.funnyname.AppDriver.openEditor;
import static com.mo.funnyname.AppDriver.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mo.funnyname.AppState;
import com.mo.funnyname.MainActivity;
import com.mo.funnyname.SandboxView;
import com.st.and.likes.editor.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    static TextEditorFragment editor(MainActivity activity) {
        // Null once the editor has been removed, as after Back.
        return (TextEditorFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
    }

    static Fragment panel(MainActivity activity) {
        // The panel fragment in dialog_container, or null when no panel is open.
        return activity.getSupportFragmentManager().findFragmentById(R.id.dialog_container);
    }

    /** The colours of the fully opaque pixels: the letters' own colours, without their edges. */
    static Set<Integer> letterColours(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads every pixel row by row, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels) {
            // Only alpha 255 counts, because anti-aliased edges blend the letter colour with
            // transparency and would add colours that no letter uses.
            if (Color.alpha(pixel) == 255) {
                colours.add(pixel);
            }
        }
        return colours;
    }

    @Test
    public void tappingARow_opensTheEditorDrawingTheRowsColours() {
        MainActivity activity = start(true);
        enterName(activity, "Anna");
        RecyclerView list = activity.findViewById(R.id.rec_selectName);
        // Forces row 1 to be rebound before its spans are read.
        list.getAdapter().notifyItemChanged(1);
        idle();
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_editedfont);
        Set<Integer> rowColours = new HashSet<>();
        // Collects distinct colours only, so letters that share a colour count once, as in
        // letterColours.
        for (ForegroundColorSpan span : ((Spanned) row.getText()).getSpans(0, 4, ForegroundColorSpan.class)) {
            rowColours.add(span.getForegroundColor());
        }
        row.performClick();
        idle();

        TextEditorFragment editor = editor(activity);
        // The editor opens in second_frame, not in the list's container.
        assertEquals(R.id.second_frame, editor.getId());
        assertEquals(1, editor.canvasLayout.getChildCount());
        assertTrue(editor.canvasLayout.getChildAt(0) instanceof SandboxView);
        // The editor's bitmap has exactly the row's colours, no more and no fewer.
        assertEquals(rowColours, letterColours(editor.textBitmap));

        click(activity, R.id.img_back);
        assertNull(editor(activity));
    }

    @Test
    public void fontPanel_appliesThePickedFont_andAsksForOne() {
        MainActivity activity = openEditor();
        TextEditorFragment editor = editor(activity);
        click(activity, R.id.img_fontPicker);
        assertTrue(panel(activity) instanceof CustomDialogFragment);
        click(activity, R.id.btn_apply);
        // Apply with no font chosen only shows a toast and leaves the panel open.
        assertEquals("Please select atleast one font", ShadowToast.getTextOfLatestToast());

        RecyclerView fonts = activity.findViewById(R.id.rec_dialog);
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Kept so the test can check that Apply puts in a new canvas view instead of redrawing the
        // old one.
        View before = editor.canvasLayout.getChildAt(0);
        click(activity, R.id.btn_apply);
        assertEquals(editor.fontList.get(2), AppState.appliedFont);
        assertNotSame(before, editor.canvasLayout.getChildAt(0));
        // The redraw keeps using the editor's colour list.
        assertEquals(new HashSet<>(editor.colorList), letterColours(editor.textBitmap));
        assertNull(panel(activity));

        click(activity, R.id.img_fontPicker);
        click(activity, R.id.btn_cancle);
        assertNull(panel(activity));
    }

    /** The colour just above the bar's line at the given fraction: the thumb's, if it stands there. */
    static int thumbColourAt(View bar, float fraction) {
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // 8 dp converted to pixels, for example 16 px at density 2.
        float above = 8 * bar.getResources().getDisplayMetrics().density;
        // For example, a bar 400 px wide and 80 px high, at fraction 0.5 and density 2, samples
        // pixel (200, 24).
        return bitmap.getPixel(Math.round(bar.getWidth() * fraction), Math.round(bar.getHeight() / 2f - above));
    }

    @Test
    public void textColourPanel_appliesTheBarsColour_reopensWhereLeft_andCancelRestoresTheLastApplied() {
        MainActivity activity = openEditor();
        TextEditorFragment editor = editor(activity);
        click(activity, R.id.img_setTxtClr);
        touchAt(panel(activity).getView().findViewById(R.id.colorPickerText), 0.5f);
        click(activity, R.id.btn_apply);
        // The colour the bar holds at its middle, which the press above selected.
        Set<Integer> applied = Set.of(0xFF8BC34A);
        assertEquals(applied, letterColours(editor.textBitmap));
        assertNull(panel(activity));

        // Random recolours the text, so the cancel below has a colour to restore.
        click(activity, R.id.img_random);
        click(activity, R.id.img_setTxtClr);
        // When reopened, the thumb stands where it was when the colour was applied.
        assertEquals(0xFF8BC34A, thumbColourAt(panel(activity).getView().findViewById(R.id.colorPickerText), 0.5f));
        touchAt(panel(activity).getView().findViewById(R.id.colorPickerText), 0f);
        // Cancel after moving the bar re-applies the last applied colour, not the random ones.
        click(activity, R.id.btn_cancle);
        assertEquals(applied, letterColours(editor.textBitmap));
        assertNull(panel(activity));

        activity = openEditor(); // a fresh start opens the bar at 0, and Apply takes its colour
        click(activity, R.id.img_setTxtClr);
        // A new editor opens with the thumb somewhere other than the middle of the bar.
        assertNotEquals(0xFF8BC34A, thumbColourAt(panel(activity).getView().findViewById(R.id.colorPickerText), 0.5f));
        click(activity, R.id.btn_apply);
        assertEquals(Set.of(Color.BLACK), letterColours(editor(activity).textBitmap));
    }

    @Test
    public void randomButton_redrawsInNewColours() {
        MainActivity activity = openEditor();
        TextEditorFragment editor = editor(activity);
        View before = editor.canvasLayout.getChildAt(0);
        click(activity, R.id.img_random);
        List<Integer> drawn = editor.textSettings.saveRandom_clr;
        // One colour per letter of Anna.
        assertEquals(4, drawn.size());
        assertNotSame(before, editor.canvasLayout.getChildAt(0));
        assertEquals(new HashSet<>(drawn), letterColours(editor.textBitmap));
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds x, y pairs, one per pointer: touch(DOWN, 100, 100) is one finger, and four
        // values make two fingers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both 0. Pressure and size of 1 make each pointer look like
        // a real finger on a touchscreen.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * ACTION_POINTER_DOWN with pointer index 1 in the index bits: 5 | 1 << 8 = 0x105, which is a
     * second finger going down.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private static float[] matrix(View view) {
        float[] values = new float[9];
        Matrix matrix = new Matrix();
        // Copies the image matrix, so reading its values never touches the view's own matrix.
        matrix.set(((android.widget.ImageView) view).getImageMatrix());
        // values holds the 3 by 3 matrix row by row, indexed by constants such as MSCALE_X and
        // MTRANS_X.
        matrix.getValues(values);
        return values;
    }

    @Test
    public void gestures_moveRotateAndFadeThePreview() {
        MainActivity activity = openEditor();
        View preview = activity.findViewById(R.id.imgView);
        float[] start = matrix(preview);

        // One finger moving from (100, 100) to (150, 130) should shift the image by (50, 30).
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 130));
        float[] moved = matrix(preview);
        assertEquals(50, moved[Matrix.MTRANS_X] - start[Matrix.MTRANS_X], 0.01);
        assertEquals(30, moved[Matrix.MTRANS_Y] - start[Matrix.MTRANS_Y], 0.01);

        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger lands at (200, 100), so the two fingers span a horizontal line.
        preview.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 200, 100));
        // The second finger moves to (200, 200), which turns the line from 0 to atan2(100, 100) =
        // 45 degrees.
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 200));
        float[] turned = matrix(preview);
        // For a rotation by angle t with uniform scale, MSKEW_Y / MSCALE_X = tan t, so atan2
        // recovers the angle.
        assertEquals(45, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.01);

        // Both fingers now move up by 100 (the first from y 100 to 0, the second from 200 to 100)
        // without turning. The image alpha is expected to drop by that distance, from 255 to 155.
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 0, 200, 100));
        assertEquals(255 - 100, ((android.widget.ImageView) preview).getImageAlpha());
    }
}
