package com.dorvatix.romanticcouple.photo.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.frames.ui.editor.CropView;
import app.frames.ui.util.EditorUtils;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

/**
 * Screen where the user traces around a face on EditorUtils.sourceBitmap; next hands the cut-out
 * on to Erase_Activity as the new sourceBitmap.
 */
public class Free_Crop_Activity extends AppCompatActivity implements View.OnClickListener {
    /** The open crop screen, which Erase_Activity finishes when it hands its face on. */
    public static Activity activity;

    public CropView cropView;
    public ImageView ic_back;
    public ImageView btn_next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_crop_activity);
        // Held statically so Erase_Activity can finish this screen; the reference stays until the
        // next onCreate replaces it.
        activity = this;

        // EditorUtils.sourceBitmap must be set by the screen before this one. The view is built in
        // code around it, not from the layout.
        cropView = new CropView(this, EditorUtils.sourceBitmap);
        ((RelativeLayout) findViewById(R.id.crop_container)).addView(cropView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ic_back = findViewById(R.id.ic_back);
        btn_next = findViewById(R.id.btn_next);
        ic_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ic_back) {
            onBackPressed();
            return;
        }
        // null when nothing usable was traced; the user then stays on this screen.
        Bitmap face = cropView.crop();
        if (face == null) {
            Toast.makeText(this, "Please draw around the face", Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces the photo with the cut-out, which Erase_Activity starts from.
        EditorUtils.sourceBitmap = face;
        // This screen stays open; Erase_Activity finishes it once the face is done.
        Global.currentActivity = this;
        Global.nextActivity = Erase_Activity.class;
        Global.extraName = "";
        Global.action = "";
        Global.navigate(this);
    }

    @Override
    public void onBackPressed() {
        // Both ic_back and the system back end here. They go through Global with action "finish"
        // rather than calling finish() directly.
        Global.currentActivity = this;
        Global.nextActivity = Select_Face_Activity.class;
        Global.extraName = "";
        Global.action = "finish";
        Global.navigate(this);
    }
}
