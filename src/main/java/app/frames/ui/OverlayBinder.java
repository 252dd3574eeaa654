/*
 * Binds the landscape editor's overlay thumbnails for a GenericAdapter. Each row shows the
 * drawable from activity.overlayIds at its position, with a border when that position equals the
 * shared EditorUtils.selectedOverlay. Tapping a row stores its position there, has the activity
 * apply that overlay, and then rebinds the list.
 */
package app.frames.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatix.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.dorvatix.romanticcouple.photo.editor.R;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.GenericAdapter;

import java.util.List;

/** Rows of the landscape editor's overlay list, as OverlayAdapter makes the portrait ones. */
public class OverlayBinder implements GenericAdapter.ViewHolderCallback {
    public final Landscape_Image_Edit_Activity activity;

    public OverlayBinder(Landscape_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new Landscape_Image_Edit_Activity.Overlay_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object obj, final int position, Object item, List<Object> payloads) {
        Landscape_Image_Edit_Activity.Overlay_Holder holder = (Landscape_Image_Edit_Activity.Overlay_Holder) obj;
        // Passing 0 clears the background, so a rebound row that is no longer selected loses its
        // old border.
        holder.img_thumb.setBackgroundResource(position == EditorUtils.selectedOverlay ? R.drawable.accent_image_border : 0);
        // The item argument is unused here; the thumbnail comes from overlayIds by position, so
        // that list must cover every adapter position.
        holder.img_thumb.setImageResource(activity.overlayIds.get(position));
        holder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorUtils.selectedOverlay = position;
                activity.applyOverlay(EditorUtils.selectedOverlay);
                // refresh the list so the selection border moves
                activity.recyler_overlay.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
