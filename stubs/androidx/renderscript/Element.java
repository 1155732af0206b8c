/*
 * Stand-in for RenderScript's Element (not served): only the 4-byte RGBA element, which U8_4 gives.
 */
package androidx.renderscript;

public class Element {
    public static Element U8_4(RenderScript renderScript) {
        return new Element();
    }
}
