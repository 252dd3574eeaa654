/*
 * Keeps three SQLite tables of listed images and moves rows in and out of them. The load methods
 * run a query and turn each row into a FrameItem or a CachedImage list, while the save methods
 * write a downloaded picture into the row that matches an id. Only the frames table has an I_TYPE
 * column, so loadFrames and saveFrame filter on it and the background and sticker paths don't.
 * Every public method opens the database through the helper when it is called, so a caller needs
 * only a Context.
 */
package app.frames.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.frames.ui.model.FrameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames, stickers and backgrounds that the sync lists from the server. I_IMAGE holds the
 * downloaded picture (EditorUtils.bitmapToString) and stays "" until it is downloaded.
 */
public class FrameDatabase extends SQLiteOpenHelper {
    public static final String FRAMES = "Image_Portrait_FRAME";
    public static final String STICKERS = "Image_STICKER";
    public static final String BACKGROUNDS = "Image_BACKGROUND";

    /** A listed image: its row id, its URL and its stored picture ("" until downloaded). */
    public static class CachedImage {
        public String id;
        public String url;
        public String localPath;

        public String getId() {
            return id;
        }
    }

    public FrameDatabase(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only when the file is first created, so
        // a schema change made there reaches only installs that start with no database.
        super(context, "frames.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // save sets I_FLAG to "1" in the same update that writes I_IMAGE.
        db.execSQL("CREATE TABLE " + FRAMES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_TYPE TEXT, I_FLAG TEXT)");
        db.execSQL("CREATE TABLE " + STICKERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_FLAG TEXT)");
        db.execSQL("CREATE TABLE " + BACKGROUNDS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_FLAG TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<FrameItem> loadFrames(String type) {
        // The type is bound as a query argument, so only rows with exactly that I_TYPE come back,
        // and an unknown type gives an empty list.
        return items(getReadableDatabase().rawQuery("SELECT id, I_URL FROM " + FRAMES + " WHERE I_TYPE = ?", new String[]{type}));
    }

    public List<FrameItem> loadBackgrounds() {
        return items(getReadableDatabase().rawQuery("SELECT id, I_URL FROM " + BACKGROUNDS, null));
    }

    public void saveFrame(String id, String image, String type) {
        // Matches on both id and type, so an id stored under another type updates no row and the
        // table stays as it was.
        save(FRAMES, image, "id = ? AND I_TYPE = ?", new String[]{id, type});
    }

    public void saveBackground(String id, String image) {
        save(BACKGROUNDS, image, "id = ?", new String[]{id});
    }

    public List<CachedImage> loadCachedImages() {
        return images(FRAMES);
    }

    public List<CachedImage> loadStickers() {
        return images(STICKERS);
    }

    /**
     * Writes the picture and the flag in one update on every row matching where; when no row
     * matches, nothing changes and no error is raised.
     */
    private void save(String table, String image, String where, String[] args) {
        ContentValues values = new ContentValues();
        values.put("I_IMAGE", image);
        values.put("I_FLAG", "1");
        getWritableDatabase().update(table, values, where, args);
    }

    /**
     * Reads column 0 as the id and column 1 as the URL, so each query passed in must select id
     * first and I_URL second; the cursor is closed here once it is drained.
     */
    private List<FrameItem> items(Cursor cursor) {
        List<FrameItem> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new FrameItem(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    private List<CachedImage> images(String table) {
        List<CachedImage> list = new ArrayList<>();
        // Unlike items, this also reads I_IMAGE into localPath, which FrameList compares with ""
        // to choose between the stored picture and the URL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, I_URL, I_IMAGE FROM " + table, null);
        while (cursor.moveToNext()) {
            CachedImage image = new CachedImage();
            image.id = cursor.getString(0);
            image.url = cursor.getString(1);
            image.localPath = cursor.getString(2);
            list.add(image);
        }
        cursor.close();
        return list;
    }
}
