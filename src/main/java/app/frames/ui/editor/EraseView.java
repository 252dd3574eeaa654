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
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap scaled to fit and centred in width x height; each touch stroke erases a circle of
 * the set radius along the finger, the set offset above it. Strokes are kept in bitmap coordinates
 * and replayed on the original for undo, redo and reset.
 */
public class EraseView extends View {

    /** One finger stroke: its path and radius, both in bitmap coordinates. */
    private static class Stroke {
        final Path path = new Path();
        final float radius;

        Stroke(float radius) {
            this.radius = radius;
        }
    }

    private final Bitmap original;
    private final Bitmap working;
    private final Canvas workingCanvas;
    private final Matrix fit = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float scale;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filtering smooths the bitmap when fit scales it up or down.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private Stroke current;
    private int radius;
    private int offset;

    public EraseView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        original = bitmap;
        // A separate ARGB_8888 bitmap, so erased pixels can be transparent and the original stays
        // untouched for replays.
        working = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        workingCanvas = new Canvas(working);
        // A 2000x1000 bitmap in 1000x1000 gives min(0.5, 1.0) = 0.5: drawn 1000x500 and moved down
        // 250.
        scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        fit.setScale(scale, scale);
        fit.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        fit.invert(inverse);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        render();
    }

    /** The erase radius in view pixels, used from the next stroke on. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** How many view pixels above the finger the erase point sits. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The offset is subtracted in view pixels before mapping, so the erase point stays the
        // same screen distance above the finger at any scale.
        float[] point = {event.getX(), event.getY() - offset};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The radius is in view px; dividing by scale stores it in bitmap px. For example,
                // 40 px at scale 0.5 is 80, so it erases the size shown on screen.
                current = new Stroke(radius / scale);
                // A line to the same point makes a tap erase one round dot.
                current.path.moveTo(point[0], point[1]);
                current.path.lineTo(point[0], point[1]);
                strokes.add(current);
                // A new stroke drops the redo history.
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                current.path.lineTo(point[0], point[1]);
                break;
            default:
                // Other actions, such as a second finger, leave the stroke and bitmap as they are.
                return true;
        }
        // Clearing is idempotent, so drawing the whole stroke again only adds the new segment.
        drawStroke(current);
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            current = null;
        }
        return true;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public void undo() {
        // Call only when canUndo is true; removing from an empty list throws.
        undone.add(strokes.remove(strokes.size() - 1));
        render();
    }

    public void redo() {
        // Call only when canRedo is true; removing from an empty list throws.
        strokes.add(undone.remove(undone.size() - 1));
        render();
    }

    /** Back to the bitmap as given, with nothing to undo or redo. */
    public void reset() {
        strokes.clear();
        undone.clear();
        render();
    }

    /** A copy of the result at the bitmap's own size, erased pixels transparent. */
    public Bitmap getBitmap() {
        // A copy, so later strokes, undos or resets do not change a bitmap already handed out.
        return working.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(working, fit, bitmapPaint);
    }

    private void drawStroke(Stroke stroke) {
        // A stroke width is a full width, so it is twice the radius.
        clearPaint.setStrokeWidth(stroke.radius * 2);
        workingCanvas.drawPath(stroke.path, clearPaint);
    }

    /** Redraws the original and replays every kept stroke on it. */
    private void render() {
        // Cleared first because drawing the original over itself would build up the alpha of its
        // semi-transparent pixels.
        working.eraseColor(Color.TRANSPARENT);
        workingCanvas.drawBitmap(original, 0, 0, null);
        for (Stroke stroke : strokes) {
            drawStroke(stroke);
        }
        invalidate();
    }
}
