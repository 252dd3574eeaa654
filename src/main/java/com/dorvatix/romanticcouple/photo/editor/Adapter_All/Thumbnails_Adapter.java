/*
 * Shows filter thumbnails in a RecyclerView and turns a tap into a filter choice.
 * onCreateViewHolder picks a portrait or landscape row layout from EditorUtils.orientation, and
 * onBindViewHolder draws each bitmap and marks the selected one. The click handler passes the
 * item's filter to the ThumbnailCallback, records the position, redraws the list and toggles the
 * edit-filter panel for the current orientation. The static selectedPosition is shared by every
 * adapter instance and is never reset by the constructor, so a new adapter starts from whatever
 * the last one stored.
 */
package com.dorvatix.romanticcouple.photo.editor.Adapter_All;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.frames.ui.util.EditorUtils;

import com.dorvatix.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.dorvatix.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.dorvatix.romanticcouple.photo.editor.R;
import com.dorvatix.romanticcouple.photo.editor.Universal.Round_Corner_Image_View;

import com.zomato.photofilters.utils.ThumbnailCallback;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * Filter thumbnail strip; selection is kept both in the static selectedPosition and in
 * EditorUtils.selectedFilter, which drives the highlight border.
 */
public class Thumbnails_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the chosen filter; it must be non-null before any thumbnail is tapped.
     */
    public ThumbnailCallback listener;
    public List<ThumbnailItem> items;
    /**
     * -1 means nothing has been chosen yet, so the first tap on any position, including 0, counts
     * as a change.
     */
    public static int selectedPosition = -1;
    public Activity activity;

    public Thumbnails_Adapter(Activity activity, List<ThumbnailItem> thumbs, ThumbnailCallback listener) {
        Log.v("THUMBNAILS_ADAPTER", "Thumbnails Adapter has " + thumbs.size() + " items");
        this.activity = activity;
        items = thumbs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("THUMBNAILS_ADAPTER", "On Create View Holder Called");
        View view = null;
        // The orientation string is compared with the string resources, so it must match one of
        // them exactly for a row layout to be inflated.
        if (EditorUtils.orientation.equals(activity.getResources().getString(R.string.portrait))) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_filter_portrait, parent, false);
        } else if (EditorUtils.orientation.equals(activity.getResources().getString(R.string.landscape))) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_filter_landscape, parent, false);
        }

        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem item = items.get(position);
        Log.v("THUMBNAILS_ADAPTER", "On Bind View Called");
        final ThumbnailsViewHolder viewHolder = (ThumbnailsViewHolder) holder;

        // Only the row whose position equals EditorUtils.selectedFilter gets the accent border.
        // Every other row gets a null background, which also clears a border left on a recycled
        // holder.
        Drawable img_background=(position==EditorUtils.selectedFilter)?activity.getResources().getDrawable(R.drawable.accent_image_border):null;

        viewHolder.img_thumb.setBackground(img_background);
        viewHolder.img_thumb.setImageBitmap(item.image);

        viewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("llll_test :", "dsf");
                // Tapping the already selected thumbnail skips the callback and the redraw, but
                // the panel logic below still runs.
                if (selectedPosition != position) {
                    listener.onThumbnailClick(item.filter);
                    // Both selection stores are updated, then every row is rebound so the old
                    // border is cleared as well as the new one drawn.
                    EditorUtils.selectedFilter=selectedPosition = position;


                    notifyDataSetChanged();
                }
                if(EditorUtils.orientation.equals(activity.getResources().getString(R.string.portrait)))
                {
                    // Position 0 hides the portrait edit-filter panel. Any other position shows
                    // it, but only from GONE, so an INVISIBLE panel stays as it is; for example,
                    // tapping item 3 while the panel is GONE shows it. The landscape branch
                    // applies the same rule.
                    if(position==0)
                    {
                        if(Portrait_Image_Edit_Activity.linearEditFilter.getVisibility()==View.VISIBLE) {
                            EditorUtils.hide(Portrait_Image_Edit_Activity.linearEditFilter);
                        }
                    }else if( Portrait_Image_Edit_Activity.linearEditFilter.getVisibility()==View.GONE) {
                        EditorUtils.show(Portrait_Image_Edit_Activity.linearEditFilter);
                    }
                }else if(EditorUtils.orientation.equals(activity.getResources().getString(R.string.landscape)))
                {
                    if(position==0)
                    {
                        if(Landscape_Image_Edit_Activity.editFilterLayout.getVisibility()==View.VISIBLE) {
                            EditorUtils.hide(Landscape_Image_Edit_Activity.editFilterLayout);
                        }
                    }else if(Landscape_Image_Edit_Activity.editFilterLayout.getVisibility()==View.GONE) {

                        EditorUtils.show(Landscape_Image_Edit_Activity.editFilterLayout);
                    }
                }

            }
        });
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public Round_Corner_Image_View img_thumb;


        public ThumbnailsViewHolder(View view) {
            super(view);
            // Runs the generated binding, which fills img_thumb from this item view.
            ButterKnife.bind(this, view);
        }
    }
}
