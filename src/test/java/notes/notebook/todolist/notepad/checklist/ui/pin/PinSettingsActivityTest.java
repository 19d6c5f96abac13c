/*
 * Tests the PIN settings screen. It checks that a PIN is saved only once four digits are entered
 * and OK is pressed, and that unchecking enable turns the lock off. It also checks that the
 * fingerprint option appears only with detected hardware and turns on only with an enrolled
 * finger. Its keypad and fingerprint helpers are package-visible so PinEntryActivityTest can drive
 * the same controls.
 */
package notes.notebook.todolist.notepad.checklist.ui.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;

@RunWith(RobolectricTestRunner.class)
public class PinSettingsActivityTest {

    /**
     * Keypad view ids indexed by the digit they enter, so KEYS[7] is pin_number_7.
     */
    private static final int[] KEYS = {R.id.pin_number_0, R.id.pin_number_1, R.id.pin_number_2, R.id.pin_number_3,
            R.id.pin_number_4, R.id.pin_number_5, R.id.pin_number_6, R.id.pin_number_7, R.id.pin_number_8,
            R.id.pin_number_9};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the Robolectric shadow of the system FingerprintManager, which tests use to fake
     * hardware, enrolled fingers and authentication results.
     */
    static ShadowFingerprintManager fingerprint() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /**
     * Clicks one key per character. The digit's offset from '0' picks the id, so "25" clicks
     * KEYS[2] then KEYS[5]. A non-digit character gives an index outside the array and throws.
     */
    static void type(android.app.Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    @Test
    public void enablingTheLockStoresAFourDigitPinAndRejectsAShorterOne() {
        ActivityController<PinSettingsActivity> controller = Robolectric.buildActivity(PinSettingsActivity.class).setup();
        PinSettingsActivity activity = controller.get();
        ((CheckBox) activity.findViewById(R.id.pin_enable_check)).performClick();
        // Checking enable removes the cover over the PIN options, so the keypad can be used.
        assertEquals(View.GONE, activity.findViewById(R.id.cover_pin_options).getVisibility());

        // Three digits are too short, so OK shows the error, keeps the screen open and stores no
        // lock.
        type(activity, "123");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pin_error).getVisibility());
        assertFalse(activity.isFinishing());
        assertFalse(PinLockHelper.isPinlocked(app));

        // The entered digits keep going from "123", so "4" completes "1234". The test then expects
        // the stored PIN to be "1234".
        type(activity, "45");  // the fifth digit is ignored
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(PinLockHelper.isPinlocked(app));
        assertEquals("1234", PinLockHelper.getPin(app));
    }

    @Test
    public void uncheckingEnableTurnsTheLockOff() {
        // A stored PIN makes the enable box open already checked.
        PinLockHelper.save(app, true, "1234");
        PinSettingsActivity activity = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        CheckBox enable = activity.findViewById(R.id.pin_enable_check);
        assertTrue(enable.isChecked());

        enable.performClick();
        activity.findViewById(R.id.btn_ok).performClick();

        assertFalse(PinLockHelper.isPinlocked(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintOptionFollowsTheHardwareAndAsksForAnEnrolledFinger() {
        // The fingerprint shadow starts with no hardware detected, so the option stays hidden.
        PinSettingsActivity noHardware = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        assertEquals(View.GONE, noHardware.findViewById(R.id.fingerprint_enable_layout).getVisibility());

        fingerprint().setIsHardwareDetected(true);
        PinLockHelper.save(app, true, "1234");
        PinSettingsActivity activity = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fingerprint_enable_layout).getVisibility());
        CheckBox fingerprint = activity.findViewById(R.id.fingerprint_enable_check);

        // With hardware but no enrolled finger, the click is undone, a dialog appears and the
        // preference stays false.
        fingerprint.performClick();
        assertFalse(fingerprint.isChecked());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(MainAppData.getInstance(app).getLockWithFingerprint());

        fingerprint().setHasEnrolledFingerprints(true);
        fingerprint.performClick();
        assertTrue(fingerprint.isChecked());
        assertTrue(MainAppData.getInstance(app).getLockWithFingerprint());

        // Turned off by the user, fingerprint unlock stays off when the screen opens again.
        fingerprint.performClick();
        // A fresh activity reads the stored preference, so its unchecked box shows the off state
        // was saved, not just drawn.
        CheckBox reopened = Robolectric.buildActivity(PinSettingsActivity.class).setup().get()
                .findViewById(R.id.fingerprint_enable_check);
        assertFalse(reopened.isChecked());
        assertFalse(MainAppData.getInstance(app).getLockWithFingerprint());
    }
}
