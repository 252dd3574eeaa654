package app.frames.ui;

import android.widget.SeekBar;

import com.dorvatix.romanticcouple.photo.editor.Erase_Activity;

/**
 * Sets how far above the finger the erase point sits to the seek bar's progress in dp; the offset
 * is straight up, so offsetY holds it and offsetX stays 0.
 */
public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Erase_Activity activity;

    public OffsetSeekListener(Erase_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Kept in px on the activity. For example, progress 30 at density 2.0 puts the erase point
        // 60 px above the finger.
        activity.offsetY = (int) (progress * activity.density);
        // eraseView must already exist; progress changes before the erase view is built would
        // reach a null field.
        activity.eraseView.setOffset(activity.offsetY);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
