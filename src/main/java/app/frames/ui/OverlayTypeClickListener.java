/*
 * Fills the portrait editor's blend-mode list for a GenericAdapter, labelling each row from names
 * at its position and ignoring the item. A tap maps the position to a mode through
 * activity.getBlendMode and stores it in the static Portrait_Image_Edit_Activity.blendMode. It
 * then redraws the overlay held in EditorUtils.selectedOverlay.
 */
package app.frames.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatix.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.GenericAdapter;

import java.util.List;

/** Rows of the portrait editor's blend-mode list; a tap redraws the chosen overlay in that mode. */
public class OverlayTypeClickListener implements GenericAdapter.ViewHolderCallback {
    public final Portrait_Image_Edit_Activity activity;
    public final List<String> names;

    public OverlayTypeClickListener(Portrait_Image_Edit_Activity activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new Portrait_Image_Edit_Activity.Overlay_Type_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object obj, final int position, Object item, List<Object> payloads) {
        Portrait_Image_Edit_Activity.Overlay_Type_Holder holder = (Portrait_Image_Edit_Activity.Overlay_Type_Holder) obj;
        // names must have an entry for every adapter position, or get throws
        // IndexOutOfBoundsException.
        holder.txt_type.setText(names.get(position));
        holder.txt_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Portrait_Image_Edit_Activity.blendMode = activity.getBlendMode(position);
                // EditorUtils.selectedOverlay is also written by the landscape overlay list, so it
                // holds whichever overlay was tapped last in either editor.
                activity.applyOverlay(EditorUtils.selectedOverlay);
            }
        });
    }
}
