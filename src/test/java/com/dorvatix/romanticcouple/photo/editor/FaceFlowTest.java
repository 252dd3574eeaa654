/*
 * Robolectric tests that drive the face screens through their views and the shared EditorUtils
 * statics. Select_Face_Activity opens a gallery pick, and the decoded photo goes to
 * Free_Crop_Activity. The traced crop goes to Erase_Activity, whose result returns to
 * Select_Face_Activity, which builds the composite for Portrait_Image_Edit_Activity. Each screen
 * takes its input from statics such as sourceBitmap, selectedSide and the face fields, so a test
 * sets those and builds one screen on its own. setUp supplies one transparent portrait frame
 * through FrameList, and tearDown clears it along with the crop screen's static reference.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import app.frames.TestSupport;
import app.frames.ui.fragment.FrameList;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import com.dorvatix.romanticcouple.photo.editor.Fragments.Landscape_Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a face from the gallery, cropping and erasing it, and placing both faces on the frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFlowTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
        // These flags are static, so they are fixed here and an earlier test cannot leave a
        // different value behind.
        Landscape_Fragment.landscapeActive = false;
        FrameList.active = true;
        FrameDatabase.CachedImage frame = new FrameDatabase.CachedImage();
        frame.url = "";
        // The frame is a transparent 30x40 bitmap held in the string form bitmapToString gives,
        // the same form as a stored frame's localPath.
        frame.localPath = EditorUtils.bitmapToString(fill(30, 40, Color.TRANSPARENT));
        FrameList.frames = new ArrayList<>();
        FrameList.frames.add(frame);
        EditorUtils.orientation = RuntimeEnvironment.getApplication().getString(R.string.portrait);
    }

    @After
    public void tearDown() {
        FrameList.active = false;
        FrameList.frames = new ArrayList<>();
        // Free_Crop_Activity keeps a static reference to its screen. Clearing it stops one test's
        // screen from carrying into the next.
        Free_Crop_Activity.activity = null;
    }

    @Test
    public void galleryPhotoIsDecodedAtAThirdTurnedByExifAndCropped() throws Exception {
        File jpeg = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // The source is 90x60, with red on the left half and blue on the right.
            halves(90, 60).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        // Only the EXIF tag says "rotate 90"; the stored pixels stay 90 wide and 60 tall, so the
        // select screen has to turn them itself.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();

        Select_Face_Activity activity = selectFace();
        activity.btn_left_face.performClick();
        assertEquals("left", EditorUtils.selectedSide);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // A third of 90x60 is 30x20, and the quarter turn swaps the sides to 20x30.
        assertEquals(20, EditorUtils.sourceBitmap.getWidth());
        assertEquals(30, EditorUtils.sourceBitmap.getHeight());
        // Turned a quarter clockwise, the red left half is now on top.
        int top = EditorUtils.sourceBitmap.getPixel(10, 3), bottom = EditorUtils.sourceBitmap.getPixel(10, 26);
        // JPEG compression shifts colours, so thresholds are used instead of exact values. Rows 3
        // and 26 stay well clear of the blurred seam at row 15.
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
        assertStarted(activity, Free_Crop_Activity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tracedCropKeepsTheInsideAndLeavesTheOutsideSeeThrough() {
        EditorUtils.sourceBitmap = fill(100, 100, Color.RED);
        Free_Crop_Activity crop = Robolectric.buildActivity(Free_Crop_Activity.class).setup().get();
        crop.btn_next.performClick();
        // With no outline drawn, next only shows a toast and starts nothing.
        assertEquals("Please draw around the face", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());

        View view = crop.cropView;
        // d is a fifth of the view's width. The points trace a diamond around the centre: top,
        // right, bottom, then left.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, d = view.getWidth() / 5f;
        // stroke treats the last pair as the lift, so the left corner is sent twice: once as a
        // move that reaches it and once as the up.
        stroke(view, x, y - d, x + d, y, x, y + d, x - d, y, x - d, y);
        crop.btn_next.performClick();
        assertStarted(crop, Erase_Activity.class);
        Bitmap face = EditorUtils.sourceBitmap;
        // The result is cut to the traced area, so both sides come out under 100. Its corner lies
        // outside the diamond and is transparent, while its centre lies inside and stays red.
        assertTrue(face.getWidth() < 100 && face.getHeight() < 100);
        assertEquals(0, Color.alpha(face.getPixel(0, 0)));
        assertEquals(Color.RED, face.getPixel(face.getWidth() / 2, face.getHeight() / 2));
    }

    @Test
    public void eraseUndoRedoResetAndFlip() throws Exception {
        EditorUtils.sourceBitmap = halves(100, 100);
        Erase_Activity erase = eraseScreen();
        View view = erase.eraseView;
        tapCentre(view);
        // A single tap erases a spot at the centre down to alpha 0.
        assertEquals(0, centreAlpha(erase));
        erase.btn_undo.performClick();
        assertEquals(255, centreAlpha(erase));
        erase.btn_redo.performClick();
        assertEquals(0, centreAlpha(erase));
        erase.btn_reset.performClick();
        // Reset restores the untouched picture and also drops the redo history, which the redo
        // that follows shows by changing nothing.
        assertEquals(255, centreAlpha(erase));
        erase.btn_redo.performClick();
        assertEquals(255, centreAlpha(erase));

        tapCentre(view);
        // Flip mirrors the picture, so blue moves to the left and red to the right. The spot
        // erased before the flip stays erased.
        erase.btn_flip.performClick();
        // The flipped picture arrives in a new erase view built later on the main looper. The test
        // waits until the field holds a different view that has been attached.
        TestSupport.waitFor(() -> erase.eraseView != view && erase.eraseView.getParent() != null);
        Bitmap flipped = erase.eraseView.getBitmap();
        assertEquals(Color.BLUE, flipped.getPixel(10, 50));
        assertEquals(Color.RED, flipped.getPixel(90, 50));
        assertEquals(0, Color.alpha(flipped.getPixel(50, 50)));
        // The new view starts with no undo history.
        assertFalse(erase.eraseView.canUndo());
    }

    @Test
    public void eraseNextStoresTheFaceForTheChosenSideAndSelectFaceShowsIt() throws Exception {
        EditorUtils.selectedSide = "right";
        EditorUtils.sourceBitmap = fill(40, 40, Color.BLUE);
        // The crop screen is built first so the test can check that next on the erase screen also
        // ends it.
        Free_Crop_Activity crop = Robolectric.buildActivity(Free_Crop_Activity.class).setup().get();
        Erase_Activity erase = eraseScreen();
        tapCentre(erase.eraseView);
        erase.btn_next.performClick();

        assertNull(EditorUtils.leftFace);
        // The 40x40 face is erased at its centre (20,20), while the corner (0,0) keeps its blue.
        // Because selectedSide is "right", the result goes to rightFace and leftFace stays null.
        assertEquals(0, Color.alpha(EditorUtils.rightFace.getPixel(20, 20)));
        assertEquals(Color.BLUE, EditorUtils.rightFace.getPixel(0, 0));
        assertTrue(crop.isFinishing());
        assertStarted(erase, Select_Face_Activity.class);

        Select_Face_Activity select = selectFace();
        assertEquals(View.VISIBLE, select.img_right_face.getVisibility());
        assertEquals(View.VISIBLE, select.txt_right_face.getVisibility());
        // The side with no face is INVISIBLE rather than GONE, so it still takes up its place in
        // the layout.
        assertEquals(View.INVISIBLE, select.img_left_face.getVisibility());
        // assertSame checks that the view shows the very bitmap object in rightFace.
        assertSame(EditorUtils.rightFace, ((BitmapDrawable) select.img_right_face.getDrawable()).getBitmap());
    }

    @Test
    public void nextNeedsBothFacesThenHandsTheCompositeToTheEditor() {
        Bitmap left = fill(50, 50, Color.RED), right = fill(50, 50, Color.BLUE);
        EditorUtils.leftFace = left;
        EditorUtils.rightFace = right;
        Select_Face_Activity activity = selectFace();

        // The faces are cleared after the screen is built, so these checks show next reads the
        // fields when it is clicked.
        EditorUtils.leftFace = null;
        EditorUtils.rightFace = null;
        activity.btn_next.performClick();
        assertEquals("Please select faces", ShadowToast.getTextOfLatestToast());
        EditorUtils.leftFace = left;
        activity.btn_next.performClick();
        assertEquals("Please select right face", ShadowToast.getTextOfLatestToast());
        EditorUtils.leftFace = null;
        EditorUtils.rightFace = right;
        activity.btn_next.performClick();
        assertEquals("Please select left face", ShadowToast.getTextOfLatestToast());
        // None of the three incomplete cases starts a screen or sets sourceBitmap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(EditorUtils.sourceBitmap);

        EditorUtils.leftFace = left;
        activity.btn_next.performClick();
        Bitmap composite = EditorUtils.sourceBitmap;
        // The composite has the size of relative_main. The left face sits at its top-left, and the
        // right face is read 10px inside img_right_face's left edge, so each face keeps its view's
        // place.
        assertEquals(activity.relative_main.getWidth(), composite.getWidth());
        assertEquals(activity.relative_main.getHeight(), composite.getHeight());
        assertEquals(Color.RED, composite.getPixel(10, 10));
        assertEquals(Color.BLUE, composite.getPixel(activity.img_right_face.getLeft() + 10, 10));
        assertStarted(activity, Portrait_Image_Edit_Activity.class);
    }

    @Test
    public void dragMovesTheSelectedFaceAndItsPlaceIsKept() {
        EditorUtils.leftFace = fill(50, 50, Color.RED);
        EditorUtils.rightFace = fill(50, 50, Color.BLUE);
        EditorUtils.selectedSide = "left";
        Select_Face_Activity activity = selectFace();
        // Down at (10,10), move to (40,30), up there: a drag of 30 right and 20 down. Only the
        // selected left face moves, so savedRightMatrix stays the identity.
        stroke(activity.img_left_face, 10, 10, 40, 30, 40, 30);
        stroke(activity.img_right_face, 10, 10, 40, 30, 40, 30);

        Matrix moved = new Matrix();
        moved.setTranslate(30, 20);
        assertEquals(moved, EditorUtils.savedLeftMatrix);
        assertEquals(moved, activity.img_left_face.getImageMatrix());
        assertTrue(EditorUtils.savedRightMatrix.isIdentity());
        // A new screen starts with the left face at the saved matrix.
        Select_Face_Activity again = selectFace();
        assertEquals(moved, again.img_left_face.getImageMatrix());
        // On a new face screen a tap leaves the face in place, and a drag still moves it.
        stroke(again.img_left_face, 10, 10, 10, 10);
        assertEquals(moved, EditorUtils.savedLeftMatrix);
        assertEquals(moved, again.img_left_face.getImageMatrix());
        // A further drag of 10 and 10 adds to the saved place, so (30,20) becomes (40,30).
        stroke(again.img_left_face, 10, 10, 20, 20, 20, 20);
        moved.setTranslate(40, 30);
        assertEquals(moved, EditorUtils.savedLeftMatrix);
        assertEquals(moved, again.img_left_face.getImageMatrix());
        // The same holds for the right face.
        again.txt_right_face.performClick();
        stroke(again.img_right_face, 10, 10, 40, 30, 40, 30);
        EditorUtils.selectedSide = "right";
        Select_Face_Activity third = selectFace();
        // The third screen shows the right face at the (30,20) place saved by the drag on the
        // previous screen. The tap shows that it stays there.
        stroke(third.img_right_face, 10, 10, 10, 10);
        moved.setTranslate(30, 20);
        assertEquals(moved, third.img_right_face.getImageMatrix());
    }

    private static Select_Face_Activity selectFace() {
        return Robolectric.buildActivity(Select_Face_Activity.class).setup().get();
    }

    /** The erase screen once its erase view is built after layout. */
    private static Erase_Activity eraseScreen() throws InterruptedException {
        Erase_Activity erase = Robolectric.buildActivity(Erase_Activity.class).setup().get();
        // The erase view exists only after layout, so a screen just set up may not have one yet.
        // waitFor idles the main looper until it appears.
        TestSupport.waitFor(() -> erase.eraseView != null);
        return erase;
    }

    private static int centreAlpha(Erase_Activity erase) {
        Bitmap b = erase.eraseView.getBitmap();
        return Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    private static void tapCentre(View view) {
        // A tap is a stroke of two equal points: a down and an up at the centre with no move.
        stroke(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Touches down at the first point, moves through the middle ones and lifts at the last. */
    private static void stroke(View view, float... p) {
        for (int i = 0; i < p.length; i += 2) {
            // Points come in x,y pairs. The first pair is DOWN, the last is UP and any between are
            // MOVE. A single pair sends only DOWN, because the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == p.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, 0, action, p[i], p[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // Each call takes the next started intent from the shadow's queue, so it can be checked
        // only once.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Red on the left half, blue on the right. */
    private static Bitmap halves(int w, int h) {
        Bitmap bitmap = fill(w, h, Color.RED);
        // Blue starts at column w/2, so with an odd width the blue half would be one column wider.
        for (int x = w / 2; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    private static Bitmap fill(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
