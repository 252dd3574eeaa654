/*
 * Builds and binds the overlay thumbnail list for the portrait editor. Each thumbnail shows the
 * drawable from activity.overlayIds at its position, and the one at EditorUtils.selectedOverlay
 * gets a border. A tap stores the position in that shared static field, applies the overlay and
 * rebinds the whole list.
 */
package app.frames.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvatix.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.dorvatix.romanticcouple.photo.editor.R;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.GenericAdapter;

import java.util.List;

public class OverlayAdapter implements GenericAdapter.ViewHolderCallback {
    public final Portrait_Image_Edit_Activity activity;

    public OverlayAdapter(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, final int viewType, int layoutId) {
        return new Portrait_Image_Edit_Activity.Overlay_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object viewHolder, final int position, Object item, List<Object> list) {
        Portrait_Image_Edit_Activity.Overlay_Holder holder = (Portrait_Image_Edit_Activity.Overlay_Holder) viewHolder;
        ImageView img;
        Drawable background;
        // Both branches set the background, so a recycled view never keeps a border left from an
        // earlier position.
        if (position == EditorUtils.selectedOverlay) {
            img = holder.img_thumb;
            background = activity.activity.getResources().getDrawable(R.drawable.accent_image_border);
        } else {
            img = holder.img_thumb;
            background = null;
        }
        img.setBackground(background);
        holder.img_thumb.setImageDrawable(activity.activity.getResources().getDrawable(activity.overlayIds.get(position)));
        holder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a static field, so the selection outlives this adapter and is what each
                // later bind compares against.
                EditorUtils.selectedOverlay = position;
                activity.applyOverlay(EditorUtils.selectedOverlay);
                // refresh the list so the selection border moves
                activity.recyler_overlay.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
