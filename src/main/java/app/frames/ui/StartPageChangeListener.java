/*
 * Keeps the start screen's tab indicator on the same entry as its ViewPager by selecting the
 * matching tab whenever a page is selected.
 */
package app.frames.ui;

import androidx.viewpager.widget.ViewPager;

import com.dorvatix.romanticcouple.photo.editor.Start_Activity;

public class StartPageChangeListener implements ViewPager.OnPageChangeListener {
    public final Start_Activity activity;

    public StartPageChangeListener(Start_Activity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; the indicator changes only on page selection.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // select the indicator entry of the shown page
        this.activity.imagesIndicator.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
