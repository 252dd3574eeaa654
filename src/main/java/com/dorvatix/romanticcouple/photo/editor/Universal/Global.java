package com.dorvatix.romanticcouple.photo.editor.Universal;

import android.app.Activity;
import android.content.Intent;

import com.viapps.applibrery.Activity.AppManager;

/**
 * Navigation between the screens: the caller sets where it goes and what it hands on, then calls
 * navigate.
 */
public class Global {
    public static AppManager appManager = new AppManager();

    public static Activity currentActivity;
    public static Class<?> nextActivity;
    public static String extraName = "";
    public static String extraValue = "";
    /** The saved picture that SaveShare_Activity shows. */
    public static String imagePath = "";
    /** "finish" closes the activity that navigates. */
    public static String action = "";

    /** Starts nextActivity from the given activity, handing extraValue on under extraName when a name is set. */
    public static void navigate(Activity activity) {
        Intent intent = new Intent(activity, nextActivity);
        // An empty name means no extra is sent. extraName must never be null, or equals throws.
        if (!extraName.equals("")) {
            intent.putExtra(extraName, extraValue);
        }
        activity.startActivity(intent);
        // The fields are not cleared after use, so a later navigate reuses them unless the caller
        // resets extraName and action.
        if (action.equals("finish")) {
            activity.finish();
        }
    }
}
