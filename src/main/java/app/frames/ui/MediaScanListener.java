package app.frames.ui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Logs each saved picture once the media scanner has added it to the gallery. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;

    public MediaScanListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only path is logged; uri may be null when the scan did not succeed.
        Log.i("MediaScan", "Scanned " + path);
    }
}
