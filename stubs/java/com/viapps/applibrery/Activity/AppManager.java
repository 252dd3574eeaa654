// Stand-in for the maker's promotion library (not served here): no back lock and no exit screen.
package com.viapps.applibrery.Activity;

import android.app.Activity;

public class AppManager {
    public boolean isBackLocked() {
        return false;
    }

    public boolean hasExitScreen() {
        return false;
    }

    public void showExitScreen(Activity activity) {
    }
}
