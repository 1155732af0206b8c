/*
 * Lets the user pick the editor's text colour on a seek bar. The bar opens at the position kept in
 * AppState from the last move. Apply stores the colour in AppState, redraws the editor with it and
 * pops this panel. Cancel redraws with the last applied colour, if there is one, and pops. The
 * editor fragment is found by its tag on each click.
 */
package com.mo.funnyname.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.mo.funnyname.AppState;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.st.and.likes.editor.R;

public class TextColorFragment extends Fragment implements View.OnClickListener {

    Fragment targetFragment;
    Button applyButton, cancelButton;
    ColorSeekBar textColorSeekBar;
    int selectedColor;
    RelativeLayout colorPickerLayout;

    private void initViews(View view) {
        colorPickerLayout = view.findViewById(R.id.rel_colorPicker);
        // setAlpha takes 0 to 255, so 127 makes the picker's background about half transparent.
        colorPickerLayout.getBackground().setAlpha(127);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancle);
        textColorSeekBar = view.findViewById(R.id.colorPickerText);
        ColorSeekBar colorSeekBar = view.findViewById(R.id.colorPickerBackground);

        applyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));

        textColorSeekBar.setMaxPosition(100);
        textColorSeekBar.setColorSeeds(R.array.material_colors_txt);
        // AppState is read through static access, so the position survives from one opening of
        // this fragment to the next. selectedColor is read after the position is set, so it is the
        // colour shown.
        textColorSeekBar.setColorBarPosition(AppState.textColorBarPosition);
        selectedColor = textColorSeekBar.getColor();
        textColorSeekBar.setBarHeight(10);
        textColorSeekBar.setThumbHeight(30);
        textColorSeekBar.setBarMargin(10);

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        textColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                selectedColor = color;
                // Saved on every move, before apply or cancel, so a cancelled choice still decides
                // where the bar opens next time.
                AppState.textColorBarPosition = colorBarPosition;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // isTextColorApplied records that an apply happened, and textColor keeps its colour for a
                // later cancel. Without a move of the bar, selectedColor is the colour it opened at.
                AppState.isTextColorApplied = true;
                AppState.textColor = selectedColor;
                // The tag must belong to a TextEditorFragment, because the result is cast to that
                // type. When the tag is not found, the values above are still stored and the panel
                // still closes.
                targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");

                if (targetFragment != null) {
                    TextEditorFragment textEditorFragment = (TextEditorFragment) targetFragment;
                    textEditorFragment.redrawWithColor(selectedColor);
                    // Only the apply path sets the editor's bottomLayout clickable. Cancel leaves
                    // it as it is.
                    textEditorFragment.bottomLayout.setClickable(true);
                }
                getFragmentManager().popBackStack();
                break;


            case R.id.btn_cancle:
                // isTextColorCancelled is set on every cancel. The editor is redrawn only when an earlier
                // apply left a colour in textColor.
                AppState.isTextColorCancelled = true;
                if (AppState.isTextColorApplied) {
                    targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");

                    if (targetFragment != null) {
                        ((TextEditorFragment) targetFragment).redrawWithColor(AppState.textColor);
                    }
                }
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        initViews(view);
        return view;
    }
}
