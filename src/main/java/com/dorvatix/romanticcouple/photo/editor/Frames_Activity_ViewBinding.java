/*
 * Binds Frames_Activity's tab layout and view pager from its layout when ButterKnife.bind runs.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class Frames_Activity_ViewBinding implements Unbinder {
    public Frames_Activity_ViewBinding(Frames_Activity frames_activity, View view) {
        // The layout id is tabLayout_frame, with a capital L, while the field is tablayout_frame.
        // Both lookups throw if the view is missing or of the wrong type.
        frames_activity.tablayout_frame = Utils.findRequiredViewAsType(view, R.id.tabLayout_frame, "field 'tablayout_frame'", TabLayout.class);
        frames_activity.viewPager_frame = Utils.findRequiredViewAsType(view, R.id.viewPager_frame, "field 'viewPager_frame'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
