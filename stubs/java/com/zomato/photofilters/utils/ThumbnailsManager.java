// Stand-in for Zomato photofilters (not served here): builds filter thumbnails in Java.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects thumbnail items and turns each image into a small square run through its filter.
 */
public class ThumbnailsManager {
    /** Side of a thumbnail in pixels. */
    public static final int THUMBNAIL_SIZE = 100;

    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        thumbs.add(thumbnailItem);
    }

    /**
     * Scales each added item's image to the thumbnail size, applies its filter and returns the items.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : thumbs) {
            // The side is fixed at 100 px here. The library reads it from a dimension resource.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb.image, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
            thumb.image = thumb.filter.processFilter(scaled);
            processed.add(thumb);
        }
        return processed;
    }
}
