/*
 * Lets the user choose the text editor's background from the gallery, the camera or a colour on a
 * seek bar. The panel starts on the image options, and rel_setColor swaps it to the colour picker.
 * Each click looks up the editor fragment by its tag and calls it directly. Every handled click
 * except the panel swap then pops the back stack to close this panel. The applied colour is kept
 * in AppState, so a later cancel can restore it.
 */
package com.mo.funnyname.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mo.funnyname.AppState;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.st.and.likes.editor.R;

public class SetBackgroundFragment extends Fragment implements View.OnClickListener {

    /**
     * rel_setImgBackground holds the gallery and camera options, and rel_setBackgroundClr holds
     * the colour picker. Only one of the two is shown at a time.
     */
    private RelativeLayout galleryLayout, cameraLayout, setColorLayout, setImgBackgroundLayout, setBackgroundColorLayout;
    private Button applyButton,cancelButton, applyColorButton,cancelColorButton;
    private TextView cancelText;

    private ColorSeekBar colorSeekBar;
    /**
     * Holds the colour the seek bar shows: its starting colour, then each one its listener reports.
     */
    private int selectedColor;


    @Override
    public void onClick(View v) {
        // The editor is looked up on every click, not kept in a field. It is cast to
        // TextEditorFragment, so the fragment under that tag must be of that type. When no
        // fragment has the tag, the editor calls are skipped but the panel still closes.
        Fragment targetFragment = null;

        if (getFragmentManager() != null) {
            targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");

        }


        switch (v.getId()) {
            case R.id.rel_gallery:
                // pickImage is called before the panel is popped. The same order holds for
                // openCamera below.
                if (targetFragment != null) {
                    ((TextEditorFragment) targetFragment).pickImage();
                }
                getFragmentManager().popBackStack();
                break;

            case R.id.rel_camera:
                if (targetFragment != null) {
                    ((TextEditorFragment) targetFragment).openCamera();
                }
                getFragmentManager().popBackStack();
                break;

            case R.id.rel_setColor:
                // Only swaps panels and does not close. The image panel becomes INVISIBLE, so it
                // keeps its space in the layout.
                setBackgroundColorLayout.setVisibility(View.VISIBLE);
                setImgBackgroundLayout.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_apply_setBackgroundClr:
                // isBackgroundColorApplied is set and the colour is stored in
                // AppState.backgroundColor, so a later cancel on the colour panel can reapply it.
                AppState.isBackgroundColorApplied = true;
                AppState.backgroundColor = selectedColor;
                if (targetFragment != null) {
                    ((TextEditorFragment) targetFragment).setBackgroundColor(AppState.backgroundColor);
                }
                getFragmentManager().popBackStack();
                break;

            case R.id.btn_cancle_setBackgroundClr:
                // selectedColor is dropped here. The editor gets back the last applied colour, or
                // is left unchanged if none was ever applied. Moving the bar on this panel changes
                // only selectedColor, not the editor.
                if (AppState.isBackgroundColorApplied) {
                    if (targetFragment != null) {
                        ((TextEditorFragment) targetFragment).setBackgroundColor(AppState.backgroundColor);
                    }
                }
                getFragmentManager().popBackStack();
                break;

            case R.id.txt_cancle_setBackground:
                getFragmentManager().popBackStack();
                break;

            // These controls only close the panel. No image or colour is applied.
            case R.id.btn_cancle:

                getFragmentManager().popBackStack();
                break;

            case R.id.btn_apply:

                getFragmentManager().popBackStack();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_background, container, false);
        initViews(view);
        return view;
    }

    /**
     * Finds every view, sets which panel shows first, sets up the seek bar and registers this
     * fragment as the click listener for all clickable controls.
     */
    private void initViews(View view) {

        galleryLayout = view.findViewById(R.id.rel_gallery);
        cameraLayout = view.findViewById(R.id.rel_camera);
        setColorLayout = view.findViewById(R.id.rel_setColor);
        setImgBackgroundLayout = view.findViewById(R.id.rel_setImgBackground);
        setBackgroundColorLayout = view.findViewById(R.id.rel_setBackgroundClr);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancle);
        applyColorButton = view.findViewById(R.id.btn_apply_setBackgroundClr);
        cancelColorButton = view.findViewById(R.id.btn_cancle_setBackgroundClr);
        cancelText = view.findViewById(R.id.txt_cancle_setBackground);
        setImgBackgroundLayout.setVisibility(View.VISIBLE);
        // GONE also takes the colour panel out of the layout until rel_setColor shows it.
        setBackgroundColorLayout.setVisibility(View.GONE);

        colorSeekBar = view.findViewById(R.id.colorPickerBackground);
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setColorSeeds(R.array.material_colors_bg);
        // Position 0 on a 0..100 scale opens the bar at the start of the seed colours. getColor is
        // read after the position is set, so it matches what the bar shows.
        colorSeekBar.setColorBarPosition(0);
        selectedColor = colorSeekBar.getColor();
        colorSeekBar.setBarHeight(10);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setBarMargin(10);

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The listener only records the colour. Nothing reaches the editor until the apply button
        // is pressed.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                selectedColor = color;
            }
        });

        // The apply buttons use colorPrimaryDark and the cancel buttons use red, on both panels.
        applyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
        applyColorButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelColorButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        setColorLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyColorButton.setOnClickListener(this);
        cancelColorButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);

    }
}
