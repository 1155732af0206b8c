/*
 * Lists one checkbox row per font file, each showing the shared text in that font with one colour
 * per character. The colours live in each SavedStyle's fontClr_CustomDialog list: random on a
 * row's first bind, then reused, so rebinding does not change them. Selection is a single index; a
 * tap rebinds the old and new rows, and binding the selected row reports its position and font
 * name to the CustomDialogFragment host.
 */
package com.mo.funnyname.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mo.funnyname.SavedStyle;
import com.mo.funnyname.fragments.CustomDialogFragment;
import com.st.and.likes.editor.R;

import java.util.ArrayList;
import java.util.Random;

public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ColorViewHolder> {
    /**
     * Index of the one checked row, or -1 before any tap.
     */
    int selectedPosition = -1;
    CustomDialogFragment host;
    public ArrayList<String> fontNames;
    public String text;
    /**
     * Indexed by the same position as fontNames, so it must have at least as many entries.
     */
    public ArrayList<SavedStyle> items;

    public FontColorAdapter(CustomDialogFragment host, ArrayList<String> fontNames, String text, ArrayList<SavedStyle> items) {
        this.host = host;
        this.fontNames = fontNames;
        this.text = text;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        ArrayList<Integer> color_array = new ArrayList<>();
        SavedStyle currentElement = items.get(position);

        SpannableStringBuilder builderr = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(text);

        // Reuse the stored per-character colours, or pick and store random ones
        if (currentElement.fontClr_CustomDialog.size() > 0) {
            // Reads colour i for character i, so a stored list must hold at least text.length()
            // colours.
            for (int i = 0; i < text.length(); i++) {

                color_array = currentElement.fontClr_CustomDialog;
                int colr = color_array.get(i);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colr);
                // Each span covers exactly one character, from i to i + 1.
                str1.setSpan(colorSpan, i, i + 1, 0);
                builderr.append(str1);

            }
            holder.checkBox.setText(str1);
        } else {
            for (int i = 0; i < text.length(); i++) {

                int colr = randomColor();
                // Storing the colour is what lets the next bind of this row take the reuse branch
                // above.
                currentElement.fontClr_CustomDialog.add(colr);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(colr);
                str1.setSpan(colorSpan, i, i + 1, 0);
                builderr.append(str1);

            }
            holder.checkBox.setText(str1);

        }

        // The font file for the row comes from fontNames at the same position; the name is
        // resolved under the assets fonts folder.
        holder.checkBox.setTypeface(Typeface.createFromAsset(this.host.getActivity().getAssets(), "fonts/" + fontNames.get(position)));
        // Reporting to the host happens during binding, so the host learns of a selection once the
        // tapped row is redrawn.
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
            host.onPositionSelected(position);
            host.setSelectedFont(fontNames.get(position));
            Log.e("pos", "" + position);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keep the old index before overwriting it so both rows redraw. Example: row 1
                // checked, tap row 3; rows 1 and 3 rebind, row 1 unchecks and row 3 checks and
                // reports 3.
                int copyOfLastCheckedPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(copyOfLastCheckedPosition);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows fontNames, not items.
        return fontNames.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_change_rotate_selectedname, parent, false);
        return new ColorViewHolder(view);
    }
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        RelativeLayout container;
        public ColorViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.btn_radio);
            container = itemView.findViewById(R.id.rel_selcetName);
        }
    }
    /**
     * Returns an opaque colour with each channel drawn from 0 to 255; for example r 10, g 200, b
     * 30 gives 0xFF0AC81E.
     */
    private int randomColor(){
        Random rand = new Random();

        int r = rand.nextInt(256);
        int g = rand.nextInt(256);
        int b = rand.nextInt(256);

        return Color.argb(255, r, g, b);
    }
}
