/*
 * Shows one row per SavedStyle, drawing the text in that style's font file with a random colour
 * per character, in lower or upper case according to the font's name. Each bind refills the
 * style's letterColors with the new colours. Tapping a row opens a TextEditorFragment over the
 * second frame, passing the style, the row's text and the full font list.
 */
package com.mo.funnyname.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mo.funnyname.AppState;
import com.mo.funnyname.SavedStyle;
import com.mo.funnyname.fragments.TextEditorFragment;
import com.st.and.likes.editor.R;

import java.util.ArrayList;
import java.util.Random;

public class FontNameAdapter extends RecyclerView.Adapter<FontNameAdapter.NameViewHolder> {
    public ArrayList<SavedStyle> items;
    public String text;
    public FragmentActivity activity;
    /**
     * Not used for binding; it is only handed on whole to the editor.
     */
    public ArrayList<String> fontNames;


    public FontNameAdapter(FragmentActivity activity, ArrayList<SavedStyle> items, String text, ArrayList<String> fontNames) {
        this.activity = activity;
        this.items = items;
        this.text = text;
        this.fontNames = fontNames;
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        ArrayList<Integer> color_array = new ArrayList<>();
        // Final so the click listener below can capture it.
        final SavedStyle currentElement = items.get(position);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString span;
        // letterColors holds the colours of the latest bind, which the editor draws with.
        currentElement.letterColors.clear();
        // Font names containing small_letter keep the text as typed; all others show it
        // upper-cased.
        if (containsText("small_letter", currentElement.name)) {

            span = new SpannableString(text);
            // Every bind draws new random colours, so a row's colours change whenever it is
            // rebound; each colour is also stored in letterColors.
            for (int i = 0; i < text.length(); i++) {

                int colr = randomColor();
                currentElement.letterColors.add(colr);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colr);
                span.setSpan(colorSpan, i, i + 1, 0);
                builder.append(span);

            }


        } else {
            span = new SpannableString(text.toUpperCase());
            for (int i = 0; i < text.length(); i++) {

                int colr = randomColor();
                currentElement.letterColors.add(colr);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colr);
                span.setSpan(colorSpan, i, i + 1, 0);
                builder.append(span);

            }
        }
        // The item's name is the font file name under the assets fonts folder.
        holder.textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + currentElement.name));
        holder.textView.setText(span);

        // Captures the final span for the listener, since span is assigned in two branches.
        final SpannableString finalSpan = span;
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the editor opens, so the shared AppState reports no font applied
                // for the new edit.
                AppState.isFontApplied = false;
                Bundle bundle = new Bundle();
                // putSerializable takes a Serializable, so SavedStyle must implement it; the
                // bundle carries the letterColors from this row's latest bind.
                bundle.putSerializable("data", currentElement);
                // String.valueOf keeps only the characters, so the editor gets the shown text,
                // upper-cased or not, without its colour spans.
                bundle.putString("name", String.valueOf(finalSpan));
                bundle.putStringArrayList("array_fontList", fontNames);

                // Added over second_frame rather than replacing it, and put on the back stack so
                // Back removes the editor and returns to this list.
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

                Fragment fragment = new TextEditorFragment();
                fragment.setArguments(bundle);
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                ft.add(R.id.second_frame, fragment, "Change_Rotate_SelcetedName_Fragment");
                ft.addToBackStack("Change_Rotate_SelcetedName_Fragment");
                ft.commit();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Row count follows items; fontNames is not consulted.
        return items.size();
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_selcetname, parent, false);
        return new NameViewHolder(view);
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        NameViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_editedfont);
        }
    }

    /**
     * Each channel is drawn from 0 to 255 with alpha fixed at 255, so every colour is opaque.
     */
    private int randomColor() {
        Random rand = new Random();

        int r = rand.nextInt(256);
        int g = rand.nextInt(256);
        int b = rand.nextInt(256);

        return Color.argb(255, r, g, b);
    }

    /**
     * A case-sensitive substring test; for example "abc_small_letter.ttf" matches, while
     * "Small_Letter.ttf" does not.
     */
    private boolean containsText(String sub_text, String txt) {
        return txt.contains(sub_text);
    }
}
