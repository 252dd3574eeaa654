// Stand-in for Zomato photofilters (not served here): told which filter thumbnail was tapped.
package com.zomato.photofilters.utils;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
