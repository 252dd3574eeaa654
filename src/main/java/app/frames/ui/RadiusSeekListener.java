/*
 * Passes the erase screen's radius seek bar to its EraseView while the bar moves; touch start and
 * stop need no work.
 */
package app.frames.ui;

import android.widget.SeekBar;

import com.dorvatix.romanticcouple.photo.editor.Erase_Activity;

/** Sets the erase radius to the seek bar's progress in dp. */
public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Erase_Activity activity;

    public RadiusSeekListener(Erase_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in dp, so 20 at density 2.0 gives 40 px; this applies from the next stroke.
        activity.eraseView.setRadius((int) (progress * activity.density));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
