/*
 * Stand-in for the RenderScript support library (not served): a context object only; the blur
 * that the app asks for runs in Java (ScriptIntrinsicBlur).
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The stand-in holds no native context, so there is nothing to release. */
    public void destroy() {
    }
}
