package app.frames.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvatix.romanticcouple.photo.editor.R;
import com.dorvatix.romanticcouple.photo.editor.Select_Face_Activity;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import java.util.ArrayList;
import java.util.List;

/** The portrait frames page: every frame the database holds; a tap opens Select_Face_Activity with it. */
public class FrameList extends Fragment {
    /** True once a frame of this list was chosen, so Select_Face_Activity reads its frame from here. */
    public static boolean active = false;
    /**
     * The list the page shows; EditorUtils.frameIndex is a position in it. Each showFrames call
     * replaces it with a new list.
     */
    public static List<FrameDatabase.CachedImage> frames = new ArrayList<>();
    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of frame_list is the RecyclerView itself, so the inflated view is cast and
        // returned as the whole page.
        list = (RecyclerView) inflater.inflate(R.layout.frame_list, container, false);
        // Two columns of frames.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so frames stored while another screen was in front appear when
        // the page comes back.
        showFrames();
    }

    /** Lists the frames the database holds; the sync also calls it once it has stored them. */
    public void showFrames() {
        // The sync may have added frames or stored their pictures since the page was last shown.
        frames = new FrameDatabase(list.getContext()).loadCachedImages();
        // The adapter reads the static frames field directly, so it sees the list just loaded.
        list.setAdapter(new FramesAdapter());
    }

    public class FramesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FrameDatabase.CachedImage frame = frames.get(position);
            ImageView image = holder.itemView.findViewById(R.id.img_frame);
            // The stored picture when the sync has downloaded it, else its URL.
            Glide.with(image).load(frame.localPath.equals("") ? frame.url : EditorUtils.toUri(frame.localPath)).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped position in frames, from which Select_Face_Activity takes the
                    // chosen frame.
                    EditorUtils.frameIndex = position;
                    // The orientation is held as the text of R.string.portrait, not as a constant.
                    EditorUtils.orientation = getString(R.string.portrait);
                    active = true;
                    // Global.navigate goes from currentActivity to nextActivity. extraName and
                    // action are set to "" so values left by an earlier navigation are not reused.
                    Global.currentActivity = getActivity();
                    Global.nextActivity = Select_Face_Activity.class;
                    Global.extraName = "";
                    Global.action = "";
                    Global.navigate(Global.currentActivity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
