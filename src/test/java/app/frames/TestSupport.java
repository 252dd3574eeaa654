package app.frames;

import android.os.Looper;

import app.frames.ui.util.EditorUtils;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting for work that other threads hand to the main thread, and a clean start. */
public class TestSupport {
    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20ms caps the wait at ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling each round runs whatever other threads have posted to the main thread
            // meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking after the loop makes a timeout fail the test instead of letting it continue.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The shared editor and navigation state as the app starts with it. */
    public static void resetState() {
        // All this state is static and survives between tests in one JVM, so every test starts
        // from these values.
        EditorUtils.reset();
        Global.currentActivity = null;
        Global.nextActivity = null;
        Global.extraName = "";
        Global.extraValue = "";
        Global.imagePath = "";
        Global.action = "";
    }
}
