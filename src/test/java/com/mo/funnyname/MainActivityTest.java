/*
 * Exercises the name screen: the screenshot, name trimming and validation, and the permission
 * request with its rationale and settings-dialog branches. It also covers the rate and feedback
 * buttons, including their fallbacks when no handler is found. Each test starts a fresh activity
 * through AppDriver and chooses whether permissions are granted up front.
 */
package com.mo.funnyname;

import static com.mo.funnyname.AppDriver.click;
import static com.mo.funnyname.AppDriver.enterName;
import static com.mo.funnyname.AppDriver.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mo.funnyname.fragments.FontListFragment;
import com.mo.funnyname.fragments.NameInputFragment;
import com.st.and.likes.editor.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        // The fragment currently in frame_container, which is the screen the user sees.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The README's start command: writes the first screen to target/screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start_showsTheNameScreen() throws Exception {
        MainActivity activity = start(false);
        assertTrue(shown(activity) instanceof NameInputFragment);
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size: 720 by 1280 px, from 360 by 640 dp at
        // the xhdpi density of 2.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this draw call produce actual pixels.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there when
        // the test runs.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void nameWithPermissions_opensTheFontList() {
        MainActivity activity = start(true);
        // Leading and trailing spaces are expected to be trimmed before the name reaches the list
        // as its enter_name argument.
        enterName(activity, "  Anna ");
        Fragment list = shown(activity);
        assertTrue(list instanceof FontListFragment);
        assertEquals("Anna", list.getArguments().getString("enter_name"));
    }

    @Test
    public void blankName_toastsAndStays() {
        MainActivity activity = start(true);
        // A name made only of whitespace counts as empty.
        enterName(activity, "   ");
        assertEquals("Please Enter name !! ", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof NameInputFragment);
        // The field is expected to hold the trimmed text, which is now empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_enter_name)).getText().toString());
    }

    @Test
    public void missingPermissions_areRequestedThenTheListOpens() {
        MainActivity activity = start(false);
        ((EditText) activity.findViewById(R.id.edit_enter_name)).setText("Anna");
        click(activity, R.id.rel_next);
        assertArrayEquals(AppDriver.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Until an answer arrives, the name screen stays in place.
        assertTrue(shown(activity) instanceof NameInputFragment);

        // Grants the permissions in the shadow first, so any permission check the app makes after
        // the callback also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppDriver.PERMISSIONS);
        AppDriver.answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(shown(activity) instanceof FontListFragment);
    }

    @Test
    public void permissionsWithRationale_showTheRationaleFirst() {
        MainActivity activity = start(false);
        for (String permission : AppDriver.PERMISSIONS) {
            // With a rationale due for every permission, the EasyPermissions library shows its
            // dialog instead of requesting at once.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        enterName(activity, "Anna");
        // The rationale is a child fragment of the name screen, found by the tag the library gives
        // it.
        DialogFragment rationale = (DialogFragment) shown(activity).getChildFragmentManager()
                .findFragmentByTag("RationaleDialogFragmentCompat");
        // No request yet: the system dialog has to wait for the user's confirmation.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        ((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertArrayEquals(AppDriver.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Confirming dismisses the rationale.
        assertEquals(null, shown(activity).getChildFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat"));
    }

    @Test
    public void permanentlyDeniedPermissions_openTheAppSettingsDialog() {
        MainActivity activity = start(false);
        enterName(activity, "Anna");
        // A denial with no rationale due is treated as permanent, so the settings dialog opens
        // through its holder activity.
        AppDriver.answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void rateApp_opensTheMarketPage_orTheWebPageWithoutAMarket() {
        MainActivity activity = start(false);
        click(activity, R.id.img_rateus);
        // Until checkActivities is turned on, Robolectric treats every intent as resolvable, so
        // the market intent is the one started.
        assertEquals(Uri.parse("market://details?id=com.st.and.likes.editor"),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.st.and.likes.editor");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a handler. With checkActivities on, the market intent no longer
        // resolves and the app is expected to fall back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.img_rateus);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedback_opensAMailChooser_orToastsWithoutMail() {
        MainActivity activity = start(false);
        click(activity, R.id.img_feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, whose MIME type limits it to mail apps.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // With resolution checked and no mail handler registered, the app is expected to show its
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.img_feedback);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
