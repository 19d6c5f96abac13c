/*
 * Checks the one-way flags kept by MainAppData. Each starts true on a fresh install and reads
 * false once its setter clears it.
 */
package notes.notebook.todolist.notepad.checklist.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps the app's own application class out of these tests, so the flags are
 * read at their defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainAppDataTest {

    private MainAppData data() {
        return MainAppData.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFreshInstallIsAFirstStartUntilItIsCleared() {
        assertTrue(data().getIsFirstStart());
        data().setIsFirstStart(false);
        assertFalse(data().getIsFirstStart());
    }

    @Test
    public void calldoradoIsStartedFromTheAppClassOnlyOnce() {
        assertTrue(data().getStartCdoFromAppClass());
        data().setDoNotStartCdoFromAppClass();
        assertFalse(data().getStartCdoFromAppClass());
    }

    @Test
    public void thePaywallAfterFourNotesIsShownOnlyOnce() {
        assertTrue(data().getShowPaymentWallAfterFourNotes());
        data().setDoNotShowPaymentWallAfterFourNotes();
        assertFalse(data().getShowPaymentWallAfterFourNotes());
    }
}
