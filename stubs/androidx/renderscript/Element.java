/*
 * Stand-in for RenderScript's Element (not served): only the 4-byte RGBA element, which h() gives.
 */
package androidx.renderscript;

public class Element {
    public static Element h(RenderScript renderScript) {
        return new Element();
    }
}
