/*
 * Sets Overlay_Holder's img_thumb to the row's Round_Corner_Image_View when the holder calls
 * ButterKnife.bind. A missing id or a wrong view type throws, and unbind has nothing to release.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatix.romanticcouple.photo.editor.Universal.Round_Corner_Image_View;

public class Portrait_Image_Edit_Activity$Overlay_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Overlay_Holder_ViewBinding(Portrait_Image_Edit_Activity.Overlay_Holder target, View source) {
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", Round_Corner_Image_View.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
