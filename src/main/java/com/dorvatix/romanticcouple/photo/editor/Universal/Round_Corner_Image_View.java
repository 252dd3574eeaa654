package com.dorvatix.romanticcouple.photo.editor.Universal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image is clipped to the view's rectangle with rounded corners (radius 8dp).
 * The background is drawn before onDraw and is not clipped.
 */
public class Round_Corner_Image_View extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public Round_Corner_Image_View(Context context) {
        this(context, null);
    }

    public Round_Corner_Image_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Round_Corner_Image_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp converted to pixels. On a density of 2.0 this gives 16px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is rebuilt on every draw, so the rounded clip follows any size change.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw limits only the image. The background was already drawn by
        // draw() before onDraw runs.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
