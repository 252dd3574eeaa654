/*
 * Looks up each view in source by its id and assigns it, cast to the class given, to the matching
 * field of target. A missing id or a view of another type throws while the constructor runs, so
 * the activity layout must contain all 29 ids bound here, the same ids
 * Landscape_Image_Edit_Activity_ViewBinding binds. unbind is empty, so the fields keep their views
 * once binding is done.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds each view field of Portrait_Image_Edit_Activity by its layout id. linear_edit_filter is
 * looked up by the activity itself; the text dialog's views are not in the activity layout.
 */
public class Portrait_Image_Edit_Activity_ViewBinding implements Unbinder {
    public Portrait_Image_Edit_Activity_ViewBinding(Portrait_Image_Edit_Activity target, View source) {
        // The string passed with each id serves only the error message on failure; the class
        // decides which type the found view must have.
        target.btn_text_select = Utils.findRequiredViewAsType(source, R.id.btn_text_select, "field 'btn_text_select'", ImageView.class);
        // The text views here are required like the rest, so they must be in the layout given as
        // source even though the existing comment speaks of a text dialog.
        target.Text_txt = Utils.findRequiredViewAsType(source, R.id.Text_txt, "field 'Text_txt'", TextView.class);
        target.textView_done = Utils.findRequiredViewAsType(source, R.id.textView_done, "field 'textView_done'", TextView.class);
        target.Text_frame_layout = Utils.findRequiredViewAsType(source, R.id.Text_frame_layout, "field 'Text_frame_layout'", FrameLayout.class);
        target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.stickerLayout, "field 'stickerLayout'", RelativeLayout.class);
        // Lookups don't depend on one another, so their order is free; the first one that throws
        // leaves every field after it unassigned.
        target.img_select_color = Utils.findRequiredViewAsType(source, R.id.img_select_color, "field 'img_select_color'", ImageView.class);
        target.img_selected_color = Utils.findRequiredViewAsType(source, R.id.img_selected_color, "field 'img_selected_color'", ImageView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ImageView.class);
        // Overlay, sticker, filter and text each come with a btn_ button and a btn_..._select
        // view, and both must exist in the layout.
        target.btn_overlay_select = Utils.findRequiredViewAsType(source, R.id.btn_overlay_select, "field 'btn_overlay_select'", ImageView.class);
        target.btn_overlay = Utils.findRequiredViewAsType(source, R.id.btn_overlay, "field 'btn_overlay'", ImageView.class);
        target.btn_sticker_select = Utils.findRequiredViewAsType(source, R.id.btn_sticker_select, "field 'btn_sticker_select'", ImageView.class);
        target.btn_sticker = Utils.findRequiredViewAsType(source, R.id.btn_sticker, "field 'btn_sticker'", ImageView.class);
        target.btn_filter_select = Utils.findRequiredViewAsType(source, R.id.btn_filter_select, "field 'btn_filter_select'", ImageView.class);
        target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", ImageView.class);
        target.btn_text = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btn_text'", ImageView.class);
        // The containers bound next are only located here; what they hold and when they show is up
        // to the activity.
        target.relative_main = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        target.relative_add_text = Utils.findRequiredViewAsType(source, R.id.relative_add_text, "field 'relative_add_text'", RelativeLayout.class);
        target.relative_filter_container = Utils.findRequiredViewAsType(source, R.id.relative_filter_container, "field 'relative_filter_container'", RelativeLayout.class);
        target.main_image = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'main_image'", ImageView.class);
        // Ids are matched exactly as written, recyler_ included, so renaming one in the layout
        // breaks its line here.
        target.recyler_overlay = Utils.findRequiredViewAsType(source, R.id.recyler_overlay, "field 'recyler_overlay'", RecyclerView.class);
        target.recyler_overlay_type = Utils.findRequiredViewAsType(source, R.id.recyler_overlay_type, "field 'recyler_overlay_type'", RecyclerView.class);
        target.recyler_sticker = Utils.findRequiredViewAsType(source, R.id.recyler_sticker, "field 'recyler_sticker'", RecyclerView.class);
        target.recyler_filter = Utils.findRequiredViewAsType(source, R.id.recyler_filter, "field 'recyler_filter'", RecyclerView.class);
        target.relative_overlay_container = Utils.findRequiredViewAsType(source, R.id.relative_overlay_container, "field 'relative_overlay_container'", RelativeLayout.class);
        // Bound as plain SeekBar, so their ranges and starting positions come from the layout and
        // their listeners are the activity's to set.
        target.seekbar_brightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbar_brightness'", SeekBar.class);
        target.seekbar_contrast = Utils.findRequiredViewAsType(source, R.id.seekbar_contrast, "field 'seekbar_contrast'", SeekBar.class);
        target.seekbar_saturation = Utils.findRequiredViewAsType(source, R.id.seekbar_saturation, "field 'seekbar_saturation'", SeekBar.class);
        target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
        // The font list is bound last; its adapter and layout manager are left to the activity.
        target.recycler_font_list = Utils.findRequiredViewAsType(source, R.id.recycler_font_list, "field 'recycler_font_list'", RecyclerView.class);
    }

    /**
     * Does nothing, so the target's fields still point at their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
