/*
 * Fills Sticker_Holder's img_thumb and l1 from a sticker row view during ButterKnife.bind. Either
 * lookup throws when the id is missing or the view has another type, and unbind releases nothing.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity$Sticker_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Sticker_Holder_ViewBinding(Portrait_Image_Edit_Activity.Sticker_Holder target, View source) {
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
