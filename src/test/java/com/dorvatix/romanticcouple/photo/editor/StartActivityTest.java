/*
 * Robolectric tests cover the home screen: promo pager and tab indicator, app grid, ad view, store
 * links, navigation tiles, the auto-advancing pager, and the permission request with its temp
 * folder. setUp clears the static AdSource app and click lists. start(n) adds n PromoApp entries,
 * with only the second one highlighted, then builds the activity and drops the permission-prompt
 * intent. next() can then return the intent started by the click under test.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.frames.TestSupport;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;
import com.viapps.applibrery.Activity.AdSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import promo.apps.data.model.PromoApp;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * This is the app's own package, expected in click records and in the rate link.
     */
    private static final String PKG = "com.dorvatix.romanticcouple.photo.editor";

    @Before
    public void setUp() {
        TestSupport.resetState();
        AdSource.apps.clear();
        AdSource.clicks.clear();
    }

    private Start_Activity start(int apps) {
        for (int i = 0; i < apps; i++) {
            PromoApp app = new PromoApp();
            // Ids are the indices, so a click record such as PKG|2|splash names the app's
            // position.
            app.id = "" + i;
            app.name = "App " + i;
            app.packageName = "example.app" + i;
            app.highlight = i == 1 ? 1 : 0;
            AdSource.apps.add(app);
        }
        Start_Activity a = Robolectric.buildActivity(Start_Activity.class).setup().get();
        shadowOf(a).clearNextStartedActivities(); // the permission prompt
        return a;
    }

    /**
     * Returns the data URI of the next started intent. It throws if nothing was started.
     */
    private static Uri next(Start_Activity a) {
        return shadowOf(a).getNextStartedActivity().getData();
    }

    @Test
    public void homeScreenShowsPagesTabsAndGridForZeroThreeAndSevenApps() {
        // For example, with 7 apps the pager and tabs stop at 5 while the grid shows all 7. The
        // indicator is visible only from 2 pages on.
        int[][] cases = {{0, 0, 0}, {3, 3, 3}, {7, 5, 7}}; // apps, pages and tabs, grid cells
        for (int[] c : cases) {
            // All cases run inside one test method, so the static lists are cleared again before
            // each case.
            setUp();
            Start_Activity a = start(c[0]);
            assertEquals(c[1], a.promotionPager.getAdapter().getCount());
            assertEquals(c[1], a.imagesIndicator.getTabCount());
            int shown = c[1] >= 2 ? View.VISIBLE : View.GONE;
            assertEquals(shown, a.imagesIndicator.getVisibility());
            assertEquals(c[0] > 0 ? View.VISIBLE : View.GONE, a.otherAppsText.getVisibility());
            RecyclerView.Adapter grid = a.promotionAppsList.getAdapter();
            // The grid has no adapter when there are no apps, which counts as 0 cells.
            assertEquals(c[2], grid == null ? 0 : grid.getItemCount());
            assertSame(a.adView, ((ViewGroup) a.findViewById(R.id.lay_adsview)).getChildAt(0));
            if (c[0] > 0) {
                assertEquals("App 0", ((TextView) a.promotionAppsList.getChildAt(0)
                        .findViewById(R.id.txt_app_name)).getText().toString());
                for (int i = 0; i < 2; i++) { // only the highlighted second app shakes
                    // Fresh holders bound at positions 0 and 1 show that binding gives only the
                    // highlighted app an animation.
                    RecyclerView.ViewHolder h = grid.createViewHolder(a.promotionAppsList, 0);
                    grid.bindViewHolder(h, i);
                    assertEquals(i == 1, h.itemView.getAnimation() != null);
                }
            }
        }
    }

    @Test
    public void promotedAppClickTracksSplashAndOpensStoreOrWebPage() {
        Start_Activity a = start(3);
        // Tapping page 0 records one splash click for app 0 and opens its market: URI.
        a.promotionPager.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals(Collections.singletonList(PKG + "|0|splash"), AdSource.clicks);
        assertEquals("market://details?id=example.app0", next(a).toString());

        // No store: market: cannot be resolved, only a browser handles https.
        shadowOf(a.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=example.app2"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, browser);
        a.promotionAppsList.getChildAt(2).performClick();
        assertEquals(Arrays.asList(PKG + "|0|splash", PKG + "|2|splash"), AdSource.clicks);
        assertEquals(web.getData(), next(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateAndMoreOpenStorePages() {
        Start_Activity a = start(0);
        a.rateLayout.performClick();
        assertEquals("market://details?id=" + PKG, next(a).toString());
        a.moreLayout.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dorvatix", next(a).toString());
    }

    @Test
    public void galleryAndStartTilesOpenTheirScreensWithoutOldExtras() {
        Start_Activity a = start(0);
        // Stale Global extras must not reach the intents from the gallery and start tiles.
        Global.extraName = "old";
        Global.extraValue = "x";
        a.galleryLayout.performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(My_Creation_Activity.class.getName(), gallery.getComponent().getClassName());
        assertNull(gallery.getExtras());
        a.startLayout.performClick();
        assertEquals(Frames_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheApp() {
        Start_Activity a = start(0);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagerMovesOnEveryThreeSecondsAndWraps() {
        Start_Activity a = start(3);
        // Three pages, with one step per 3000 ms: 0 to 1, then 2, wrapping to 0, then 1. The tab
        // selection follows each step.
        int[] expected = {1, 2, 0, 1};
        for (int page : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(page, a.promotionPager.getCurrentItem());
            assertEquals(page, a.imagesIndicator.getSelectedTabPosition());
        }
    }

    @Test
    public void asksForMissingPermissionsAndMakesTempFolder() {
        Start_Activity a = start(0);
        // On the first start nothing is granted, so all three permissions are requested. With
        // storage not mounted, tempDir is the app-private Temp directory.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(a.getDir("Temp", 0), a.tempDir); // no external storage

        // Once storage is mounted and CAMERA is granted, tempDir becomes an existing Temp folder
        // on external storage, and only the two storage permissions are requested.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a = start(0);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Temp"), a.tempDir);
        assertTrue(a.tempDir.isDirectory());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }
}
