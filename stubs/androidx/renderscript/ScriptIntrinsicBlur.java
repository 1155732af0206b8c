/*
 * Stand-in for RenderScript's ScriptIntrinsicBlur (not served): a Gaussian blur computed in Java,
 * one horizontal and one vertical pass, with sigma = 0.4 * radius + 0.6 and edges clamped.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    /**
     * Any element is accepted here; the library's create throws unless the element is U8 or U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * No range check in this stub; the library's setRadius throws for a radius outside (0, 25].
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Writes the blurred input into output, which has the input's size. */
    public void forEach(Allocation output) {
        float[] kernel = kernel();
        int[] rows = new int[input.pixels.length];
        pass(input.pixels, rows, input.width, input.height, 1, input.width, kernel);
        pass(rows, output.pixels, input.height, input.width, input.width, 1, kernel);
    }

    private float[] kernel() {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * Blurs along lines: `lines` lines of `length` pixels, `step` apart within a line and
     * `lineStep` apart between lines.
     */
    private static void pass(int[] from, int[] to, int length, int lines, int step, int lineStep, float[] kernel) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int pixel = from[start + Math.max(0, Math.min(length - 1, i + k)) * step];
                    float w = kernel[k + r];
                    a += w * (pixel >>> 24);
                    red += w * ((pixel >> 16) & 0xff);
                    g += w * ((pixel >> 8) & 0xff);
                    b += w * (pixel & 0xff);
                }
                to[start + i * step] = Math.round(a) << 24 | Math.round(red) << 16 | Math.round(g) << 8 | Math.round(b);
            }
        }
    }
}
