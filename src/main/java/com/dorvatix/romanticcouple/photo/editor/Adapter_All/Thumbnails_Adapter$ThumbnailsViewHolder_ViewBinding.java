/*
 * Binds the thumbnail view holder's image field to the view with id img_thumb in the holder's item
 * view; ButterKnife.bind in the holder's constructor runs this.
 */
package com.dorvatix.romanticcouple.photo.editor.Adapter_All;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorvatix.romanticcouple.photo.editor.R;
import com.dorvatix.romanticcouple.photo.editor.Universal.Round_Corner_Image_View;

public class Thumbnails_Adapter$ThumbnailsViewHolder_ViewBinding implements Unbinder {
  public Thumbnails_Adapter$ThumbnailsViewHolder_ViewBinding(Thumbnails_Adapter
      .ThumbnailsViewHolder target,
      View source) {
    // Fails at bind time if img_thumb is missing or is not a Round_Corner_Image_View.
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", Round_Corner_Image_View.class);
  }

  @Override
  public void unbind() {
  }
}
