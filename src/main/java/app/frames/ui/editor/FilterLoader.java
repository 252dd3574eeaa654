package app.frames.ui.editor;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/** The preset filters of the editors' filter list. */
public class FilterLoader {

    /** Six presets; the first is empty and leaves the picture as it is. */
    public static List<Filter> load(Context context) {
        List<Filter> filters = new ArrayList<>();
        // An empty Filter has no sub-filters, so index 0 returns the picture unchanged.
        filters.add(new Filter());
        filters.add(filter(30, 1.0f, 1.0f));  // bright
        filters.add(filter(0, 1.3f, 1.5f));   // vivid
        // Saturation 0 removes all colour.
        filters.add(filter(0, 1.2f, 0.0f));   // black and white
        filters.add(filter(20, 0.8f, 0.7f));  // faded
        filters.add(filter(-20, 1.4f, 1.2f)); // dramatic
        return filters;
    }

    /**
     * Every preset gets all three sub-filters; a factor of 1.0 or a brightness of 0 leaves that
     * part as it is.
     */
    private static Filter filter(int brightness, float contrast, float saturation) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        return filter;
    }
}
