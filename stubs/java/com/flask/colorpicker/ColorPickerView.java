// Stand-in for QuadFlask colorpicker (not served here): a plain view of colour dots; a touch picks
// the nearest dot.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws {@code density} colour samples around a centre disc that shows the selected colour.
 * FLOWER lays them on a sunflower spiral, growing and more saturated outwards; CIRCLE puts equal
 * dots on one ring. A sample's hue is its angle. The selected sample has an outline.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final float GOLDEN_ANGLE = 137.508f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private int selectedIndex = -1;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /** Selects a colour that no sample is marked for, e.g. the dialog's starting colour. */
    public void setInitialColor(int color) {
        selectedColor = color;
        selectedIndex = -1;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Angle of sample i in degrees, which is also its hue. */
    private float angle(int i) {
        return wheelType == WHEEL_TYPE.FLOWER ? (i * GOLDEN_ANGLE) % 360f : i * 360f / density;
    }

    /** Share of the way from the centre disc to the rim where sample i sits (0..1). */
    private float reach(int i) {
        return wheelType == WHEEL_TYPE.FLOWER ? (float) Math.sqrt((i + 1f) / density) : 1f;
    }

    private int sampleColor(int i) {
        float saturation = wheelType == WHEEL_TYPE.FLOWER ? 0.3f + 0.7f * reach(i) : 1f;
        return Color.HSVToColor(new float[]{angle(i), saturation, 1f});
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float distance(int i) {
        return radius() * (0.3f + 0.55f * reach(i));
    }

    private float dotRadius(int i) {
        return radius() * (wheelType == WHEEL_TYPE.FLOWER ? 0.04f + 0.08f * reach(i) : 0.1f);
    }

    private float sampleX(int i) {
        return getWidth() / 2f + distance(i) * (float) Math.cos(Math.toRadians(angle(i)));
    }

    private float sampleY(int i) {
        return getHeight() / 2f + distance(i) * (float) Math.sin(Math.toRadians(angle(i)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize(Math.round(240 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius() * 0.2f, paint);
        for (int i = 0; i < density; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(sampleColor(i));
            canvas.drawCircle(sampleX(i), sampleY(i), dotRadius(i), paint);
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dotRadius(i) * 0.3f);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(sampleX(i), sampleY(i), dotRadius(i), paint);
            }
        }
    }

    /** A press or drag picks the sample nearest to the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int nearest = 0;
            for (int i = 1; i < density; i++) {
                if (Math.hypot(sampleX(i) - event.getX(), sampleY(i) - event.getY())
                        < Math.hypot(sampleX(nearest) - event.getX(), sampleY(nearest) - event.getY())) {
                    nearest = i;
                }
            }
            selectedIndex = nearest;
            selectedColor = sampleColor(nearest);
            invalidate();
            if (listener != null) {
                listener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
