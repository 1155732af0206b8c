package com.mo.funnyname;

/**
 * State shared between the editor and its panels.
 */
public class AppState {
    /** The font panel applied a font, whose file name is lastText. */
    public static boolean isLoaded;
    public static String lastText;
    /** The background colour panel applied a colour, kept in sampleSize. */
    public static boolean isSaving;
    public static int sampleSize;
    /** The text colour panel applied a colour, kept in pageIndex. */
    public static boolean isEditing;
    public static int pageIndex;
    public static boolean isFontChanged;
    public static int textColorBarPosition;
    public static boolean needsCentering;
}
