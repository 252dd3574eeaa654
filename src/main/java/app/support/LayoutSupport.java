package app.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutSupport {
    /** Gives the list a LinearLayoutManager; orientation 0 is horizontal, 1 vertical. */
    public static void setLinearLayout(int orientation, boolean reverse, RecyclerView list) {
        // reverse lays the items out from the end, for example right to left in a horizontal list.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, reverse));
    }
}
