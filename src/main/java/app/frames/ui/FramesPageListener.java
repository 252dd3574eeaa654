/*
 * Keeps Frames_Activity's tab row in step with its ViewPager; only page selection matters, so the
 * scroll callbacks do nothing.
 */
package app.frames.ui;

import androidx.viewpager.widget.ViewPager;

import com.dorvatix.romanticcouple.photo.editor.Frames_Activity;

/** Highlights the tab of the page shown. */
public class FramesPageListener implements ViewPager.OnPageChangeListener {
    public final Frames_Activity activity;

    public FramesPageListener(Frames_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // i is the index of the newly selected page.
        Frames_Activity.highlightTab(activity, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
