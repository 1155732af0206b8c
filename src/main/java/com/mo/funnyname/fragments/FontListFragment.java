/*
 * Shows a vertical list of fonts for the name typed on the previous screen. onCreateView inflates
 * the layout, hides the soft keyboard and gives the title a typeface from the app's assets.
 * onViewCreated reads the name from the fragment arguments and builds two lists in the same order
 * from one array of font file names. It passes the name and both lists to FontNameAdapter. The
 * back icon pops the fragment back stack.
 */
package com.mo.funnyname.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mo.funnyname.SavedStyle;
import com.mo.funnyname.adapter.FontNameAdapter;
import com.st.and.likes.editor.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FontListFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FontNameAdapter adapter;
    public String enteredName;
    ImageView backButton;
    TextView titleText;

    /**
     * Keeps the soft keyboard hidden while this list is on screen. getActivity() is dereferenced
     * directly, so this is only called while the fragment is attached, here from onCreateView.
     */
    private void adjustSoftInput() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_select_name, container, false);
        adjustSoftInput();
        titleText = view.findViewById(R.id.txt_appName);
        titleText.setText("ChooseFont");

        // createFromAsset resolves the path under the app's assets folder and fails at runtime if
        // no such file exists there.
        Typeface tfThick = Typeface.createFromAsset(getContext().getAssets(), "fonts/road_rage.otf");
        titleText.setTypeface(tfThick);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle comes from NameInputFragment.goToFontList under the key "enter_name".
        // Arguments must be set before the fragment is shown. If the key is absent, getString
        // gives null and that null is passed on to the adapter.
        Bundle bundle = this.getArguments();
        enteredName = bundle.getString("enter_name");

        recyclerView = view.findViewById(R.id.rec_selectName);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only when the stack has entries. goToFontList adds this screen to the back
                // stack, so the pop returns to the name input screen.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        // Font file names in display order. The adapter receives them twice, once wrapped in
        // SavedStyle items and once as plain strings.
        final String[] fileName = {"small_letter6.ttf", "Maple3Cartoon.otf","CookieMonster.ttf","SWEEHB__.TTF","rmegg___.ttf","LOVERBOY.TTF","small_letter2.ttf","PWHappyChristmas.ttf","alphamusicman.ttf","blockys_st.ttf"
                ,"boneapa.TTF","CameoAppearanceNF.otf","CatsAlphabet.ttf","Cornerflair.ttf","DarkGardenMK.ttf","Data Cards St.ttf","DatBox.ttf","small_letter5.otf","DJB Shape Up Stars.otf","doridrobot.ttf"
                ,"eenhoorn-light.ttf","Ginga.ttf","Good Idea St.ttf","I Love You, Monkey (Hearted).ttf","K26ToyBlocks123.ttf","KGALittleSwag.ttf","La Que Cuelga St.ttf","Lime Blossom Caps.ttf","LMS Beyond Infinity.ttf","MedievalAlphabet.ttf"
                ,"MinkDemo-Bold.ttf","Moonstar.ttf","Nautical-Regular.otf","PaisleyCaps .ttf","small_letter4.ttf","PANHEAD_.ttf","Pauls SUPER Font.ttf","poke.ttf","rilakkumadingbat-Bold.otf","Semi.otf"
                ,"Serling Script Regular.otf","SFStarDust.ttf","Silhoutte.ttf","smartphone.ttf","SQUAREKI.TTF","trashco.ttf","small_letter3.ttf","Tulips .ttf","typogarden-demo.ttf","unicorn-sans-light.ttf"
                ,"VladTepesII(Vlads Dad).ttf","vtks Deja Vu.ttf","Vtks Mercearia.ttf","Vtks Revolt.ttf","vtks trutagem.ttf","small_letter1.ttf","waver.ttf","Whiskey Bottle.ttf","Woodcutter Tags on a Rope.ttf","hearts_brk.ttf"
                ,"rmbowhrt.ttf"
                                                        };

        // A mutable copy of the names, in the same order as savedStyleList, so position i in both
        // lists refers to the same font.
        final ArrayList<String> fontFileArrayList = new ArrayList<String>();
        fontFileArrayList.addAll(Arrays.asList(fileName));

        ArrayList<SavedStyle> savedStyleList = new ArrayList<>();
        // One SavedStyle per file name with only its name set. A repeated name in the array would
        // give a repeated row.
        for (String name : fileName) {
            SavedStyle savedFontFile = new SavedStyle();
            savedFontFile.name = name;
            savedStyleList.add(savedFontFile);
        }

        // The adapter gets the activity as context, the entered name and both parallel lists. The
        // LinearLayoutManager set above uses its default vertical orientation.
        adapter = new FontNameAdapter(getActivity(), savedStyleList, enteredName, fontFileArrayList);
        recyclerView.setAdapter(adapter);
    }
}
