package app.frames.ui;

import androidx.viewpager.widget.ViewPager;

import com.dorvatix.romanticcouple.photo.editor.Start_Activity;

public class StartPageChangeListener implements ViewPager.j {
    public final Start_Activity activity;

    public StartPageChangeListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void b(int i) {
        // select the indicator entry of the shown page
        this.activity.imagesIndicator.c(i).a();
    }

    @Override
    public void a(int i) {

    }
}
