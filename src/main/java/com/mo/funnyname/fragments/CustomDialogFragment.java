package com.mo.funnyname.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.st.and.likes.editor.R;
import com.mo.funnyname.AppState;
import com.mo.funnyname.SavedStyle;
import com.mo.funnyname.adapter.FontColorAdapter;

import java.util.ArrayList;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    RecyclerView fontList;
    ArrayList<String> fontNames;
    Button applyButton, cancelButton;
    String selectedFont;
    RelativeLayout dialogLayout;
    FontColorAdapter adapter;
    String baseName;
    Bundle bundle;
    Fragment targetFragment;

    //initialize widgets and attach to view
    private void initViews(View view) {
        dialogLayout = view.findViewById(R.id.rel_font_dialog);
        dialogLayout.getBackground().setAlpha(127);
        fontList = view.findViewById(R.id.rec_dialog);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancle);
        applyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
        fontList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<SavedStyle> styles_list = new ArrayList<>();
        for (int i = 0; i < fontNames.size(); i++) {
            SavedStyle savedStyle = new SavedStyle();
            savedStyle.name_dialog = fontNames.get(i);
            if (containsText("string_letter", savedStyle.name_dialog)) {
                savedStyle.name_dialog = fontNames.get(i);
            } else {
                savedStyle.name_dialog = fontNames.get(i).toUpperCase();
            }
            styles_list.add(savedStyle);
        }
        adapter = new FontColorAdapter(CustomDialogFragment.this, fontNames, baseName, styles_list);
        fontList.setAdapter(adapter);
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    //set font name on selection
    public void setSelectedFont(String name) {
        selectedFont = name;
        Log.e("font_name_dialog", "" + selectedFont);
    }

    //check whether comparable text exists in current text or not
    boolean containsText(String subText, String textBoxText) {
        return textBoxText.indexOf(subText) >= 0;
    }

    //perform action on click
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
                Log.e("font_name_dialog", "" + selectedFont);
                if (selectedFont == null) {
                    Toast.makeText(getActivity(), "Please select atleast one font", Toast.LENGTH_SHORT).show();
                } else {
                    if (targetFragment != null && !selectedFont.equals(null)) {
                        AppState.isFontApplied = true;
                        AppState.appliedFont = selectedFont;
                        ((TextEditorFragment) targetFragment).applyFont(AppState.appliedFont);
                        getFragmentManager().popBackStack();
                    }
                }
                break;
            case R.id.btn_cancle:
                targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
                if (targetFragment != null) {
                    ((TextEditorFragment) targetFragment).enableButtons();
                    getFragmentManager().popBackStack();
                }
                break;
        }
    }

    public void onPositionSelected(int index) {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_dialog, container, false);
        fontNames = new ArrayList<>();
        bundle = getArguments();
        baseName = bundle.getString("name");
        fontNames = bundle.getStringArrayList("font_array");
        Log.e("size", "" + fontNames.size());
        initViews(view);
        return view;
    }
}
