/*
 * Starts the frame sync by opening FrameDatabase and, when the network is available, requesting
 * the romance list with a RomanceResponseListener that carries the work on. Its public lists and
 * database are the shared state that the listener and removeStaleStickers read and fill.
 */
package app.frames.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import java.util.ArrayList;
import java.util.List;

public class RomanceSyncTask extends AsyncTask<String, Integer, String> {
    public List<String> stickerUrls;
    public List<String> romanceUrls;

    public Context context;
    public FrameDatabase database;

    /**
     * Deletes each Image_STICKER row returned by loadStickers whose url is missing from
     * stickerUrls; if stickerUrls is empty, every such row goes.
     */
    public static void removeStaleStickers(RomanceSyncTask romanceSyncTask) {

        List<FrameDatabase.CachedImage> cachedImages = romanceSyncTask.database.loadStickers();
        for (int index = 0; index < cachedImages.size(); ++index) {
            if (romanceSyncTask.stickerUrls.contains(cachedImages.get(index).url))
                continue;
            String id = cachedImages.get(index).getId();
            String selection = "id= ?";
            SQLiteDatabase db = romanceSyncTask.database.getWritableDatabase();
            db.delete("Image_STICKER", selection, new String[]{id});
            db.close();
        }
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public RomanceSyncTask(Context context) {
        this.context = context;
        stickerUrls = new ArrayList<>();
        romanceUrls = new ArrayList<>();
    }

    @Override
    public String doInBackground(String... params) {

        // Created before the network check, so database is set even when no request is made.
        database = new FrameDatabase(this.context);

        if (EditorUtils.isNetworkAvailable(context)) {


            ANRequest.GetRequestBuilder req = AndroidNetworking.get("http://appserver.example/frames/couple/romance");
            req.setPriority(Priority.HIGH);

            // doInBackground returns once the request is queued; the reply arrives later through
            // the listener.
            req.build().getAsJSONObject(new RomanceResponseListener(this));

        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
