/*
 * Sets Overlay_Type_Holder's txt_type from the row view during ButterKnife.bind. A missing id or a
 * view that is not a TextView throws, and unbind releases nothing.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding(Portrait_Image_Edit_Activity.Overlay_Type_Holder target, View source) {
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
