/*
 * Connects the views in the face-selection layout to the activity's matching fields. Each required
 * view is looked up by id and checked against the expected widget type.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Select_Face_Activity_ViewBinding implements Unbinder {
    /**
     * Each lookup searches the given root view and fails if the id is missing or has another type;
     * the quoted field name appears in that failure message.
     */
    public Select_Face_Activity_ViewBinding(Select_Face_Activity activity, View view) {
        activity.img_right_face = Utils.findRequiredViewAsType(view, R.id.img_right_face, "field 'img_right_face'", ImageView.class);
        activity.ic_back = Utils.findRequiredViewAsType(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
        activity.btn_next = Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
        activity.btn_left_face = Utils.findRequiredViewAsType(view, R.id.btn_left_face, "field 'btn_left_face'", ImageView.class);
        activity.btn_right_face = Utils.findRequiredViewAsType(view, R.id.btn_right_face, "field 'btn_right_face'", ImageView.class);
        activity.img_main_frame = Utils.findRequiredViewAsType(view, R.id.img_main_frame, "field 'img_main_frame'", ImageView.class);
        activity.relative_main = Utils.findRequiredViewAsType(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        activity.txt_left_face = Utils.findRequiredViewAsType(view, R.id.txt_left_face, "field 'txt_left_face'", TextView.class);
        activity.txt_right_face = Utils.findRequiredViewAsType(view, R.id.txt_right_face, "field 'txt_right_face'", TextView.class);
        activity.img_left_face = Utils.findRequiredViewAsType(view, R.id.img_left_face, "field 'img_left_face'", ImageView.class);
    }

    /**
     * Clears nothing; the activity's view fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
