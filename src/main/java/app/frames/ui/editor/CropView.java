package app.frames.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap scaled to fit and centred, and records the outline the finger traces (one
 * stroke, in bitmap coordinates); crop cuts out what the outline encloses.
 */
public class CropView extends View {
    private final Bitmap bitmap;
    private final Matrix fit = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Path path = new Path();
    private final Path shown = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fit scale: a 1000x500 bitmap in a 500x500 view gives min(0.5, 1.0) = 0.5. It is drawn
        // 500x250 and moved down by (500 - 250) / 2 = 125.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        fit.setScale(scale, scale);
        fit.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        // inverse maps touches from view pixels back to bitmap pixels.
        fit.invert(inverse);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // Points are stored in bitmap coordinates, so crop works at full resolution whatever the
        // view size.
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new trace replaces the old outline.
                path.reset();
                path.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(point[0], point[1]);
                // Closing joins the last point to the first, so the traced outline encloses an
                // area to fill.
                path.close();
                break;
        }
        invalidate();
        return true;
    }

    /** True when the traced outline encloses some of the bitmap. */
    public boolean hasPath() {
        // A tap, or a trace with zero width or height inside the bitmap, gives empty bounds and
        // counts as no outline.
        return !bounds().isEmpty();
    }

    /** The outline's part of the bitmap, cropped to the outline's bounds, transparent outside it; null without an outline. */
    public Bitmap crop() {
        Rect bounds = bounds();
        if (bounds.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts so the bounds' top-left corner lands at 0,0 of the result.
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled outline is drawn as an opaque mask first; SRC_IN then keeps bitmap pixels
        // only where the mask covers.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, fit, null);
        // The path stays in bitmap coordinates; it is mapped through fit into shown on every draw.
        path.transform(fit, shown);
        canvas.drawPath(shown, linePaint);
    }

    /** The outline's bounds in bitmap pixels, limited to the bitmap. */
    private Rect bounds() {
        RectF outline = new RectF();
        path.computeBounds(outline, true);
        Rect bounds = new Rect();
        outline.roundOut(bounds);
        // The parts of a trace outside the picture are dropped; an outline lying wholly outside
        // counts as none.
        if (!bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            bounds.setEmpty();
        }
        return bounds;
    }
}
