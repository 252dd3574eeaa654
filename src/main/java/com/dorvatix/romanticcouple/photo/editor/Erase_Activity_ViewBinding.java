/*
 * Binds each view field of Erase_Activity from the inflated layout when ButterKnife.bind is called
 * on the activity.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Erase_Activity_ViewBinding implements Unbinder {
    /**
     * Each lookup finds the view by id and casts it to the given class. A missing id or a wrong
     * type makes findRequiredViewAsType throw, and the quoted field name goes into that error. All
     * thirteen fields are bound before onCreate uses them.
     */
    public Erase_Activity_ViewBinding(Erase_Activity target, View source) {
        target.seekbar_offset = Utils.findRequiredViewAsType(source, R.id.seekbar_offset, "field 'seekbar_offset'", SeekBar.class);
        target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", ImageView.class);
        target.btn_undo = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'btn_undo'", ImageView.class);
        target.btn_redo = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'btn_redo'", ImageView.class);
        target.linear_erase = Utils.findRequiredViewAsType(source, R.id.linear_erase, "field 'linear_erase'", LinearLayout.class);
        target.relative_main = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        target.seekbar_radius = Utils.findRequiredViewAsType(source, R.id.seekbar_radius, "field 'seekbar_radius'", SeekBar.class);
        target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", ImageView.class);
        target.btn_flip = Utils.findRequiredViewAsType(source, R.id.btn_flip, "field 'btn_flip'", ImageView.class);
        target.btn_eraser = Utils.findRequiredViewAsType(source, R.id.btn_eraser, "field 'btn_eraser'", ImageView.class);
        target.btn_eraser_select = Utils.findRequiredViewAsType(source, R.id.btn_eraser_select, "field 'btn_eraser_select'", ImageView.class);
    }

    /**
     * unbind does nothing, so the activity's fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
