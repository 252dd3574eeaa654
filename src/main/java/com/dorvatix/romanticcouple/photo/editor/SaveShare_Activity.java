/*
 * Shows the picture saved at Global.imagePath and lets the user send it to another app or leave.
 * onCreate decodes the file once into img_saved and routes both buttons to onClick, and the share
 * path builds its URI from the same path. Global.imagePath must therefore name a readable file
 * before this screen starts.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import java.io.File;

/** Shows the picture the editor saved at Global.imagePath and shares it. */
public class SaveShare_Activity extends AppCompatActivity implements View.OnClickListener {
    public ImageView img_saved;
    public ImageView btn_share;
    public ImageView ic_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share_activity);
        img_saved = findViewById(R.id.img_saved);
        btn_share = findViewById(R.id.btn_share);
        ic_back = findViewById(R.id.ic_back);
        // If the file cannot be decoded, decodeFile returns null and the view is simply left
        // without an image.
        img_saved.setImageBitmap(BitmapFactory.decodeFile(Global.imagePath));
        btn_share.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // The authority is the package name plus ".fileprovider". getUriForFile throws if no
            // provider with that authority covers this file's folder.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Global.imagePath)));
            // Without this read grant, the app chosen to receive the share could not open the
            // content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share image"));
        } else {
            // Only btn_share and ic_back have this listener, so this branch is the back button.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
