/*
 * Fills Font_Holder's text_font_style and relative_back from a font row view when the holder calls
 * ButterKnife.bind. A missing id or a view of another type throws, and unbind has nothing to
 * release.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity$Font_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Font_Holder_ViewBinding(Portrait_Image_Edit_Activity.Font_Holder target, View source) {
    target.text_font_style = Utils.findRequiredViewAsType(source, R.id.text_font_style, "field 'text_font_style'", TextView.class);
    target.relative_back = Utils.findRequiredViewAsType(source, R.id.relative_back, "field 'relative_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
