/*
 * Lists every entry of the app-named folder on external storage, sorts the entries newest first by
 * name and shows each, downscaled, in a two-column grid. A tap hands that file's path to
 * SaveShare_Activity through Global. The list is filled once in onCreate and the adapter reads it
 * from the activity, so pictures saved later appear only when the screen is created again.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Gallery of the pictures the editors saved in the app's folder, newest first; a tap opens one in
 * SaveShare_Activity.
 */
public class My_Creation_Activity extends AppCompatActivity {
    /**
     * Filled only in onCreate; the adapter's count and positions index into it.
     */
    public List<File> pictures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation_activity);

        // listFiles returns null when the folder is absent or can't be read, so the check leaves
        // the list empty and the empty-state text shows; when the folder exists, every entry is
        // taken, whatever its type.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)).listFiles();
        if (files != null) {
            pictures.addAll(Arrays.asList(files));
        }
        // The editors name each picture IMG_<milliseconds>.jpg, so the names sort by age.
        Collections.sort(pictures, Collections.reverseOrder());
        // The grid is still set up when nothing was found, and it then shows no cells.
        if (pictures.isEmpty()) {
            findViewById(R.id.txt_empty).setVisibility(View.VISIBLE);
        }

        RecyclerView list = findViewById(R.id.recycler_creation);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new CreationAdapter());
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen, with no call to Global.navigate.
                finish();
            }
        });
    }

    public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView image = holder.itemView.findViewById(R.id.img_creation);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes one pixel in four along each side, so a 2000x1600 picture comes in as
            // 500x400, a sixteenth of the pixels, which is enough for a grid cell.
            options.inSampleSize = 4;
            // The file is decoded again on each bind, on the main thread; decodeFile returns null
            // for a file it can't decode, and the cell is then left blank.
            image.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getAbsolutePath(), options));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.currentActivity = My_Creation_Activity.this;
                    Global.nextActivity = SaveShare_Activity.class;
                    // The path is set on Global before navigate, along with the target class, so
                    // the next screen gets the picture from there and not from an intent extra.
                    Global.imagePath = pictures.get(position).getAbsolutePath();
                    Global.extraName = "";
                    Global.action = "";
                    Global.navigate(Global.currentActivity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
