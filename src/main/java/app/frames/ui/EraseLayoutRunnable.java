package app.frames.ui;

import android.widget.RelativeLayout;

import app.frames.ui.editor.EraseView;

import com.dorvatix.romanticcouple.photo.editor.Erase_Activity;

/**
 * Builds the EraseView from the activity's current bitmap to fit the recorded size, with the radius
 * and offset the seek bars show (in dp), and adds it to mainLayout.
 */
public class EraseLayoutRunnable implements Runnable {
    public final Erase_Activity activity;

    public EraseLayoutRunnable(Erase_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // viewWidth and viewHeight must already hold mainLayout's size, because the view fits the
        // bitmap into exactly that box.
        EraseView eraseView = new EraseView(activity, activity.currentBitmap, activity.viewWidth, activity.viewHeight);
        // Progress is in dp; multiplying by density gives px. For example, 20 at density 2.0 is a
        // 40 px radius.
        eraseView.setRadius((int) (activity.seekbar_radius.getProgress() * activity.density));
        eraseView.setOffset((int) (activity.seekbar_offset.getProgress() * activity.density));
        // Stored on the activity so the seek bar listeners can change this view later.
        activity.eraseView = eraseView;
        activity.mainLayout.addView(eraseView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
