/*
 * Looks up img_thumb as an ImageView and l1 as a RelativeLayout in the item view and stores both
 * on Sticker_Holder. If either is missing, findRequiredViewAsType throws and names the field.
 * unbind is empty.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Landscape_Image_Edit_Activity$Sticker_Holder_ViewBinding implements Unbinder {
    public Landscape_Image_Edit_Activity$Sticker_Holder_ViewBinding(Landscape_Image_Edit_Activity.Sticker_Holder target, View source) {
     target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);	  target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", RelativeLayout.class);
    }

    public void unbind() {
    }
}
