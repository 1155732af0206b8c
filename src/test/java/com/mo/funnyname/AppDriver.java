/*
 * Test helpers that drive the real MainActivity under Robolectric. start resets the shared statics
 * and builds a visible activity; enterName and click push input and then drain the main looper;
 * openEditor chains these to reach the editor. Most helpers idle the main looper after acting,
 * because fragment commits and posted work only run then, and an assertion made earlier would
 * still see the old screen. MediaStoreProvider stands in for the system media store, so the picker
 * and camera flows have a row and a file to read.
 */
package com.mo.funnyname;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.st.and.likes.editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Drives the app from its start the way a user does; plays the host's media store. */
public class AppDriver {
    /**
     * The exact array, in this order, that the permission tests grant, deny and compare with the
     * last request.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** AppState's statics outlive a test in Robolectric's sandbox: each start begins afresh. */
    public static MainActivity start(boolean granted) {
        // Flags are cleared so that no panel result from an earlier test looks applied.
        AppState.isFontApplied = AppState.isBackgroundColorApplied = false;
        AppState.isTextColorApplied = AppState.isTextColorCancelled = false;
        // Colours and the bar position return to 0, so the text colour panel opens at the start of
        // its bar.
        AppState.textColor = AppState.backgroundColor = AppState.textColorBarPosition = 0;
        try { // FileProvider keeps the roots of an earlier test's storage folders
            // Reads FileProvider's private static cache by reflection. If the field is absent, the
            // test fails with an AssertionError rather than running on a stale cache.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // When granted is false, the app starts without the permissions, so tests can reach the
        // request, rationale and settings-dialog paths.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // Takes the activity through create, start and resume and makes it visible, so views are
        // laid out with real sizes before a test touches or draws them.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    public static void idle() {
        // Runs every task queued on the main looper, including pending fragment commits, so the UI
        // reflects the last action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        // performClick calls the listener synchronously, and the idle then flushes whatever it
        // posted or committed. If the id is not in the current hierarchy, findViewById returns
        // null and this line throws.
        activity.findViewById(id).performClick();
        idle();
    }

    public static void enterName(Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.edit_enter_name)).setText(name);
        // The text is set before the click because the click handler reads the field when it runs.
        // Any spaces in the name are passed through unchanged.
        click(activity, R.id.img_next_1);
    }

    /** The font list for "Anna", then the editor opened from row 1. */
    public static MainActivity openEditor() {
        MainActivity activity = start(true);
        enterName(activity, "Anna");
        RecyclerView list = activity.findViewById(R.id.rec_selectName);
        // Clicks row 1, not row 0. findViewHolderForAdapterPosition returns null for a row that is
        // not laid out, and this line would then throw.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        return activity;
    }

    /** A touch at the given fraction of the view's width, on its middle line. */
    public static void touchAt(View view, float fraction) {
        long now = SystemClock.uptimeMillis();
        // For example, fraction 0.5 on a view 400 px wide and 60 px high presses at (200, 30).
        // Only ACTION_DOWN is sent, with no matching UP.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                view.getWidth() * fraction, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched; it must not be used after
        // this.
        event.recycle();
    }

    public static void answerPermissions(Activity activity, int result) {
        // Answers only the most recent request, and throws NullPointerException if none was made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every permission gets the same result; for example, a full refusal passes three
        // PERMISSION_DENIED values.
        Arrays.fill(results, result);
        // Calls the activity's callback directly, in place of the system's answer after its
        // dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        try { // the system's answer also ends the request, so that another may follow
            // Activity treats a request as still pending while this private flag is true; clearing
            // it lets a later request in the same test go through.
            Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            pending.setAccessible(true);
            pending.set(activity, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's media store: one image row whose DATA is a file on external storage. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A fixed file under external storage, shared by all tests; its absolute path is what
         * every query returns.
         */
        public static final File IMAGE = new File(Environment.getExternalStorageDirectory(), "picked.png");
        /**
         * Holds a copy of the values from the latest insert, and stays null until the first one;
         * the camera test checks it to see that the photo was stored.
         */
        public static ContentValues lastInsert;

        public static void install() {
            // Creates the external storage directory so that openFile can create and write the
            // image.
            IMAGE.getParentFile().mkdirs();
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the Uri, selection and arguments, so both id lookups and direct Uri queries
            // get the same single row pointing at IMAGE.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{IMAGE.getAbsolutePath()});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            lastInsert = new ContentValues(values);
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string into flags; for example, "w" becomes
            // write-only with create and truncate, so a camera write lands in IMAGE.
            return ParcelFileDescriptor.open(IMAGE, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated, whatever the arguments.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
