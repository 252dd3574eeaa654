// Stand-in for Zomato photofilters (not served here): a filter that runs its sub-filters in Java
// instead of the library's native code.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sub-filters applied in the order they were added.
 */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Runs every sub-filter on a mutable ARGB_8888 copy of the input; the input stays untouched.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        // The library alters the bitmap passed in, while this copy leaves it unchanged.
        Bitmap outputImage = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            outputImage = subFilter.process(outputImage);
        }
        return outputImage;
    }
}
