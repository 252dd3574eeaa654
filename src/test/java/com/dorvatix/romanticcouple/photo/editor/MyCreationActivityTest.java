/*
 * A single Robolectric test checks the saved-pictures screen. It shows the empty label while the
 * folder is empty. Once three .jpg files exist in the app folder under external storage and the
 * screen is rebuilt, it lists them in the order given. Tapping the first picture opens
 * SaveShare_Activity with Global.imagePath set to that file.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.frames.TestSupport;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    @Test
    public void listsSavedPicturesNewestFirstAndOpensOne() throws Exception {
        // The screen reads Global state and the file system, so both are reset first.
        TestSupport.resetState();
        My_Creation_Activity a = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_empty).getVisibility());

        File dir = new File(Environment.getExternalStorageDirectory(), "Romantic Couple Photo Frames");
        dir.mkdirs();
        // The array order is the expected list order: the highest-numbered name comes first.
        File[] saved = {new File(dir, "IMG_3000.jpg"), new File(dir, "IMG_2000.jpg"), new File(dir, "IMG_1000.jpg")};
        for (File f : saved) {
            f.createNewFile();
        }
        // A new activity is built so the list is read after the files exist.
        a = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(Arrays.asList(saved), a.pictures);

        RecyclerView list = a.findViewById(R.id.recycler_creation);
        list.getChildAt(0).findViewById(R.id.img_creation).performClick();
        assertEquals(SaveShare_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), Global.imagePath);
    }
}
