package app.frames.ui.util.permission;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/** Answer of PermissionRequester.request. */
public abstract class PermissionCallback {
    /**
     * Runs at once when every permission is already granted, otherwise after the system dialog.
     */
    public abstract void onGranted();

    /** Tells the user; the return value says whether the caller handled the denial itself. */
    public boolean onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
        return false;
    }
}
