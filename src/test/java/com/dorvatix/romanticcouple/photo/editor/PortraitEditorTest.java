/*
 * Robolectric tests with native graphics cover the portrait editor and the share screen after a
 * save, and provide static helpers that LandscapeEditorTest reuses. setUp resets the static
 * sticker list, current sticker, blend mode and thumbnail selection. start() sets portrait
 * orientation and a 300 by 400 grey composite in sourceBitmap before building the activity into
 * field a. touch sends synthetic MotionEvents, so the SeekBar, StickerView and colour wheel react
 * as they would to a finger. The tests then check the shown bitmap's pixels, the editor's static
 * fields and the next started Intent.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.TestSupport;
import app.frames.ui.editor.sticker.StickerView;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import com.dorvatix.romanticcouple.photo.editor.Adapter_All.Thumbnails_Adapter;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitEditorTest {
    static final int GREY = Color.rgb(100, 120, 140);
    /**
     * The activity under test is set only by start(), so every test calls start() before using it.
     */
    Portrait_Image_Edit_Activity a;

    @Before
    public void setUp() {
        TestSupport.resetState();
        Portrait_Image_Edit_Activity.stickerViews.clear();
        Portrait_Image_Edit_Activity.currentSticker = null;
        Portrait_Image_Edit_Activity.blendMode = PorterDuff.Mode.OVERLAY;
        Thumbnails_Adapter.selectedPosition = -1;
    }

    /** Starts the editor as Select_Face_Activity leaves it: a portrait composite in sourceBitmap. */
    void start() {
        EditorUtils.orientation = RuntimeEnvironment.getApplication().getString(R.string.portrait);
        Bitmap composite = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        composite.eraseColor(GREY);
        EditorUtils.sourceBitmap = composite;
        a = Robolectric.buildActivity(Portrait_Image_Edit_Activity.class).setup().get();
        run();
    }

    static void run() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Casts the drawable, so it fails unless the view shows a BitmapDrawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Unlike the landscape helper, this returns the whole item view. Callers pick the child they
     * need.
     */
    View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Down time and event time are equal and metaState is 0. x and y are in the view's own
     * coordinates.
     */
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    void addStickerRow() {
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ContentValues row = new ContentValues();
        row.put("I_URL", "");
        row.put("I_IMAGE", EditorUtils.bitmapToString(red));
        FrameDatabase db = new FrameDatabase(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert(FrameDatabase.STICKERS, null, row);
        db.close();
    }

    /**
     * Opens the sticker panel, waits for the first thumbnail to load, taps it, and then idles the
     * looper.
     */
    void tapSticker() throws Exception {
        a.btn_sticker.performClick();
        run();
        final ImageView thumb = item(a.recyler_sticker, 0).findViewById(R.id.img_thumb);
        TestSupport.waitFor(() -> thumb.getDrawable() != null);
        thumb.performClick();
        run();
    }

    @Test
    public void presetFilterAndSlidersChangeThePictureAndReleaseCommitsAll() {
        start();
        // Preset 3 makes all three channels equal, keeps the 400 px height and records 3 as the
        // selected filter.
        item(a.recyler_filter, 3).findViewById(R.id.img_thumb).performClick();
        int bw = shown(a.main_image).getPixel(1, 1);
        assertNotEquals(GREY, bw);
        assertTrue(Color.red(bw) == Color.green(bw) && Color.green(bw) == Color.blue(bw));
        assertEquals(400, shown(a.main_image).getHeight());
        assertEquals(3, EditorUtils.selectedFilter);
        assertEquals(View.VISIBLE, Portrait_Image_Edit_Activity.linearEditFilter.getVisibility());
        run();

        SeekBar bar = a.seekbar_brightness;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4, 5);
        int b = bar.getProgress() - 100;
        int bright = Color.rgb(100 + b, 120 + b, 140 + b);
        assertTrue(b > 0);
        assertEquals(bright, shown(a.main_image).getPixel(1, 1));
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4, 5);
        // Releasing commits the preview into filteredBitmap and resets selectedFilter to -1.
        assertEquals(bright, a.filteredBitmap.getPixel(1, 1));
        assertEquals(-1, EditorUtils.selectedFilter);
        // A second drag previews the new value on the original, not on top of the first one.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 5 / 8, 5);
        b = bar.getProgress() - 100;
        bright = Color.rgb(100 + b, 120 + b, 140 + b);
        assertEquals(bright, shown(a.main_image).getPixel(1, 1));
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 5 / 8, 5);

        bar = a.seekbar_contrast;
        // A contrast value at a quarter of the width must move the pixel away from the brightened
        // value.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4, 5);
        assertNotEquals(bright, shown(a.main_image).getPixel(1, 1));
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 4, 5);
        int contrasted = a.filteredBitmap.getPixel(1, 1);

        bar = a.seekbar_saturation;
        // An x of -50 lies left of the bar, so the progress clamps to its minimum. The preview
        // then has equal red and blue channels, with the colour removed.
        touch(bar, MotionEvent.ACTION_DOWN, -50, 5);
        int grey = shown(a.main_image).getPixel(1, 1);
        assertNotEquals(contrasted, grey);
        assertEquals(Color.red(grey), Color.blue(grey));
        touch(bar, MotionEvent.ACTION_UP, -50, 5);
        // The commit rebuilds brightness, contrast and saturation from the original.
        assertEquals(grey, a.filteredBitmap.getPixel(1, 1));
    }

    @Test
    public void overlayIsBlendedAndABlendTypeRedrawsIt() {
        start();
        a.btn_overlay.performClick();
        run();
        assertEquals(View.VISIBLE, a.relative_overlay_container.getVisibility());
        assertEquals(View.GONE, a.relative_filter_container.getVisibility());
        // Overlay 1 changes a pixel on the bottom edge, y = 399, so the 300 px overlay was
        // stretched to the 400 px height.
        item(a.recyler_overlay, 1).findViewById(R.id.img_thumb).performClick();
        Bitmap overlaid = shown(a.main_image);
        // The 300 px overlay is scaled to the 400 px side.
        assertNotEquals(GREY, overlaid.getPixel(150, 399));
        // Position 4 in the blend-type list is Lighten. Choosing it sets blendMode and redraws the
        // overlaid picture differently.
        View lighten = item(a.recyler_overlay_type, 4);
        assertEquals("Lighten", ((TextView) lighten.findViewById(R.id.txt_type)).getText().toString());
        lighten.performClick();
        assertEquals(PorterDuff.Mode.LIGHTEN, Portrait_Image_Edit_Activity.blendMode);
        assertFalse(shown(a.main_image).sameAs(overlaid));
        run();
        item(a.recyler_overlay, 0).findViewById(R.id.img_thumb).performClick();
        // Overlay 0 brings back the unmodified source.
        assertTrue(shown(a.main_image).sameAs(EditorUtils.sourceBitmap));
    }

    @Test
    public void stickerTapAddsAStickerThatComesToFrontAndIsDeleted() throws Exception {
        addStickerRow();
        start();
        tapSticker();
        assertEquals(1, Portrait_Image_Edit_Activity.stickerViews.size());
        StickerView first = Portrait_Image_Edit_Activity.currentSticker;
        assertSame(first, a.stickerLayout.getChildAt(0));
        assertEquals(View.GONE, a.recyler_sticker.getVisibility());
        assertEquals(View.VISIBLE, a.btn_sticker.getVisibility());

        // A second tap adds a second sticker, which becomes the current one.
        tapSticker();
        StickerView second = Portrait_Image_Edit_Activity.currentSticker;
        assertNotSame(first, second);
        // The array holds two points of the 50 by 50 sticker bitmap: its centre (25, 25) and its
        // top-left corner (0, 0). mapPoints turns both into view coordinates.
        float[] p = {25, 25, 0, 0};
        first.getStickerMatrix().mapPoints(p);
        // Tapping the first sticker's centre selects it and moves it to index 1, the end of the
        // two-item list.
        touch(first, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(first, MotionEvent.ACTION_UP, p[0], p[1]);
        assertSame(first, Portrait_Image_Edit_Activity.currentSticker);
        assertSame(first, Portrait_Image_Edit_Activity.stickerViews.get(1));
        // A press at the mapped top-left corner removes the first sticker, leaving only the
        // second, as the sole child.
        touch(first, MotionEvent.ACTION_DOWN, p[2], p[3]);
        assertEquals(1, Portrait_Image_Edit_Activity.stickerViews.size());
        assertEquals(1, a.stickerLayout.getChildCount());
        assertSame(second, a.stickerLayout.getChildAt(0));
    }

    @Test
    public void textDialogRefusesEmptyTextThenDoneMakesATextSticker() {
        start();
        a.btn_text.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with empty text shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText(" Love ");
        // The text " Love " is trimmed to "Love". The dialog closes and the text panel opens.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Love", a.Text_txt.getText().toString());
        assertEquals(View.VISIBLE, a.relative_add_text.getVisibility());
        run();

        a.img_select_color.performClick();
        run();
        // The colour picker is an AlertDialog whose custom container holds the ColorPickerView as
        // its first child.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) picker.findViewById(R.id.custom)).getChildAt(0);
        // A press at the wheel's corner picks a colour other than colorPrimary. The positive
        // button applies it to Text_txt.
        touch(wheel, MotionEvent.ACTION_DOWN, 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
        assertNotEquals(a.getResources().getColor(R.color.colorPrimary), wheel.getSelectedColor());
        assertEquals(wheel.getSelectedColor(), a.Text_txt.getCurrentTextColor());
        // Choosing font item 1 stores the name at index 1 of fontNames.
        item(a.recycler_font_list, 1).performClick();
        assertEquals(a.fontNames.get(1), a.fontName);
        // Done turns the text into one sticker, closes the text panel and shows the text button
        // again.
        a.textView_done.performClick();
        assertEquals(1, Portrait_Image_Edit_Activity.stickerViews.size());
        assertEquals(View.GONE, a.relative_add_text.getVisibility());
        assertEquals(View.VISIBLE, a.btn_text.getVisibility());
    }

    @Test
    public void backClosesOnePanelAtATimeThenLeaves() {
        start();
        // The editor opens with the filter panel showing, so the first back press only closes it
        // and shows the filter button.
        a.onBackPressed();
        assertEquals(View.GONE, a.relative_filter_container.getVisibility());
        assertEquals(View.VISIBLE, a.btn_filter.getVisibility());
        a.btn_sticker.performClick();
        // ic_back closes the sticker list the same way, without leaving the screen.
        a.ic_back.performClick();
        assertEquals(View.GONE, a.recyler_sticker.getVisibility());
        assertEquals(View.VISIBLE, a.btn_sticker.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With no panel open, back starts Select_Face_Activity and finishes the editor.
        a.onBackPressed();
        assertEquals(Select_Face_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedSaveSaysSoAndStays() throws Exception {
        start();
        // A file that blocks the app folder makes the portrait save fail the same way as the
        // landscape one.
        assertTrue(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)).createNewFile());
        a.btn_save.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void saveWritesAJpegThatSaveShareShowsAndShares() {
        start();
        a.btn_save.performClick();
        File saved = new File(Global.imagePath);
        // The JPEG goes straight into the app_name folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveShare_Activity.class.getName(), next.getComponent().getClassName());

        SaveShare_Activity share = Robolectric.buildActivity(SaveShare_Activity.class, next).setup().get();
        // The shared image is as wide as relative_main, the layout that holds the edited picture.
        assertEquals(a.relative_main.getWidth(), shown(share.img_saved).getWidth());
        share.btn_share.performClick();
        // Share opens a chooser that wraps an ACTION_SEND intent whose stream is a content: URI,
        // not a file path.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
