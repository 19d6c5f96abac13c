/*
 * Checks the PIN lock rules on Robolectric's clock. The lock flag alone does not lock anything
 * while no PIN is stored. Once a PIN is saved, a new PIN prompt becomes due only after more than
 * the default delay has passed on the shadowed system clock.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * PinLockHelper's package is instrumented so its System.currentTimeMillis follows Robolectric's
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        instrumentedPackages = "notes.notebook.todolist.notepad.checklist.util.helpers")
public class PinLockHelperTest {

    @Test
    public void theLockFlagWithoutAStoredPinDoesNotLock() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the flag is saved, with no PIN string, so isPinlocked is still expected to report
        // false.
        PinLockHelper.save(context, true);
        assertFalse(PinLockHelper.isPinlocked(context));
    }

    @Test
    public void anUnlockedSessionAsksAgainOnlyAfterMoreThanThreeSecondsSinceThePause() {
        Context context = RuntimeEnvironment.getApplication();
        // The delay is reset to its default because the boundary checked below depends on it. At
        // that default, 3000 ms is still inside the delay and 3001 ms is past it.
        PinLockHelper.setDefaultDelayTime();
        PinLockHelper.save(context, true, "1234");

        // At exactly 3000 ms the dialog is not yet due. The single extra millisecond added next is
        // enough to make it due, so the comparison is strictly greater than the delay.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        assertFalse(PinLockHelper.showPinDialog(context));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(PinLockHelper.showPinDialog(context));
    }
}
