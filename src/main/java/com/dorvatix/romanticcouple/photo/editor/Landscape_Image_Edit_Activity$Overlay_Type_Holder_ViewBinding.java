/*
 * Fills Overlay_Type_Holder.txt_type with the TextView found by id in the item view, failing
 * through findRequiredViewAsType if it is absent. The unbind method is empty.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Landscape_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding implements Unbinder {
    public Landscape_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding(Landscape_Image_Edit_Activity.Overlay_Type_Holder target, View source) {
     target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);	    }

    public void unbind() {
    }
}
