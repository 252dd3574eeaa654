package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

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
        erase_activity.seekbar_offset = Utils.findRequiredViewAsType(view, R.id.seekbar_offset, "field 'seekbar_offset'", SeekBar.class);
        erase_activity.ic_back = Utils.findRequiredViewAsType(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
        erase_activity.btn_next = Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
        erase_activity.btn_undo = Utils.findRequiredViewAsType(view, R.id.btn_undo, "field 'btn_undo'", ImageView.class);
        erase_activity.btn_redo = Utils.findRequiredViewAsType(view, R.id.btn_redo, "field 'btn_redo'", ImageView.class);
        erase_activity.linear_erase = Utils.findRequiredViewAsType(view, R.id.linear_erase, "field 'linear_erase'", LinearLayout.class);
        erase_activity.relative_main = Utils.findRequiredViewAsType(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        erase_activity.mainLayout = Utils.findRequiredViewAsType(view, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        erase_activity.seekbar_radius = Utils.findRequiredViewAsType(view, R.id.seekbar_radius, "field 'seekbar_radius'", SeekBar.class);
        erase_activity.btn_reset = Utils.findRequiredViewAsType(view, R.id.btn_reset, "field 'btn_reset'", ImageView.class);
        erase_activity.btn_flip = Utils.findRequiredViewAsType(view, R.id.btn_flip, "field 'btn_flip'", ImageView.class);
        erase_activity.btn_eraser = Utils.findRequiredViewAsType(view, R.id.btn_eraser, "field 'btn_eraser'", ImageView.class);
        erase_activity.btn_eraser_select = Utils.findRequiredViewAsType(view, R.id.btn_eraser_select, "field 'btn_eraser_select'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
