/*
 * Handles the reply to the romance frame list request, then chains a second request for the
 * sticker list, keeping two local tables in line with the server's lists. Each URL is recorded in
 * the owning RomanceSyncTask. If its table has no row with that URL yet, it is inserted with an
 * empty image and flag "0". After the sticker reply, rows whose URL the server no longer lists are
 * deleted and an ImageDownloadTask is started. A failed request, handled by the empty onError
 * methods, or a JSONException stops the chain at that step.
 */
package app.frames.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.frames.ui.util.FrameDatabase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RomanceResponseListener
        implements JSONObjectRequestListener {
    public RomanceResponseListener(RomanceSyncTask romanceSyncTask) {
        this.loader = romanceSyncTask;
    }

    /**
     * Leaves nothing cleaned up or downloaded, since the sticker request and ImageDownloadTask
     * start only from a successful response.
     */
    @Override
    public void onError(ANError error) {
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("romance");
            for (int i = 0; i < jsonArray.length(); ++i) {

                // Every URL is kept, including ones already stored, because the stale-row cleanup
                // later treats this list as the full server list.
                loader.romanceUrls.add(jsonArray.get(i).toString());

                // Existence check by URL. A URL listed twice is inserted once, because the second
                // lookup finds the row just added.
                Cursor cursor = loader.database.getWritableDatabase().rawQuery("Select * from Image_Portrait_FRAME where I_URL = ?", new String[]{jsonArray.get(i).toString()});

                int cursor_count = cursor.getCount();
                cursor.close();


                boolean isPresent = cursor_count > 0;
                if (isPresent)
                    continue;

                SQLiteDatabase db = loader.database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("I_URL", jsonArray.get(i).toString());
                // The row starts with an empty I_IMAGE, and I_TYPE uses the same string
                // ImageDownloadTask passes when loading portrait frames.
                values.put("I_IMAGE", "");
                values.put("I_TYPE", "couple_potarait");
                values.put("I_FLAG", "0");
                db.insert("Image_Portrait_FRAME", null, values);
                db.close();
            }

            // Requested only after the romance loop, so romanceUrls is complete before the sticker
            // reply runs the cleanup that relies on it.
            ANRequest.GetRequestBuilder stickerRequest = AndroidNetworking.get("http://appserver.example/frames/Sticker");
            stickerRequest.setPriority(Priority.HIGH);

            JSONObjectRequestListener stickerListener = new JSONObjectRequestListener() {

                @Override
                public void onError(ANError error) {
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("sticker");

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            loader.stickerUrls.add(jsonArray.get(i).toString());

                            Cursor cursor2 = loader.database.getWritableDatabase().rawQuery("Select * from Image_STICKER where I_URL = ?", new String[]{jsonArray.get(i).toString()});

                            int cursor_count2 = cursor2.getCount();
                            cursor2.close();


                            boolean isPresent = cursor_count2 > 0;
                            if (isPresent)
                                continue;

                            SQLiteDatabase db = loader.database.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("I_URL", jsonArray.get(i).toString());
                            values.put("I_IMAGE", "");
                            values.put("I_FLAG", "0");
                            db.insert("Image_STICKER", null, values);
                            db.close();
                        }

                        {
                            List<FrameDatabase.CachedImage> cachedImages = loader.database.loadCachedImages();
                            // Each cached entry whose url is not in romanceUrls is deleted from
                            // Image_Portrait_FRAME by id; an empty romance array would remove
                            // every such entry.
                            for (int index = 0; index < cachedImages.size(); ++index) {
                                if (loader.romanceUrls.contains(cachedImages.get(index).url))
                                    continue;
                                loader.database.getWritableDatabase().delete("Image_Portrait_FRAME", "id= ?", new String[]{cachedImages.get(index).getId()});
                                loader.database.getWritableDatabase().close();

                            }
                        }

                        // Runs after the loop above has filled stickerUrls, which it needs. The
                        // download task starts last, so it reads the cleaned tables.
                        RomanceSyncTask.removeStaleStickers(loader);
                        new ImageDownloadTask(loader.context).execute(new String[0]);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            stickerRequest.build().getAsJSONObject(stickerListener);

            // Logged as soon as the sticker request is handed off, so the count can come before
            // the inserts made in its reply.
            Log.i("LLLLL_DATA", loader.database.loadStickers().size() + " ***-*-*");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * The task whose lists, database and context this listener reads and fills.
     */
    public final RomanceSyncTask loader;
}
