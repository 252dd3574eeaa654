/*
 * Narrows the asked permissions to those not yet granted and either answers at once or adds a
 * headless PermissionRequester that carries the missing ones. That fragment asks the system in
 * onCreate, then splits granted from denied in the result, calls the callback and removes itself.
 */
package app.frames.ui.util.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Asks for the permissions not yet granted through a fragment without a view, so the calling
 * activity need not handle the result.
 */
public class PermissionRequester extends Fragment {
    public String[] permissions;
    public PermissionCallback callback;

    public static void request(FragmentActivity activity, String[] permissions, String rationale, Object options, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no fragment is added and onGranted runs before
        // request returns.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        PermissionRequester fragment = new PermissionRequester();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        // commitNow runs the transaction during this call, so the fragment is created, and the
        // system request starts, before request returns.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        // Pairs each permission with the result at the same index; if both arrays come back empty,
        // denied stays empty and onGranted is called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(getContext(), denied);
        }
        // Removed after either answer, so a later request adds a fresh fragment under the same
        // tag.
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}
