/*
 * Binds the landscape editor's sticker thumbnails for a GenericAdapter, reusing
 * StickerClickListener's static show and shownBitmap so both editors display and pick stickers the
 * same way. The tapped position goes into the shared EditorUtils.selectedSticker, the bitmap the
 * thumbnail shows goes to addSticker, and then the list is redrawn.
 */
package app.frames.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatix.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.GenericAdapter;

import java.util.List;

/** Rows of the landscape editor's sticker list, shown as StickerClickListener shows them. */
public class StickerBinder implements GenericAdapter.ViewHolderCallback {
    public final Landscape_Image_Edit_Activity activity;

    public StickerBinder(Landscape_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new Landscape_Image_Edit_Activity.Sticker_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object obj, final int position, Object item, List<Object> payloads) {
        // holder is final so the click listener can read its thumbnail when tapped, after Glide
        // has had time to load it.
        final Landscape_Image_Edit_Activity.Sticker_Holder holder = (Landscape_Image_Edit_Activity.Sticker_Holder) obj;
        StickerClickListener.show(holder.img_thumb, position, item);
        holder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorUtils.selectedSticker = position;
                activity.addSticker(StickerClickListener.shownBitmap(holder.img_thumb));
                // Rebinding every row moves the selection border to the tapped thumbnail.
                activity.recyler_sticker.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
