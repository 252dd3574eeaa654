/*
 * Fills the shared promotion list with three apps whose images the frames server hosts, then
 * builds Start_Activity and waits for its loads to finish. The server is created and useAsProxy is
 * called before the activity exists, and the server is stopped last. Texts are printed and the
 * screen is drawn only after the looper pumping, so results posted from background threads are
 * already in the views.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.frames.server.FramesServer;

import com.viapps.applibrery.Activity.AdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import promo.apps.data.model.PromoApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does here (README: `mvn test -Dtest=StartApp`): Robolectric creates
 * Start_Activity and drives it to the resumed state while the frames server runs, prints the texts
 * the home screen shows and writes a screenshot to target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        FramesServer server = new FramesServer();
        server.useAsProxy();
        // Apps 1 to 3 get ids "1" to "3", sticker1 to sticker3 icons and frame1 to frame3 banners
        // under the server's base URL.
        for (int i = 1; i <= 3; i++) {
            PromoApp app = new PromoApp();
            app.id = "" + i;
            app.name = "Sticker app " + i;
            app.packageName = "example.sticker" + i;
            app.iconUrl = FramesServer.BASE_URL + "Sticker/sticker" + i + ".png";
            app.bannerUrl = FramesServer.BASE_URL + "couple/romance/frame" + i + ".png";
            AdSource.apps.add(app);
        }
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // Fifty rounds of 40 ms sleeps give background loads about 2 s of wall time. Each idle
        // call runs whatever they have posted to the main looper in the meantime.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view must have a nonzero width and height after setup, or createBitmap throws.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
        server.stop();
    }

    private static void print(View view) {
        // A view that is not VISIBLE cuts off its whole subtree, so no text under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
