package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;

/**
 * Binds each view field of Erase_Activity by its layout id; the string names the field for the
 * error raised when an id is missing or of the wrong type.
 */
public class Erase_Activity_ViewBinding implements Unbinder {
    /**
     * All thirteen fields are set here, so every listener and visibility call in the activity
     * relies on this running first through ButterKnife.bind.
     */
    public Erase_Activity_ViewBinding(Erase_Activity erase_activity, View view) {
        erase_activity.seekbar_offset = c.b.a_2.a(view, R.id.seekbar_offset, "field 'seekbar_offset'", SeekBar.class);
        erase_activity.ic_back = c.b.a_2.a(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
        erase_activity.btn_next = c.b.a_2.a(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
        erase_activity.btn_undo = c.b.a_2.a(view, R.id.btn_undo, "field 'btn_undo'", ImageView.class);
        erase_activity.btn_redo = c.b.a_2.a(view, R.id.btn_redo, "field 'btn_redo'", ImageView.class);
        erase_activity.linear_erase = c.b.a_2.a(view, R.id.linear_erase, "field 'linear_erase'", LinearLayout.class);
        erase_activity.relative_main = c.b.a_2.a(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        erase_activity.mainLayout = c.b.a_2.a(view, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        erase_activity.seekbar_radius = c.b.a_2.a(view, R.id.seekbar_radius, "field 'seekbar_radius'", SeekBar.class);
        erase_activity.btn_reset = c.b.a_2.a(view, R.id.btn_reset, "field 'btn_reset'", ImageView.class);
        erase_activity.btn_flip = c.b.a_2.a(view, R.id.btn_flip, "field 'btn_flip'", ImageView.class);
        erase_activity.btn_eraser = c.b.a_2.a(view, R.id.btn_eraser, "field 'btn_eraser'", ImageView.class);
        erase_activity.btn_eraser_select = c.b.a_2.a(view, R.id.btn_eraser_select, "field 'btn_eraser_select'", ImageView.class);
    }
}
