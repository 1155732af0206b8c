package com.mo.funnyname.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.st.and.likes.editor.R;
import com.common.sysutil.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ShareImageFragment extends Fragment implements View.OnClickListener {

    ImageView savedImage, backButton;
    RelativeLayout saveLayout, whatsappLayout, instagramLayout, facebookLayout, moreLayout;
    Bitmap bitmap;
    File dir;
    File file;
    String fileName;
    String namePrefix;
    String timestamp;


    //initialize widgets and attach to view
    public void initViews(View view) {
        Bundle bundle = getArguments();
        byte[] bytes = bundle.getByteArray("image");
        namePrefix = bundle.getString("txt_name");
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        savedImage = view.findViewById(R.id.img_saved);
        savedImage.setImageBitmap(bitmap);
        backButton = view.findViewById(R.id.img_back);
        saveLayout = view.findViewById(R.id.rel_save);
        whatsappLayout = view.findViewById(R.id.rel_whatsapp);
        instagramLayout = view.findViewById(R.id.rel_instagram);
        facebookLayout = view.findViewById(R.id.rel_facebook);
        moreLayout = view.findViewById(R.id.rel_more);
        saveLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    //save image to specific directory
    void onSaveClicked() {
        if (saveBitmapToFile())
            showSuccessDialog();
    }

    //share image to whatsapp
    public void shareToWhatsapp() {
        if (isPackageInstalled("com.whatsapp")) {
            if (!saveBitmapToFile())
                return;
            Uri imageUri = FileUtils.getContentUri(getContext(), file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            intent.setPackage("com.whatsapp");
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "whatsapp is not installed in your phone..!", Toast.LENGTH_SHORT).show();
        }
    }

    //share image to instagram
    private void shareToInstagram() {
        if (isPackageInstalled("com.instagram.android")) {
            if (!saveBitmapToFile())
                return;
            Uri imageUri = FileUtils.getContentUri(getContext(), file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setPackage("com.instagram.android");
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Instagram is not installed in your phone..!", Toast.LENGTH_SHORT).show();
        }
    }

    //share image to facebook
    private void shareToFacebook() {
        if (isPackageInstalled("com.facebook.katana")) {
            if (!saveBitmapToFile())
                return;
            Uri imageUri = FileUtils.getContentUri(getContext(), file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setPackage("com.facebook.katana");
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Facebook is not installed in your phone..!", Toast.LENGTH_SHORT).show();
        }
    }

    //share image to other apps
    private void shareToMore() {

        if (!saveBitmapToFile())
            return;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getContentUri(getContext(), file));
        getActivity().startActivity(Intent.createChooser(intent, "Share to"));
    }

    //check whether any App is installed or not
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //show dialog on save
    void showSuccessDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Photo save Successfully");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //write image on the created file
    public boolean saveBitmapToFile() {

        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            timestamp = sdf.format(cal.getTime());

            String filepath = Environment.getExternalStorageDirectory().toString();

            dir = new File(filepath + "/creativeName");
            dir.mkdirs();
            fileName = namePrefix + timestamp + ".png";
            file = new File(dir, fileName);
            Log.e("filepath", "" + file);
            if (file.exists())
                file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                if (saved && getActivity() != null) {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                    return true;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    //perform action on click
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_save:
                onSaveClicked();
                break;
            case R.id.rel_whatsapp:
                shareToWhatsapp();
                break;
            case R.id.rel_instagram:
                shareToInstagram();
                break;
            case R.id.rel_more:
                shareToMore();
                break;
            case R.id.rel_facebook:
                shareToFacebook();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_image, container, false);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        initViews(view);
        return view;
    }
}
