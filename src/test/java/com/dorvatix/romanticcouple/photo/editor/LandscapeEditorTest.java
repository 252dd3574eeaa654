/*
 * Robolectric tests with native graphics drive the landscape editor and the face-selection screen
 * through their views and static fields. setUp clears the static sticker list, current sticker,
 * blend mode, thumbnail selection and frame list, because these outlive a single activity and
 * would otherwise leak between tests. start() must put the grey source bitmap into
 * EditorUtils.sourceBitmap before the editor is built. Each test clicks items in the filter,
 * sticker or overlay lists, idles the looper with run(), and then checks pixels of the bitmap
 * shown in main_image. The touch and shown helpers come from PortraitEditorTest.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.frames.TestSupport;
import app.frames.ui.fragment.FrameList;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import com.dorvatix.romanticcouple.photo.editor.Adapter_All.Thumbnails_Adapter;
import com.dorvatix.romanticcouple.photo.editor.Fragments.Landscape_Fragment;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandscapeEditorTest {
    /**
     * The three channels differ (100, 120, 140), so a single pixel shows both a grey-scale filter,
     * which makes the channels equal, and a brightness shift, which moves all three by the same
     * amount.
     */
    static final int GREY = Color.rgb(100, 120, 140);

    @Before
    public void setUp() {
        TestSupport.resetState();
        Landscape_Image_Edit_Activity.stickerViews.clear();
        Landscape_Image_Edit_Activity.currentSticker = null;
        Landscape_Image_Edit_Activity.blendMode = PorterDuff.Mode.OVERLAY;
        Thumbnails_Adapter.selectedPosition = -1;
        Landscape_Fragment.landscapeActive = false;
        FrameList.active = false;
        FrameList.frames = new ArrayList<>();
        // The editor and face screen read this shared orientation string, so it is set to the
        // landscape resource before every test.
        EditorUtils.orientation = RuntimeEnvironment.getApplication().getString(R.string.landscape);
    }

    /**
     * Returns an ARGB_8888 bitmap of w by h pixels with every pixel set to colour.
     */
    static Bitmap filled(int w, int h, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * Runs tasks posted to the main looper, including delayed ones due within 500 ms, so loads and
     * layout passes finish before the next assertion.
     */
    static void run() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * The holder exists only if the list has already laid out that position.
     * findViewHolderForAdapterPosition returns null otherwise, and this line then throws a
     * NullPointerException.
     */
    static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_thumb);
    }

    @Test
    public void landscapeEditorFiltersAddsAStickerAndSaves() throws Exception {
        // One sticker row with an empty URL and the image stored as an encoded string gives the
        // sticker list exactly one entry, at position 0, built from local data.
        ContentValues row = new ContentValues();
        row.put("I_URL", "");
        row.put("I_IMAGE", EditorUtils.bitmapToString(filled(50, 50, Color.RED)));
        FrameDatabase db = new FrameDatabase(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert(FrameDatabase.STICKERS, null, row);
        db.close();
        Landscape_Image_Edit_Activity a = start();

        assertEquals(View.VISIBLE, a.relative_filter_container.getVisibility());
        // Preset 3 gives equal red and blue. GREY has red 100 and blue 140, so equal channels
        // prove the filter changed the pixel.
        item(a.recyler_filter, 3).performClick();
        int bw = ((BitmapDrawable) a.main_image.getDrawable()).getBitmap().getPixel(1, 1);
        assertNotEquals(GREY, bw);
        assertEquals(Color.red(bw), Color.blue(bw));
        assertEquals(View.VISIBLE, Landscape_Image_Edit_Activity.editFilterLayout.getVisibility());

        // Opening the sticker panel hides the filter panel.
        a.btn_sticker.performClick();
        run();
        assertEquals(View.GONE, a.relative_filter_container.getVisibility());
        ImageView thumb = (ImageView) item(a.recyler_sticker, 0);
        // The thumbnail's drawable is set after a background load, so the test polls until it
        // appears before tapping.
        TestSupport.waitFor(() -> thumb.getDrawable() != null);
        thumb.performClick();
        // One tap adds one sticker to the static list, makes it the first child of stickerLayout
        // and the current sticker, and closes the sticker list.
        assertEquals(1, Landscape_Image_Edit_Activity.stickerViews.size());
        assertSame(Landscape_Image_Edit_Activity.currentSticker, a.stickerLayout.getChildAt(0));
        assertEquals(View.GONE, a.recyler_sticker.getVisibility());
        run();

        // Saving writes a non-empty .jpg into a folder named after app_name, stores its path in
        // Global.imagePath, starts SaveShare_Activity and clears sourceBitmap.
        a.btn_save.performClick();
        File saved = new File(Global.imagePath);
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        assertEquals(a.getString(R.string.app_name), saved.getParentFile().getName());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveShare_Activity.class.getName(), next.getComponent().getClassName());
        assertNull(EditorUtils.sourceBitmap);
    }

    static Landscape_Image_Edit_Activity start() {
        EditorUtils.sourceBitmap = filled(400, 300, GREY);
        // setup() takes the activity through create, start and resume; run() then lets posted work
        // finish.
        Landscape_Image_Edit_Activity a = Robolectric.buildActivity(Landscape_Image_Edit_Activity.class).setup().get();
        run();
        return a;
    }

    @Test
    public void sliderPreviewIsWhatReleaseCommitsAndPresetsKeepSizeAndAdjustments() {
        Landscape_Image_Edit_Activity a = start();
        item(a.recyler_filter, 3).performClick();
        run();
        SeekBar bar = a.seekbar_brightness;
        // A press and release at three quarters of the width commits a first brightness value
        // before the second drag.
        PortraitEditorTest.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4, 5);
        PortraitEditorTest.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4, 5);
        // A second drag previews the new value on the original, not on top of the first one.
        PortraitEditorTest.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 5 / 8, 5);
        // Progress 100 is the neutral point, so b is the amount added to each channel. For
        // example, progress 130 gives b = 30 and an expected pixel of rgb(130, 150, 170).
        int b = bar.getProgress() - 100;
        int bright = Color.rgb(100 + b, 120 + b, 140 + b);
        assertTrue(b > 0);
        assertEquals(bright, PortraitEditorTest.shown(a.main_image).getPixel(1, 1));
        PortraitEditorTest.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 5 / 8, 5);
        // Releasing the bar commits exactly the previewed pixel into editedBitmap.
        assertEquals(bright, a.editedBitmap.getPixel(1, 1));
        run();

        // The empty preset shows the committed picture at its own size.
        item(a.recyler_filter, 0).performClick();
        // After preset 0 the shown bitmap keeps the 400 by 300 size and the committed brightness.
        assertEquals(400, PortraitEditorTest.shown(a.main_image).getWidth());
        assertEquals(300, PortraitEditorTest.shown(a.main_image).getHeight());
        assertEquals(bright, PortraitEditorTest.shown(a.main_image).getPixel(1, 1));
    }

    @Test
    public void overlayNoneLeavesThePictureAndOverlaysCoverItInTheLabelledMode() {
        Landscape_Image_Edit_Activity a = start();
        a.btn_overlay.performClick();
        run();
        // Overlay 1 changes a pixel on the right edge, x = 399, which is covered only if the
        // overlay was scaled to the full width.
        item(a.recyler_overlay, 1).performClick();
        // The 300 px overlay is scaled to the 400 px side.
        assertNotEquals(GREY, PortraitEditorTest.shown(a.main_image).getPixel(399, 150));
        run();
        item(a.recyler_overlay, 0).performClick();
        // Overlay 0 restores the source bitmap. sameAs compares size, config and every pixel.
        assertTrue(PortraitEditorTest.shown(a.main_image).sameAs(EditorUtils.sourceBitmap));
        run();

        // The blend-type item at position 2 is labelled Multiply, and clicking it changes the
        // static blendMode from the OVERLAY value set in setUp.
        View multiply = a.recyler_overlay_type.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_type);
        assertEquals("Multiply", ((TextView) multiply).getText().toString());
        multiply.performClick();
        assertEquals(PorterDuff.Mode.MULTIPLY, Landscape_Image_Edit_Activity.blendMode);
    }

    @Test
    public void failedSaveSaysSoAndStays() throws Exception {
        Landscape_Image_Edit_Activity a = start();
        // A plain file with the app folder's name means that folder cannot be created as a
        // directory, so the save has to fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)).createNewFile());
        a.btn_save.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void landscapeFaceScreenNeedsBothFacesAndHandsItsCompositeOn() throws Exception {
        // One transparent 40 by 30 frame is listed and marked active, and only the left face is
        // chosen.
        FrameDatabase.CachedImage frame = new FrameDatabase.CachedImage();
        frame.url = "";
        frame.localPath = EditorUtils.bitmapToString(filled(40, 30, Color.TRANSPARENT));
        FrameList.frames.add(frame);
        FrameList.active = true;
        EditorUtils.leftFace = filled(200, 300, Color.RED);
        Select_Face_Activity s = Robolectric.buildActivity(Select_Face_Activity.class).setup().get();
        run();
        // The face screen locks itself to landscape and lays out its root LinearLayout
        // horizontally.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, s.getRequestedOrientation());
        View root = ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) root).getOrientation());
        TestSupport.waitFor(() -> s.img_main_frame.getDrawable() != null);

        // With no right face, Next only shows a toast and starts nothing.
        s.btn_next.performClick();
        assertEquals("Please select right face", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        // The face picker's round trip starts the screen anew with the right face chosen.
        EditorUtils.rightFace = filled(200, 300, Color.BLUE);
        Select_Face_Activity s2 = Robolectric.buildActivity(Select_Face_Activity.class).setup().get();
        TestSupport.waitFor(() -> s2.img_main_frame.getDrawable() != null);
        s2.btn_next.performClick();
        // Next now opens the landscape editor and leaves a composite in sourceBitmap that is wider
        // than tall, red near the left edge and blue near the right edge at y = 150.
        Intent next = shadowOf(s2).getNextStartedActivity();
        assertEquals(Landscape_Image_Edit_Activity.class.getName(), next.getComponent().getClassName());
        Bitmap composite = EditorUtils.sourceBitmap;
        assertTrue(composite.getWidth() > composite.getHeight());
        assertEquals(Color.RED, composite.getPixel(10, 150));
        assertEquals(Color.BLUE, composite.getPixel(composite.getWidth() - 10, 150));

        // An editor built with that intent shows the very same bitmap object, not a copy.
        Landscape_Image_Edit_Activity editor = Robolectric.buildActivity(Landscape_Image_Edit_Activity.class, next).setup().get();
        assertSame(composite, ((BitmapDrawable) editor.main_image.getDrawable()).getBitmap());
    }
}
