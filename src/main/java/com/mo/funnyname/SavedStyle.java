/*
 * A Serializable record that pairs a font file name with the colour lists drawn for it. The lists
 * start empty rather than null, so callers can add to them without checks.
 */
package com.mo.funnyname;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A font file name with the per-letter colours drawn for it.
 */
public class SavedStyle implements Serializable {
    public String name;
    public String name_dialog;
    public ArrayList<Integer> letterColors = new ArrayList<>();
    public ArrayList<Integer> fontClr_CustomDialog = new ArrayList<>();
    public ArrayList<Integer> saveRandom_clr = new ArrayList<>();
}
