package app.frames.ui.editor;

/**
 * Told by an editor's sliders while the brightness, contrast and saturation of the picture are
 * being adjusted.
 */
public interface FilterListener {
    /**
     * Brightness is an integer offset; saturation and contrast are float factors.
     */
    void onBrightnessChanged(int brightness);

    void onSaturationChanged(float saturation);

    void onContrastChanged(float contrast);

    void onStartTrackingTouch();

    void onStopTrackingTouch();
}
