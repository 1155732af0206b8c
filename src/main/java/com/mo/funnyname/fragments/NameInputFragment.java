/*
 * Takes a name from the user and, once storage and camera permissions are held, opens
 * FontListFragment with that name in its arguments. Both the next icon and the rel_next layout
 * call checkPermission. checkPermission either goes straight to goToFontList or asks
 * EasyPermissions for the permissions, and EasyPermissions reruns it after a full grant through
 * the request code 123. onAttach stores the host MainActivity, which the rest of the class uses
 * for the fragment manager, the window and intents. The rate and feedback icons share the onClick
 * switch. NameTextWatcher adjusts the soft input mode as the field changes.
 */
package com.mo.funnyname.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.mo.funnyname.MainActivity;
import com.st.and.likes.editor.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class NameInputFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {
    public String name;
    public EditText nameInput;
    public RelativeLayout nameLayout;
    /**
     * Filled in onViewCreated and read by hasPermissions. It is therefore only valid once the view
     * exists, which holds for the click listeners that call checkPermission.
     */
    private String[] permissions;
    /**
     * Host activity stored in onAttach. It is used for the fragment manager, the window, system
     * services and starting activities.
     */
    private MainActivity activity;
    private ImageView nextImage;
    private ImageView rateImage;
    private ImageView feedbackImage;
    private TextInputLayout nameInputLayout;

    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(activity, permissions);
    }


    /**
     * Trims the text first, so input made only of spaces counts as empty and gets the toast. For a
     * non-empty name, the current fragment in frame_container is replaced with a FontListFragment
     * that carries the name. The first animation pair plays going forward and the second pair on
     * the pop back.
     */
    public void goToFontList() {
        name = nameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            Fragment fontListFragment = new FontListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("enter_name", name);
            fontListFragment.setArguments(bundle);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.frame_container, fontListFragment);
            // Without this entry, FontListFragment's back icon would find an empty stack and do
            // nothing.
            transaction.addToBackStack(null);
            transaction.commit();
            // The keyboard is hidden through the view that currently has focus, because
            // hideSoftInputFromWindow needs a window token. Nothing is hidden when no view is
            // focused.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            Toast.makeText(activity, "Please Enter name !! ", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the field is cleared even after an empty entry. `name` was
        // read above, before clearing. Clearing fires NameTextWatcher, which sees an empty field
        // and calls updateSoftInputMode.
        nameInput.setText(null);
    }

    /**
     * The message/rfc822 type narrows the chooser to apps that handle mail messages. If starting
     * the chooser throws ActivityNotFoundException, a toast is shown instead.
     */
    void sendFeedbackEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
        i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
        i.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With all three permissions held, it goes straight to goToFontList. Otherwise it asks with
     * request code 123. The annotation makes EasyPermissions call this method again once every
     * permission for code 123 is granted, and that second call then reaches goToFontList.
     */
    @AfterPermissionGranted(123)
    public void checkPermission() {
        if (hasPermissions()) {
            goToFontList();
        } else {
            // If the user accepts the rationale, EasyPermissions itself then requests the
            // permissions.
            EasyPermissions.requestPermissions(this, "Need read/write sdcard permission to work.", 123, permissions);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity, or a ClassCastException is thrown here.
        // onAttach runs before onCreateView, so `activity` is set before any view code uses it.
        activity = (MainActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the feedback and rate icons are registered with this listener. Any other id falls
        // through with no action.
        switch (id) {
            case R.id.img_feedback:
                sendFeedbackEmail();
                break;
            case R.id.img_rateus:
                rateApp();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ADJUST_PAN moves the window so the focused name field stays visible above the keyboard,
        // instead of resizing the layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.main_layout, container, false);
        return view;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted or denied callbacks below
        // and the @AfterPermissionGranted(123) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three are requested together, and hasPermissions is true only when every one is
        // granted.
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        RelativeLayout rel_main_layout = view.findViewById(R.id.rel_main);
        nameInputLayout = view.findViewById(R.id.txt_enter_name);
        nameInput = view.findViewById(R.id.edit_enter_name);
        nameLayout = view.findViewById(R.id.rel_next);
        nameInput.addTextChangedListener(new NameTextWatcher(nameInput));
        nextImage = view.findViewById(R.id.img_next_1);
        rateImage = view.findViewById(R.id.img_rateus);
        feedbackImage = view.findViewById(R.id.img_feedback);

        // The next icon and the rel_next layout lead to the same permission check, so either one
        // starts navigation.
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

        rateImage.setOnClickListener(this);
        feedbackImage.setOnClickListener(this);
    }

    void rateApp() {
        // Tries the store app through the market scheme first. The flags keep the store screen out
        // of the activity history and open it as a separate document task. If no app handles that
        // scheme, the store's web page is opened over http, and that second start is not wrapped
        // in a try.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * requestFocus returns true when the field takes focus, and the keyboard is then forced
     * visible. Otherwise the keyboard is forced hidden.
     */
    private void updateSoftInputMode(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Logs only, unless a permission was permanently denied, in which case a dialog points the
        // user to the app settings. After an ordinary denial, tapping next again asks again.
        Log.d("SplashActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d("SplashActivity", "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("SplashActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d("SplashActivity", "onRationaleDenied:" + requestCode);
    }


    /**
     * Keeps the watched view so afterTextChanged can branch on its id. Only edit_enter_name is
     * handled.
     */
    private class NameTextWatcher implements TextWatcher {

        private View view;

        private NameTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {

                case R.id.edit_enter_name:
                    validateName();
                    break;

            }
        }


        /**
         * An empty or all-space field triggers updateSoftInputMode on the name field. A non-empty
         * one turns off the error display on the surrounding TextInputLayout.
         */
        private boolean validateName() {
            if (nameInput.getText().toString().trim().isEmpty()) {
                updateSoftInputMode(nameInput);
                return false;
            } else
                nameInputLayout.setErrorEnabled(false);
            return true;
        }

    }
}
