/*
 * Mutable static flags and values through which the editor and its panels pass results. A panel
 * sets a value together with its matching is...Applied flag, and the editor reads both. Being
 * static, they outlive any single fragment.
 */
package com.mo.funnyname;

/**
 * State shared between the editor and its panels.
 */
public class AppState {
    /** The font panel applied a font, whose file name is appliedFont. */
    public static boolean isFontApplied;
    public static String appliedFont;
    /** The background colour panel applied a colour, kept in backgroundColor. */
    public static boolean isBackgroundColorApplied;
    public static int backgroundColor;
    /** The text colour panel applied a colour, kept in textColor. */
    public static boolean isTextColorApplied;
    public static int textColor;
    /** The text colour panel was cancelled: the editor redraws in textColor. */
    public static boolean isTextColorCancelled;
    /**
     * Last position of the text colour bar; EditorTest expects a reopened panel to put its thumb
     * back there.
     */
    public static int textColorBarPosition;
    public static boolean needsCentering;
}
