/*
 * Serves as the GenericAdapter row callback for the portrait editor's font list, and also holds
 * the font loader that the landscape FontBinder shares. Each bind fills a Font_Holder made by
 * onCreateViewHolder with the item's file name drawn in its own face. A tap applies that face to
 * Text_txt and keeps the file name in fontName.
 */
package app.frames.ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatix.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;

import app.frames.ui.util.GenericAdapter;

import java.util.List;

/** Rows of the portrait editor's font list: each font's file name in its own face; a tap sets it on the text. */
public class FontClickListener implements GenericAdapter.ViewHolderCallback {
    public final Portrait_Image_Edit_Activity activity;

    public FontClickListener(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new Portrait_Image_Edit_Activity.Font_Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(Object obj, int position, Object item, List<Object> payloads) {
        Portrait_Image_Edit_Activity.Font_Holder holder = (Portrait_Image_Edit_Activity.Font_Holder) obj;
        // The item must be a String naming a file under all_fonts; any other type fails this cast.
        final String name = (String) item;
        final Typeface typeface = font(activity.assets, name);
        holder.text_font_style.setText(name);
        holder.text_font_style.setTypeface(typeface);
        holder.relative_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.Text_txt.setTypeface(typeface);
                // The name is stored together with the face; the landscape FontBinder sets only
                // the face.
                activity.fontName = name;
            }
        });
    }

    /** The typeface of a font file in assets/all_fonts. */
    public static Typeface font(AssetManager assets, String name) {
        // createFromAsset throws when no such asset exists, so a bad name fails while the row is
        // being bound.
        return Typeface.createFromAsset(assets, "all_fonts/" + name);
    }
}
