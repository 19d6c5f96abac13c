/*
 * Tests the PIN lock screen as a user meets it. Each test starts with PIN "2580" stored, the lock
 * on and first start cleared. The launcher should then hand off to PinEntryActivity, which is
 * built from the exact intent the launcher started. Digits go in through the keypad helper shared
 * with PinSettingsActivityTest. The tests check that the right PIN or an accepted fingerprint
 * starts MainActivity and finishes the lock screen. They also check that a wrong PIN freezes the
 * keypad until 1500 ms of looper time have passed, and that the lock returns only after a long
 * enough absence.
 */
package notes.notebook.todolist.notepad.checklist.ui.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.main.LauncherActivity;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;

/**
 * PinLockHelper's package is instrumented so its pause times follow Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "notes.notebook.todolist.notepad.checklist.util.helpers")
public class PinEntryActivityTest {

    /**
     * Robolectric's application for the running test, shared by the setup and every test here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test begins locked with the same known PIN.
     */
    @Before
    public void lockedWithPin() {
        // Cleared so the launcher's next started activity is the PIN screen, which
        // lockScreenFromLauncher asserts.
        MainAppData.getInstance(app).setIsFirstStart(false);
        PinLockHelper.save(app, true, "2580");
        // Without this, state from another test could leave the app unlocked and the launcher
        // would skip the PIN screen.
        PinLockHelper.setUnlocked(false);
    }

    /**
     * Setting up LauncherActivity only records the intent it starts, so that intent is read back,
     * checked, and then used to build PinEntryActivity. This way the activity sees the same
     * LOCKED_ACTIVITY_NAME extra ("LauncherActivity") that the launcher put in.
     */
    private PinEntryActivity lockScreenFromLauncher() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent pin = shadowOf(app).getNextStartedActivity();
        assertEquals(PinEntryActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("LauncherActivity", pin.getStringExtra(PinEntryActivity.LOCKED_ACTIVITY_NAME));
        return Robolectric.buildActivity(PinEntryActivity.class, pin).setup().get();
    }

    @Test
    public void theRightPinEntersTheApp() {
        PinEntryActivity activity = lockScreenFromLauncher();
        PinSettingsActivityTest.type(activity, "2580");
        // Runs the work posted after the fourth digit, such as starting MainActivity, before the
        // assertions look for it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Once unlocked, the helper reports that no PIN dialog is needed.
        assertFalse(PinLockHelper.showPinDialog(app));
    }

    @Test
    public void aWrongPinShowsTheErrorAndClearsTheDigits() {
        PinEntryActivity activity = lockScreenFromLauncher();
        PinSettingsActivityTest.type(activity, "1111");
        // All four wrong digits were typed, so the error shows and the fourth dot is still drawn;
        // the digits are not cleared at once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pin_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pin_char_4).getVisibility());
        PinSettingsActivityTest.type(activity, "2");  // the keypad is locked meanwhile
        assertFalse(activity.isFinishing());

        // Advancing the clock 1500 ms lets the delayed reset run, which hides the dots. Only after
        // that is the keypad expected to take "2580".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.findViewById(R.id.pin_char_1).getVisibility());
        PinSettingsActivityTest.type(activity, "2580");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecognisedFingerprintEntersTheApp() {
        // The fingerprint shadow needs hardware, an enrolled finger and the stored preference
        // before the lock screen offers fingerprint unlock.
        PinSettingsActivityTest.fingerprint().setIsHardwareDetected(true);
        PinSettingsActivityTest.fingerprint().setHasEnrolledFingerprints(true);
        MainAppData.getInstance(app).setLockWithFingerprint(true);
        PinEntryActivity activity = lockScreenFromLauncher();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fingerprint_icon).getVisibility());

        PinSettingsActivityTest.fingerprint().authenticationSucceeds();
        // Half a second of looper time lets the posted authentication result reach the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockComesBackOnlyAfterTheAppWasLeftForMoreThanThreeSeconds() {
        // Starts already unlocked, with the pause time stamped at the current clock.
        PinLockHelper.setUnlocked(true);
        PinLockHelper.setLastPause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops whatever MainActivity's setup started, so the later checks see only a relock
        // intent.
        shadowOf(app).clearNextStartedActivities();

        main.pause().stop();
        // A 2-second absence stays under the threshold, so resuming starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        main.pause().stop();
        // A 4-second absence passes it, so resuming starts the PIN screen with "MainActivity" as
        // the locked name. Together the two gaps pin the threshold between 2 and 4 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.restart().start().resume();
        Intent pin = shadowOf(app).getNextStartedActivity();
        assertEquals(PinEntryActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("MainActivity", pin.getStringExtra(PinEntryActivity.LOCKED_ACTIVITY_NAME));
    }
}
