/*
 * Fills Overlay_Holder.img_thumb with the Round_Corner_Image_View found by id in the item view. If
 * that view is missing or of the wrong type, findRequiredViewAsType throws and names the field.
 * unbind clears nothing.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorvatix.romanticcouple.photo.editor.Universal.Round_Corner_Image_View;

public class Landscape_Image_Edit_Activity$Overlay_Holder_ViewBinding implements Unbinder {
    public Landscape_Image_Edit_Activity$Overlay_Holder_ViewBinding(Landscape_Image_Edit_Activity.Overlay_Holder target, View source) {
     target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", Round_Corner_Image_View.class);	    }

    public void unbind() {
    }
}
