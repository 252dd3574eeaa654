/*
 * Shows a list in a RecyclerView by handing the creation and binding of each holder to a
 * ViewHolderCallback, so one adapter class can serve any row layout. The callback must be set
 * before the list first lays out, because both methods call it without checking.
 */
package app.frames.ui.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** A list adapter that leaves making and filling each row's holder to its callback. */
public class GenericAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ViewHolderCallback {
        Object onCreateViewHolder(ViewGroup parent, int viewType, int layoutId);

        void bindViewHolder(Object holder, int position, Object item, List<Object> payloads);
    }

    public final List<T> items;
    public final int layoutId;
    public ViewHolderCallback callback;

    public GenericAdapter(List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The callback returns Object, so whatever it makes must be a RecyclerView.ViewHolder or
        // this cast throws.
        return (RecyclerView.ViewHolder) callback.onCreateViewHolder(parent, viewType, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        callback.bindViewHolder(holder, position, items.get(position), Collections.emptyList());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
