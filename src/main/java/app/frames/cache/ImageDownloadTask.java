/*
 * Fills a local image cache for frames and backgrounds on a background thread, then asks the open
 * frames screen to show them again. When the network is available, it reads the item lists from
 * FrameDatabase and downloads each item's url. Each decoded bitmap is turned into a string with
 * EditorUtils.bitmapToString and written back under the item's id. On the first run, marked by an
 * empty "Count" preference, a small first batch is fetched before the full pass. The three list
 * fields are replaced during doInBackground and are read only by this task.
 */
package app.frames.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import com.dorvatix.romanticcouple.photo.editor.Frames_Activity;

import app.frames.ui.fragment.FrameList;
import app.frames.ui.model.FrameItem;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageDownloadTask extends AsyncTask<String, Integer, String> {

    /**
     * Also used in onPostExecute to reach the frames screen, so the list refresh happens only when
     * this is a Frames_Activity.
     */
    public Context context;

    public FrameDatabase database;
    /**
     * Each of these lists is replaced with what the database returns before a pass uses it.
     */
    public List<FrameItem> landscapeFrames;
    public List<FrameItem> portraitFrames;
    public List<FrameItem> backgrounds;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public ImageDownloadTask(Context context) {
        this.context = context;

    }

    @Override
    public String doInBackground(String... params) {

        // Without a network connection nothing is read or written and null is returned;
        // onPostExecute still runs and refreshes the list with whatever is already stored.
        if (EditorUtils.isNetworkAvailable(context)) {


            database = new FrameDatabase(this.context);

            // "Count" in Photo_PREF is the first-run marker: an empty value, or an absent one
            // through the "" default, means the first batch has not been fetched yet.
            SharedPreferences pref = this.context.getSharedPreferences("Photo_PREF", 0);
            landscapeFrames = new ArrayList<>();
            portraitFrames = new ArrayList<>();
            backgrounds = new ArrayList<>();

            if (pref.getString("Count", "").equals("")) {

                portraitFrames = database.loadFrames("couple_potarait");
                landscapeFrames = database.loadFrames("couple_landscape");
                backgrounds = database.loadBackgrounds();

                Log.i("LLLLL", "BACK SIZE " + backgrounds.size());
                Log.i("LLLLL", "frame SIZE " + landscapeFrames.size());
                Log.i("LLLLL", "portrait_frame SIZE " + portraitFrames.size());

                // The first frame batch needs both frame lists non-empty; backgrounds get their
                // own batch below.
                if (landscapeFrames.size() != 0 && portraitFrames.size() != 0) {

                    // Takes at most four pairs and stops at the shorter list. With 10 landscape
                    // and 3 portrait frames, i runs from 0 to 2, fetching 3 of each.
                    for (int i = 0; i < 4 && i < landscapeFrames.size() && i < portraitFrames.size(); i++) {


                        String idd = landscapeFrames.get(i).id;
                        // Sets a permit-all StrictMode policy on the current thread before each
                        // blocking URL read.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        Bitmap myBitmap = null;
                        // A failed read is logged and leaves the bitmap null. decodeStream also
                        // returns null for data it cannot decode. Either way the item is not saved
                        // and the loop moves on.
                        try {
                            myBitmap = BitmapFactory.decodeStream((InputStream) new URL(landscapeFrames.get(i).url).getContent());
                        } catch (IOException e) {
                            Log.e("LLLL_ERROR", e.getMessage());
                        }

                        if (myBitmap != null) {
                            String base = EditorUtils.bitmapToString(myBitmap);
                            // Stored under the item's id with the same type string the list was
                            // loaded with.
                            database.saveFrame(idd, base, "couple_landscape");
                        }

                        String idd2 = portraitFrames.get(i).id;
                        StrictMode.ThreadPolicy policy2 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy2);
                        Bitmap myBitmap2 = null;
                        try {
                            myBitmap2 = BitmapFactory.decodeStream((InputStream) new URL(portraitFrames.get(i).url).getContent());
                        } catch (IOException e) {
                            Log.e("LLLL_ERROR", e.getMessage());
                        }

                        if (myBitmap2 != null) {
                            String base = EditorUtils.bitmapToString(myBitmap2);
                            database.saveFrame(idd2, base, "couple_potarait");
                        }
                    }
                }

                if (backgrounds.size() != 0) {


                    // Up to four backgrounds, fetched whether or not the frame batch ran.
                    for (int i = 0; i < 4 && i < backgrounds.size(); i++) {


                        String idd = backgrounds.get(i).id;
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        Bitmap myBitmap = null;
                        try {
                            myBitmap = BitmapFactory.decodeStream((InputStream) new URL(backgrounds.get(i).url).getContent());
                        } catch (IOException e) {
                            Log.e("LLLL_ERROR", e.getMessage());
                        }

                        if (myBitmap != null) {
                            String base = EditorUtils.bitmapToString(myBitmap);
                            database.saveBackground(idd, base);
                        }
                    }
                }

                // Set to "done" after the batch even if every download failed, so this branch runs
                // only once per preference store. commit() writes synchronously, which suits this
                // background thread.
                pref.edit().putString("Count", "done").commit();
            }
            // The lists are reloaded after the first batch, so the full pass works on the
            // database's current rows.
            landscapeFrames.clear();
            landscapeFrames = database.loadFrames("couple_landscape");
            portraitFrames.clear();
            portraitFrames = database.loadFrames("couple_potarait");
            backgrounds.clear();
            backgrounds = database.loadBackgrounds();

            Log.i("LLLLL", "frame SIZE " + landscapeFrames.size());
            Log.i("LLLLL", "portrait_frame SIZE " + portraitFrames.size());
            Log.i("LLLLL", "BACK SIZE " + backgrounds.size());


            // The full pass covers every stored item in this order: portrait frames, then
            // backgrounds, then landscape frames. On the first run it fetches the first-batch
            // items again.
            if (portraitFrames.size() != 0) {

                for (int i = 0; i < portraitFrames.size(); i++) {

                    String idd = portraitFrames.get(i).id;
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Bitmap myBitmap2 = null;
                    try {
                        myBitmap2 = BitmapFactory.decodeStream((InputStream) new URL(portraitFrames.get(i).url).getContent());

                    } catch (IOException e) {
                        Log.e("LLLL_ERROR", e.getMessage());
                    }

                    if (myBitmap2 != null) {
                        String base = EditorUtils.bitmapToString(myBitmap2);
                        database.saveFrame(idd, base, "couple_potarait");
                    }

                }
            }

            if (backgrounds.size() != 0) {

                for (int i = 0; i < backgrounds.size(); i++) {


                    String idd = backgrounds.get(i).id;
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Bitmap myBitmap = null;
                    try {
                        myBitmap = BitmapFactory.decodeStream((InputStream) new URL(backgrounds.get(i).url).getContent());
                    } catch (IOException e) {
                        Log.e("LLLL_ERROR", e.getMessage());
                    }

                    if (myBitmap != null) {
                        String base = EditorUtils.bitmapToString(myBitmap);
                        database.saveBackground(idd, base);
                    }

                }
            }

            if (landscapeFrames.size() != 0) {


                for (int i = 0; i < landscapeFrames.size(); i++) {

                    String idd = landscapeFrames.get(i).id;
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Bitmap myBitmap = null;
                    try {
                        myBitmap = BitmapFactory.decodeStream((InputStream) new URL(landscapeFrames.get(i).url).getContent());
                    } catch (IOException e) {
                        Log.e("LLLL_ERROR", e.getMessage());
                    }

                    if (myBitmap != null) {
                        String base = EditorUtils.bitmapToString(myBitmap);
                        database.saveFrame(idd, base, "couple_landscape");
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only a Frames_Activity context gets a refresh, and the cast expects the pager's first
        // fragment to be a FrameList.
        if (context instanceof Frames_Activity) {
            // The open frames screen lists what the sync has just stored.
            ((FrameList) ((Frames_Activity) context).pagerAdapter.fragments.get(0)).showFrames();
        }
    }
}
