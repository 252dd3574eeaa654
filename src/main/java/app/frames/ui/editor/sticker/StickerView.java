package app.frames.ui.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker: a bitmap drawn under a Matrix. In edit mode a frame is drawn around it with a red
 * delete handle on the top-left corner and a blue scale/rotate handle on the bottom-right corner
 * (corners of the bitmap as it is drawn, so they turn with it). A touch that hits neither the
 * bitmap nor a shown handle is not taken, so stickers below can get it.
 */
public class StickerView extends View {

    /** What the sticker reports to its screen. */
    public interface OperationListener {
        /** The delete handle was touched. */
        void onRemove();

        /** The bitmap was touched. */
        void onBringToFront(StickerView stickerView);

        /** The bitmap was touched while this sticker was not in edit mode. */
        void onSelected(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Radius of a handle, drawn and touched, in px (16dp). */
    private final float handleRadius;

    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;

    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    private final float[] centre = new float[2];

    public StickerView(Context context) {
        super(context);
        // 16 dp in px, so 48 px at density 3.0.
        handleRadius = 16 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    /**
     * Sets the bitmap and places it centred in the view, scaled so it fills half the view's width
     * or height, whichever is reached first. Without a size yet, it is placed when the view gets one.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so a new bitmap is placed again rather than kept under the old bitmap's matrix.
        placed = false;
        // The size is 0 before layout, so in that case placement waits for onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            place(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The matrix the bitmap is drawn under. */
    public Matrix getStickerMatrix() {
        return matrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // placed stops a later resize from resetting the moves, scales and turns the user made.
        if (bitmap != null && !placed) {
            place(w, h);
        }
    }

    private void place(int w, int h) {
        // Half-size fit: an 800x400 bitmap in 1000x1000 gives min(0.625, 1.25) = 0.625. It is
        // drawn 500x250 with its corner at (250, 375).
        float scale = Math.min(w / 2f / bitmap.getWidth(), h / 2f / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /** The bitmap's corners as drawn: top-left, top-right, bottom-right, bottom-left (x, y pairs). */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the matrix makes the corners follow moves, scales and turns.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bitmap must be set before the first draw.
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // Wraps to corner 0, so the last edge closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            // c[0], c[1] is the top-left corner and c[4], c[5] the bottom-right.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius;
    }

    private boolean insideBitmap(float x, float y) {
        // Each hit test inverts the current matrix, so the test follows every move, scale and
        // turn.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // The delete handle is tested first, so it wins where it overlaps the scale handle
                // or the bitmap.
                if (inEdit && near(x, y, c[0], c[1])) {
                    // operationListener must be set before this sticker gets touches; every branch
                    // that takes a touch calls it.
                    operationListener.onRemove();
                    mode = MODE_NONE;
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    // The centre of the bitmap as drawn is the midpoint of two opposite corners.
                    centre[0] = (c[0] + c[4]) / 2f;
                    centre[1] = (c[1] + c[5]) / 2f;
                    // The starting distance and angle from the centre; each move scales and turns
                    // by its change from these.
                    lastDistance = (float) Math.hypot(x - centre[0], y - centre[1]);
                    lastAngle = angle(x, y);
                    mode = MODE_SCALE_ROTATE;
                    return true;
                }
                // Out of edit mode the handles are not hit, so only the bitmap itself takes the
                // touch.
                if (insideBitmap(x, y)) {
                    // Moves this view to the top of its parent, so it draws over the others and
                    // gets touches first.
                    bringToFront();
                    operationListener.onBringToFront(this);
                    if (!inEdit) {
                        operationListener.onSelected(this);
                    }
                    lastX = x;
                    lastY = y;
                    mode = MODE_DRAG;
                    return true;
                }
                // Not taken, so the touch goes on to stickers below.
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE_ROTATE) {
                    float distance = (float) Math.hypot(x - centre[0], y - centre[1]);
                    float angle = angle(x, y);
                    // A ratio of distances: moving from 100 px to 150 px away from the centre
                    // scales by 1.5.
                    float scale = distance / lastDistance;
                    // Both pivot on the centre fixed at DOWN; scaling and turning about it leave
                    // it in place.
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    // atan2 jumps between 180 and -180 on the left side. The difference then jumps
                    // by 360, a full turn, which draws the same.
                    matrix.postRotate(angle - lastAngle, centre[0], centre[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode ends the gesture; moves without a new DOWN change nothing.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Angle in degrees of the point as seen from the bitmap's centre. */
    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
    }
}
