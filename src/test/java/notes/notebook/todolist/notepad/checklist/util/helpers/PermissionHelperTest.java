/*
 * Checks the microphone retry path from the note editor. Opening an audio note makes the editor
 * ask for RECORD_AUDIO. The test denies that first prompt, taps the positive button of the dialog
 * that follows, and expects a second prompt for the same single permission, which it then grants.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.welcome.PermissionsActivityTest;
import notes.notebook.todolist.notepad.checklist.welcome.WelcomeActivityTest;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void retryAsksAgainForThePermissionThatWasDenied() throws InterruptedException {
        // Rationale is set to show for the microphone, and the test then expects the dialog it
        // clicks after the denial.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionsActivityTest.describePermission(app, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(NoteEditorActivity.class,
                new Intent(app, NoteEditorActivity.class).putExtra("EXTRA_NOTE_TYPE", NoteType.AUDIO)).setup();
        // the new audio note is stored off the main thread before the microphone is asked for
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // Polls for up to 300 rounds of 20 ms, about 6 seconds, idling the main looper each
            // round so posted callbacks run. It stops as soon as an activity start, the permission
            // prompt, is queued.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first prompt asks for the microphone alone, and this call answers it with a denial.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), WelcomeActivityTest.answerPermissionPrompt(app, false));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the retry, exactly RECORD_AUDIO is requested again, and this time the answer
        // grants it.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), WelcomeActivityTest.answerPermissionPrompt(app, true));
    }
}
