/*
 * A custom View that sizes itself exactly to a given bitmap and paints it at its top-left corner.
 */
package com.mo.funnyname;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The editor's canvas content: shows the rendered text bitmap at its own size.
 */
public class SandboxView extends View {
    private final Bitmap bitmap;

    public SandboxView(Fragment fragment, Bitmap bitmap) {
        // Takes the fragment's activity as its context, so the fragment must be attached when the
        // view is built; getActivity() is null otherwise.
        super(fragment.getActivity());
        this.bitmap = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view reports the bitmap's size even when the
        // parent offers less room.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
