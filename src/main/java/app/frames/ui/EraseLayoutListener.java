package app.frames.ui;

import android.view.ViewTreeObserver;

import com.dorvatix.romanticcouple.photo.editor.Erase_Activity;

/**
 * Waits until the erase screen's mainLayout has a size, then records it and sets up the erase
 * view; it removes itself so this happens once per registration.
 */
public class EraseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The erase screen whose mainLayout is measured and whose erase view is set up.
     */
    public final Erase_Activity activity;

    public EraseLayoutListener(Erase_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int width = activity.mainLayout.getWidth();
        int height = activity.mainLayout.getHeight();
        // Layout can run before mainLayout is measured; returning keeps the listener registered so
        // a later pass with a real size does the setup.
        if (width == 0 || height == 0) {
            return;
        }
        // Removed before the setup so it runs once, even if adding the erase view triggers another
        // layout pass.
        activity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.viewWidth = width;
        activity.viewHeight = height;
        Erase_Activity.initEraseView(activity);
    }
}
