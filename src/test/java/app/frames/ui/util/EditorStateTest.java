/*
 * Robolectric tests of state shared through static fields: EditorUtils.reset, FrameDatabase
 * storing and filtering frame rows, RomanceSyncTask dropping stickers the server no longer lists,
 * a bitmap stored with bitmapToString and loaded back by Glide, and Global.navigate. setUp returns
 * every static to its starting value, because these fields outlive a test. The database test
 * writes rows straight into the tables through insert, so it does not depend on any server.
 */
package app.frames.ui.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.frames.TestSupport;
import app.frames.cache.RomanceSyncTask;

import com.bumptech.glide.Glide;
import com.dorvatix.romanticcouple.photo.editor.SaveShare_Activity;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives Bitmap real pixel storage, which setPixel, sameAs and the Glide round
 * trip depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStateTest {
    @Before
    public void setUp() {
        // Statics in EditorUtils and Global keep their values across tests in the same process, so
        // each test starts from the values the app starts with.
        TestSupport.resetState();
    }

    @Test
    public void resetClearsEveryEditorValue() {
        // Each field is set away from its reset value, so every assertion below shows that reset
        // changed it. For filter and sticker, "nothing selected" is -1, not 0.
        EditorUtils.orientation = "portrait";
        EditorUtils.selectedSide = "left";
        EditorUtils.frameIndex = 3;
        EditorUtils.leftFace = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // sourceBitmap and leftFace point at the same bitmap, so reset must clear both references.
        EditorUtils.sourceBitmap = EditorUtils.leftFace;
        EditorUtils.leftMatrixSet = true;
        EditorUtils.savedLeftMatrix.setTranslate(5, 5);
        EditorUtils.selectedFilter = 2;
        EditorUtils.selectedSticker = 1;
        EditorUtils.reset();
        assertEquals("", EditorUtils.orientation);
        assertEquals("", EditorUtils.selectedSide);
        assertEquals(0, EditorUtils.frameIndex);
        assertNull(EditorUtils.leftFace);
        assertNull(EditorUtils.sourceBitmap);
        assertFalse(EditorUtils.leftMatrixSet);
        assertTrue(EditorUtils.savedLeftMatrix.isIdentity());
        assertEquals(-1, EditorUtils.selectedFilter);
        assertEquals(-1, EditorUtils.selectedSticker);
    }

    @Test
    public void databaseStoresFramesAndDropsStaleStickers() {
        RomanceSyncTask sync = new RomanceSyncTask(RuntimeEnvironment.getApplication());
        sync.database = new FrameDatabase(sync.context);
        // Only the frame row gets an I_TYPE. Every row starts with an empty I_IMAGE and flag "0".
        insert(sync.database, "Image_Portrait_FRAME", "http://host/f1.png", "couple_potarait");
        insert(sync.database, "Image_STICKER", "http://host/s1.png", null);
        insert(sync.database, "Image_STICKER", "http://host/s2.png", null);

        // loadFrames filters on I_TYPE, so the same row is found under the portrait type and not
        // under the landscape type.
        List<app.frames.ui.model.FrameItem> frames = sync.database.loadFrames("couple_potarait");
        assertEquals(1, frames.size());
        assertEquals("http://host/f1.png", frames.get(0).url);
        assertTrue(sync.database.loadFrames("couple_landscape").isEmpty());
        // The empty I_IMAGE written by insert reads back as an empty localPath.
        assertEquals("", sync.database.loadCachedImages().get(0).localPath);

        // A saveFrame whose type does not match the row changes nothing, while the matching type
        // stores the path. The update therefore keys on both id and type.
        sync.database.saveFrame(frames.get(0).id, "stored", "couple_landscape");
        assertEquals("", sync.database.loadCachedImages().get(0).localPath);
        sync.database.saveFrame(frames.get(0).id, "stored", "couple_potarait");
        assertEquals("stored", sync.database.loadCachedImages().get(0).localPath);

        // stickerUrls holds the stickers the server last listed. With only the second sticker in
        // it, removeStaleStickers deletes the first and keeps the second.
        sync.stickerUrls.add("http://host/s2.png");
        RomanceSyncTask.removeStaleStickers(sync);
        List<FrameDatabase.CachedImage> stickers = sync.database.loadStickers();
        assertEquals(1, stickers.size());
        assertEquals("http://host/s2.png", stickers.get(0).url);
    }

    @Test
    public void storedImageLoadsBackAsTheSamePicture() throws Exception {
        // A 3x2 picture with one blue corner pixel makes sameAs catch a wrong size, a wrong
        // orientation or a lost colour.
        final Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        picture.setPixel(2, 1, Color.BLUE);
        final Uri uri = EditorUtils.toUri(EditorUtils.bitmapToString(picture));
        final AtomicReference<Bitmap> loaded = new AtomicReference<>();
        // Glide's blocking get runs off the main thread. waitFor keeps idling the main looper so
        // that work Glide posts there can complete.
        new Thread(() -> {
            try {
                loaded.set(Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load(uri).submit().get());
            } catch (Exception e) {
                // On failure loaded stays null, and waitFor ends with the "timed out" assertion.
                e.printStackTrace();
            }
        }).start();
        TestSupport.waitFor(() -> loaded.get() != null);
        assertTrue(picture.sameAs(loaded.get()));
    }

    @Test
    public void navigateHandsTheExtraOnAndFinishesOnlyWhenAsked() {
        // setup takes the activity through create, start and resume, and its shadow records each
        // startActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Global.nextActivity = SaveShare_Activity.class;
        Global.extraName = "picture";
        Global.extraValue = "a.jpg";
        Global.navigate(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveShare_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("a.jpg", started.getStringExtra("picture"));
        assertFalse(activity.isFinishing());

        // Clearing extraName stops navigate from adding an extra, and action "finish" makes it
        // finish the calling activity after starting the next one.
        Global.extraName = "";
        Global.action = "finish";
        Global.navigate(activity);
        // getNextStartedActivity removes intents in order, so this reads the second start, not the
        // first.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("picture"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes one row directly with the column names the database reads. A null type leaves I_TYPE
     * unset, as in the sticker table.
     */
    private static void insert(FrameDatabase database, String table, String url, String type) {
        ContentValues values = new ContentValues();
        values.put("I_URL", url);
        values.put("I_IMAGE", "");
        if (type != null) {
            values.put("I_TYPE", type);
        }
        values.put("I_FLAG", "0");
        database.getWritableDatabase().insert(table, null, values);
    }
}
