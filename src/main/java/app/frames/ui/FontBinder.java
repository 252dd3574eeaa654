/*
 * Acts as the row callback a GenericAdapter calls for the landscape editor's font list.
 * onCreateViewHolder inflates the given layout into a Font_Holder, and bindViewHolder fills that
 * holder and wires its tap. The face is loaded through FontClickListener.font, so both editors
 * read fonts from the same asset folder.
 */
package app.frames.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatix.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;

import app.frames.ui.util.GenericAdapter;

import java.util.List;

/** Rows of the landscape editor's font list: each font's file name in its own face; a tap sets it on the text. */
public class FontBinder implements GenericAdapter.ViewHolderCallback {
    public final Landscape_Image_Edit_Activity activity;

    public FontBinder(Landscape_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new Landscape_Image_Edit_Activity.Font_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object obj, int position, Object item, List<Object> payloads) {
        Landscape_Image_Edit_Activity.Font_Holder holder = (Landscape_Image_Edit_Activity.Font_Holder) obj;
        // The item must be a String font file name, or the cast fails. The face is loaded once per
        // bind and captured by the click listener, so a tap reuses the face the row already shows.
        final Typeface typeface = FontClickListener.font(activity.assetManager, (String) item);
        holder.text_font_style.setText((String) item);
        holder.text_font_style.setTypeface(typeface);
        holder.relative_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text's face changes here; unlike the portrait editor, no font name is
                // recorded.
                activity.Text_txt.setTypeface(typeface);
            }
        });
    }
}
