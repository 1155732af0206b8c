/*
 * Robolectric tests of the share screen. Each test opens MainActivity in the editor through the
 * AppDriver helpers, taps share and then one of the screen's rows, and checks the result: a toast,
 * a saved file with its MediaStore row and a dialog, or an ACTION_SEND intent carrying the picture
 * through the app's FileProvider. Toasts, dialogs and started activities are read back from
 * Robolectric's shadows, which record the latest of each.
 */
package com.mo.funnyname.fragments;

import static com.mo.funnyname.AppDriver.answerPermissions;
import static com.mo.funnyname.AppDriver.click;
import static com.mo.funnyname.AppDriver.idle;
import static com.mo.funnyname.AppDriver.openEditor;
import static com.mo.funnyname.fragments.EditorTest.editor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.mo.funnyname.AppDriver.MediaStoreProvider;
import com.mo.funnyname.MainActivity;
import com.st.and.likes.editor.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode lets the snapshot be drawn into a real bitmap, so its width and the saved
 * PNG's length can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * Looks the fragment up by the tag it is added under; null means the share screen is not
     * showing.
     */
    private static ShareImageFragment shareScreen(MainActivity activity) {
        return (ShareImageFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareImage_Fragment");
    }

    /**
     * Taps share without denying storage access or answering a prompt; the tests that use this
     * expect the share screen to be open when it returns.
     */
    private static MainActivity openShareScreen() {
        MainActivity activity = openEditor();
        click(activity, R.id.img_share);
        return activity;
    }

    /** The picture saved under creativeName, sent as an image in a content Uri of the app's FileProvider. */
    private static void assertSharedPicture(Intent sent) {
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.st.and.likes.editor.fileprovider", uri.getAuthority());
        // The name must be ANNA, fourteen digits and .png under creativeName, the same pattern the
        // save test expects on disk; the actual path is the failure message, so a mismatch shows
        // it.
        assertTrue(uri.getPath(), uri.getPath().matches("/external/creativeName/ANNA\\d{14}\\.png"));
    }

    @Test
    public void shareButton_asksForStorage_thenShowsTheSnapshot_orToastsWhenDenied() {
        MainActivity activity = openEditor();
        // Denying first makes the tap go through the permission request, and answerPermissions
        // then supplies the answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.img_share);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("sorry can not access gallery ..!", ShadowToast.getTextOfLatestToast());
        assertNull(shareScreen(activity));

        // The second tap asks again; this time the grant should put the share screen into the
        // second_frame container.
        click(activity, R.id.img_share);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        ShareImageFragment share = shareScreen(activity);
        assertEquals(R.id.second_frame, share.getId());
        ImageView picture = share.getView().findViewById(R.id.img_saved);
        // The shown picture is as wide as the editor's canvasLayout, which ties it to a snapshot
        // of that canvas.
        assertEquals(editor(activity).canvasLayout.getWidth(),
                ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        share.getView().findViewById(R.id.img_back).performClick();
        // idle() runs before the check so that the back tap's removal of the fragment has taken
        // effect; the editor must still be there.
        idle();
        assertNull(shareScreen(activity));
        assertNotNull(editor(activity));
    }

    @Test
    public void save_writesThePictureAddsItToTheMediaStoreAndSaysSo_orNothingWhenItCannot() throws Exception {
        // Installed before saving so that the MediaStore insert the save makes can be read back
        // from lastInsert.
        MediaStoreProvider.install();
        MainActivity activity = openShareScreen();
        File folder = new File(Environment.getExternalStorageDirectory(), "creativeName");
        assertTrue(folder.createNewFile()); // a file where the folder goes: nothing can be written
        click(activity, R.id.rel_save);
        assertNull(ShadowDialog.getLatestDialog());

        // With the blocking file gone, the same tap can create the folder and write into it.
        assertTrue(folder.delete());
        click(activity, R.id.rel_save);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("ANNA\\d{14}\\.png") && saved[0].length() > 0);
        assertEquals(saved[0].getName(), MediaStoreProvider.lastInsert.getAsString("_display_name"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo save Successfully", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void shareTargets_sendThePictureWhenInstalled_orToast() {
        MainActivity activity = openShareScreen();
        // Each row is paired with the package it targets and the name its toast uses; for row 0
        // the toast reads "whatsapp is not installed in your phone..!" until com.whatsapp is
        // installed, after which the tap sends to that package.
        String[][] targets = {{"com.whatsapp", "whatsapp"}, {"com.instagram.android", "Instagram"},
                {"com.facebook.katana", "Facebook"}};
        int[] rows = {R.id.rel_whatsapp, R.id.rel_instagram, R.id.rel_facebook};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            assertEquals(targets[i][1] + " is not installed in your phone..!", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity consumes the intent it returns, so each check sees only what
            // the latest tap started.
            assertNull(shadowOf(activity).getNextStartedActivity());

            PackageInfo app = new PackageInfo();
            app.packageName = targets[i][0];
            shadowOf(activity.getPackageManager()).installPackage(app);
            click(activity, rows[i]);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(targets[i][0], sent.getPackage());
            assertSharedPicture(sent);
        }
    }

    @Test
    public void more_opensAChooserWithThePicture() {
        MainActivity activity = openShareScreen();
        click(activity, R.id.rel_more);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser's EXTRA_INTENT, so it is unpacked before the
        // picture is checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertSharedPicture(send);
    }
}
