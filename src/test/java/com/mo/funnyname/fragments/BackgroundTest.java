/*
 * Covers the background panel: solid colours from the colour bar with Apply and Cancel, and images
 * from the gallery or camera. Images go to a crop activity, and the bitmap it returns ends up
 * blurred as the canvas background. External activities are simulated by reading each started
 * intent and feeding a result back. AppDriver's media store provider answers the app's lookups.
 */
package com.mo.funnyname.fragments;

import static com.mo.funnyname.AppDriver.click;
import static com.mo.funnyname.AppDriver.idle;
import static com.mo.funnyname.AppDriver.openEditor;
import static com.mo.funnyname.AppDriver.touchAt;
import static com.mo.funnyname.fragments.EditorTest.editor;
import static com.mo.funnyname.fragments.EditorTest.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.mo.funnyname.AppDriver.MediaStoreProvider;
import com.mo.funnyname.MainActivity;
import com.st.and.likes.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    private static int backgroundColour(TextEditorFragment editor) {
        // Throws ClassCastException while the background is a bitmap, so use it only after a
        // colour was applied.
        return ((ColorDrawable) editor.canvasLayout.getBackground()).getColor();
    }

    @Test
    public void colourPanel_paintsTheCanvas_andCancelReappliesTheLastColour() {
        MainActivity activity = openEditor();
        TextEditorFragment editor = editor(activity);
        click(activity, R.id.img_setBaclgroundClr);
        click(activity, R.id.rel_setColor);
        View colours = panel(activity).getView().findViewById(R.id.rel_setBackgroundClr);
        assertEquals(View.VISIBLE, colours.getVisibility());
        // A press in the middle of the bar picks the colour the bar holds there.
        touchAt(colours.findViewById(R.id.colorPickerBackground), 0.5f);
        click(activity, R.id.btn_apply_setBackgroundClr);
        // Apply paints the canvas with the bar's colour and closes the panel.
        assertEquals(0xFF4CAF50, backgroundColour(editor));
        assertNull(panel(activity));

        // Paints the canvas black directly, so the test can show that Cancel re-applies the last
        // applied colour rather than keeping the current background.
        editor.canvasLayout.setBackgroundColor(Color.BLACK);
        click(activity, R.id.img_setBaclgroundClr);
        click(activity, R.id.rel_setColor);
        // Moves the bar to its start before cancelling, so Cancel must ignore the bar's new
        // position.
        touchAt(panel(activity).getView().findViewById(R.id.colorPickerBackground), 0f);
        click(activity, R.id.btn_cancle_setBackgroundClr);
        assertEquals(0xFF4CAF50, backgroundColour(editor));

        click(activity, R.id.img_setBaclgroundClr);
        // The panel's own cancel closes it without opening the colour bar.
        click(activity, R.id.txt_cancle_setBackground);
        assertNull(panel(activity));

        click(activity, R.id.img_setBaclgroundClr); // the bar starts at 0, and Apply takes its colour
        click(activity, R.id.rel_setColor);
        click(activity, R.id.btn_apply_setBackgroundClr);
        assertEquals(Color.WHITE, backgroundColour(editor));
    }

    /** Red on the left half, blue on the right. */
    private static Bitmap halves() {
        // 20 by 20 px: columns 0 to 9 are red, and columns 10 to 19 are blue.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /** The blur carries blue into the red edge and red into the blue edge. */
    private static void assertBlurredHalves(TextEditorFragment editor) {
        Bitmap background = ((BitmapDrawable) editor.canvasLayout.getBackground()).getBitmap();
        // Columns 0 and 19 on row 10 are the outer edges. Some blue at the red edge and some red
        // at the blue edge show the blur mixed them, while each side keeps its own colour
        // dominant.
        int left = background.getPixel(0, 10);
        int right = background.getPixel(19, 10);
        assertTrue(Color.blue(left) > 0 && Color.red(left) > Color.blue(left));
        assertTrue(Color.red(right) > 0 && Color.blue(right) > Color.red(right));
    }

    private static IntentForResult crop(Activity activity, Uri expected) {
        // The crop activity is expected to be started for a result, with the image's Uri as its
        // data.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(expected, crop.intent.getData());
        // Hands back the halves bitmap in the data extra, as the result of the crop.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", halves()));
        idle();
        return crop;
    }

    @Test
    public void galleryImage_isCroppedAndBlurredOntoTheCanvas() {
        MediaStoreProvider.install();
        MainActivity activity = openEditor();
        click(activity, R.id.img_setBaclgroundClr);
        click(activity, R.id.rel_gallery);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Media store image 7. The provider answers any query with picked.png, so the app finds a
        // file path for it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();

        // The path read from the media store comes back as a file provider Uri under its external
        // root.
        crop(activity, Uri.parse("content://com.st.and.likes.editor.fileprovider/external/picked.png"));
        assertBlurredHalves(editor(activity));
    }

    @Test
    public void cameraPhoto_isStoredCroppedAndBlurredOntoTheCanvas() {
        MediaStoreProvider.install();
        MainActivity activity = openEditor();
        click(activity, R.id.img_setBaclgroundClr);
        click(activity, R.id.rel_camera);
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's bitmap also comes back in the data extra.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", halves()));
        idle();

        // The photo is expected to be inserted into the media store.
        assertNotNull(MediaStoreProvider.lastInsert);
        // The uncropped photo is already blurred onto the canvas before any crop result arrives.
        assertBlurredHalves(editor(activity));
        // The crop receives the Uri the provider's insert returned, media id 1.
        crop(activity, Uri.parse("content://media/external/images/media/1"));
        assertBlurredHalves(editor(activity));
    }
}
