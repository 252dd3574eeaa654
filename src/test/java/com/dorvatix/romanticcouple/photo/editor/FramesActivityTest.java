/*
 * Robolectric tests of Frames_Activity against a local FramesServer that serves copies of the stub
 * frame and sticker files. They cover permission results, syncing server lists into FrameDatabase,
 * the offline notice and reconnect, tab colours, and opening the face screen. AsyncTasks are only
 * queued in tasks, so a test decides when sync work runs, through runTasks and sync. Each test
 * serves its own temporary copy of the stubs, so deleting a served file leaves the stubs as they
 * were.
 */
package com.dorvatix.romanticcouple.photo.editor;

import static app.frames.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.TestSupport;
import app.frames.server.FramesServer;
import app.frames.ui.fragment.FrameList;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {
    /**
     * The two storage permissions, in the order the screen asks for them.
     */
    private static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<Runnable> tasks = new ArrayList<>();
    private FramesServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetState();
        FrameList.active = false;
        FrameList.frames = new ArrayList<>();
        // AsyncTasks are queued here and run by the test, so none outlives it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        dir = tmp.newFolder();
        for (String sub : new String[]{"Sticker", "couple/romance"}) {
            new File(dir, sub).mkdirs();
            // The stub folders are read relative to the working directory. If one is missing,
            // listFiles returns null and the loop throws.
            for (File f : new File("stubs/server/frames", sub).listFiles()) {
                Files.copy(f.toPath(), new File(dir, sub + "/" + f.getName()).toPath());
            }
        }
        server = new FramesServer(dir);
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncStoresServerListsAndDropsRemovedSticker() throws Exception {
        Frames_Activity a = open();
        // 0 is PERMISSION_GRANTED for both permissions, and this grant is what makes the screen
        // queue its sync.
        grant(a, 0);
        // The stubs serve three stickers at first.
        sync(3);
        List<FrameDatabase.CachedImage> frames = db().loadCachedImages();
        assertEquals(3, frames.size());
        // The open screen's grid lists the stored frames without a pause and resume.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recycler_frames)).getAdapter().getItemCount());
        assertEquals(FramesServer.BASE_URL + "couple/romance/frame1.png", frames.get(0).url);
        for (FrameDatabase.CachedImage f : frames) {
            assertNotEquals("", f.localPath);
        }
        // A completed sync leaves "done" under "Count" in the Photo_PREF preferences.
        assertEquals("done", a.getSharedPreferences("Photo_PREF", 0).getString("Count", ""));

        new File(dir, "Sticker/sticker2.png").delete();
        grant(a, 0);
        // With one sticker deleted from the served folder, the server lists two. The removed one
        // must leave the database, while the three frames stay.
        sync(2);
        String gone = FramesServer.BASE_URL + "Sticker/sticker2.png";
        for (FrameDatabase.CachedImage s : db().loadStickers()) {
            assertNotEquals(gone, s.url);
        }
        assertEquals(3, db().loadCachedImages().size());
    }

    @Test
    public void offlineShowsNoticeAndSyncsOnceOnReconnect() throws Exception {
        setOnline(false);
        Frames_Activity a = open();
        grant(a, 0);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(notice).getTitle());
        assertFalse(shadowOf(notice).isCancelable());
        connectivityBroadcast();
        // A connectivity change while still offline queues no sync.
        assertTrue(tasks.isEmpty());

        setOnline(true);
        connectivityBroadcast();
        connectivityBroadcast();
        // Two broadcasts after coming back online queue only one sync.
        assertEquals(1, tasks.size());
        sync(3);
        assertEquals(3, db().loadCachedImages().size());
    }

    @Test
    public void deniedPermissionsOfferSettings() {
        Frames_Activity a = open();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The screen asks with request code 1, and a result carrying code 2 is ignored without any
        // prompt.
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        a.onRequestPermissionsResult(2, PERMS, new int[]{-1, -1});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One denial (-1) among the results is enough to bring up the settings prompt, and no sync
        // is queued.
        a.onRequestPermissionsResult(1, PERMS, new int[]{0, -1});
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tasks.isEmpty());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:" + a.getPackageName(), intent.getDataString());
    }

    @Test
    public void tabHighlightFollowsPage() {
        Frames_Activity a = open();
        assertEquals("Portrait", tabText(a, 0).getText().toString());
        assertEquals(color(a, R.color.colorPrimaryDarkTP70), tabText(a, 0).getCurrentTextColor());

        Frames_Activity.FramesPagerAdapter pages = a.pagerAdapter;
        // The second page is added straight to the adapter's lists, so the test does not need a
        // landscape frame from the server.
        pages.fragments.add(new FrameList());
        pages.titles.add("Landscape");
        pages.iconIds.add(a.frameIcons[0]);
        pages.notifyDataSetChanged();
        a.viewPager_frame.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the page change the highlight colour moves to the new tab and the first tab goes
        // back to black.
        assertEquals(color(a, R.color.colorPrimaryDarkTP70), tabText(a, 1).getCurrentTextColor());
        assertEquals(color(a, R.color.colorBlack), tabText(a, 0).getCurrentTextColor());
    }

    @Test
    public void frameTapOpensSelectFace() throws Exception {
        // The first screen fills the database. The second, fresh screen lists the stored frames
        // from the start.
        grant(open(), 0);
        sync(3);
        Frames_Activity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_frames);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_frame).performClick();
        // frameIndex records the tapped position, 1.
        assertEquals(1, EditorUtils.frameIndex);
        assertEquals(a.getString(R.string.portrait), EditorUtils.orientation);
        assertTrue(FrameList.active);
        assertEquals(Select_Face_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private Frames_Activity open() {
        Frames_Activity a = Robolectric.buildActivity(Frames_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void grant(Frames_Activity a, int result) {
        a.onRequestPermissionsResult(1, PERMS, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the queued sync, waits for the server's answers, then runs the image download it starts. */
    private void sync(int stickers) throws Exception {
        runTasks();
        // The wait ends once the stored stickers match the server's count and a new task, the
        // image download, has been queued.
        waitFor(() -> db().loadStickers().size() == stickers && !tasks.isEmpty());
        runTasks();
    }

    private void runTasks() {
        // A task may queue further tasks, and the loop runs those too, in order.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameDatabase db() {
        // Each call opens a new helper on the app's database to read what is currently stored.
        return new FrameDatabase(RuntimeEnvironment.getApplication());
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // online sets both the CONNECTED state and the connected flag. The broadcast sent
        // afterwards carries no extras.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online));
    }

    private void connectivityBroadcast() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView tabText(Frames_Activity a, int i) {
        return a.tablayout_frame.getTabAt(i).getCustomView().findViewById(R.id.text1);
    }

    private static int color(Frames_Activity a, int id) {
        return ContextCompat.getColor(a, id);
    }
}
