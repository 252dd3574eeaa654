package app.frames.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvatix.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.dorvatix.romanticcouple.photo.editor.R;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;
import app.frames.ui.util.GenericAdapter;

import java.util.List;

/** Rows of the portrait editor's sticker list; a tap puts the shown sticker on the picture. */
public class StickerClickListener implements GenericAdapter.ViewHolderCallback {
    public final Portrait_Image_Edit_Activity activity;

    public StickerClickListener(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new Portrait_Image_Edit_Activity.Sticker_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object obj, final int position, Object item, List<Object> payloads) {
        final Portrait_Image_Edit_Activity.Sticker_Holder holder = (Portrait_Image_Edit_Activity.Sticker_Holder) obj;
        show(holder.img_thumb, position, item);
        holder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the refresh below, so the rebind frames the tapped row.
                EditorUtils.selectedSticker = position;
                // Adds what the thumbnail shows right now, which is null while Glide is still
                // loading it.
                activity.addSticker(shownBitmap(holder.img_thumb));
                activity.recyler_sticker.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Frames the thumbnail when it is the chosen sticker and loads the sticker's stored picture,
     * or its URL while none is stored.
     */
    public static void show(ImageView thumb, int position, Object item) {
        // item must be a CachedImage whose localPath is not null; an empty localPath marks a
        // sticker that is not stored yet.
        FrameDatabase.CachedImage image = (FrameDatabase.CachedImage) item;
        // 0 removes the border, so a recycled row that was selected before is cleared.
        thumb.setBackgroundResource(position == EditorUtils.selectedSticker ? R.drawable.accent_image_border : 0);
        // The stored file is preferred; until it exists, the remote URL is loaded instead.
        Glide.with(thumb.getContext()).load(image.localPath.equals("") ? image.url : EditorUtils.toUri(image.localPath)).into(thumb);
    }

    /** The picture the thumbnail shows, or null while it has not loaded (addSticker ignores null). */
    public static Bitmap shownBitmap(ImageView thumb) {
        // Assumes the loaded drawable is a BitmapDrawable; any other drawable type fails the cast.
        return thumb.getDrawable() == null ? null : ((BitmapDrawable) thumb.getDrawable()).getBitmap();
    }
}
