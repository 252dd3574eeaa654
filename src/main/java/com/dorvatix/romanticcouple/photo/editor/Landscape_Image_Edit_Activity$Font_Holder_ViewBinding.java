package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds the font row views by id. A missing view fails through findRequiredViewAsType, which names the field.
 * unbind does nothing.
 */
public class Landscape_Image_Edit_Activity$Font_Holder_ViewBinding implements Unbinder {
    public Landscape_Image_Edit_Activity$Font_Holder_ViewBinding(Landscape_Image_Edit_Activity.Font_Holder target, View source) {
     target.text_font_style = Utils.findRequiredViewAsType(source, R.id.text_font_style, "field 'text_font_style'", TextView.class);	  target.relative_back = Utils.findRequiredViewAsType(source, R.id.relative_back, "field 'relative_back'", RelativeLayout.class);
    }

    public void unbind() {
    }
}
