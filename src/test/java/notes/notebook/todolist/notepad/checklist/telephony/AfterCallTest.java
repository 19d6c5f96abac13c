/*
 * Simulates calls by sending PHONE_STATE_CHANGED broadcasts and expects AftercallActivity to be
 * started once a call ends, then builds the panel from that intent. Its actions are exercised:
 * saving typed text as a note titled with the call date, recording audio, opening the checklist
 * editor and opening the main screen. Notes are read back from the app container's noteDao on a
 * separate thread. The before method clears the receiver's static listener and the in-call flag so
 * each test begins with no call in progress.
 */
package notes.notebook.todolist.notepad.checklist.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.calldorado.ui.views.custom.AftercallActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The after-call panel as the phone starts it: PHONE_STATE broadcasts reach CallBroadcastReceiver
 * from the manifest, and the Calldorado stand-in shows the panel in AftercallActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The receiver keeps its listener (and the first broadcast's context) in a static field. */
    @Before
    public void forgetEarlierCalls() throws Exception {
        // Setting the field to null by reflection, with inCall cleared too, makes each test's
        // first broadcast start without an earlier test's state.
        Field listener = CallBroadcastReceiver.class.getDeclaredField("phoneStateListener");
        listener.setAccessible(true);
        listener.set(null, null);
        MyPhoneListener.inCall = false;
    }

    @Test
    public void thePanelShowsOnceWhenACallEnds() {
        // OFFHOOK then IDLE is an answered call that ends.
        AppCompatActivity panel = panelAfter(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(panel.findViewById(R.id.save_icon).isShown());
        assertTrue(panel.findViewById(R.id.linkAudio).isShown());

        // A second IDLE with no call in between starts nothing, so the panel shows once per call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        // RINGING then IDLE, a call that was never answered, also brings the panel.
        assertNotNull(panelAfter(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE));
    }

    @Test
    public void savingTheTextStoresANoteTitledWithTheCallDateInTheAppsLanguage() {
        // With the app locale set to German, the panel and the saved note title use German
        // strings.
        MainAppData.getInstance(app).setLocale("de");
        AppCompatActivity panel = panelAfter(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("Notiz machen", ((TextView) panel.findViewById(R.id.note_title)).getText().toString());
        ((EditText) panel.findViewById(R.id.note_text)).setText("call Anna back");
        panel.findViewById(R.id.save_icon).performClick();

        // Saving finishes the panel; await polls until it does.
        await(panel::isFinishing);
        NoteEntity note = callNote();
        assertTrue(note.title.startsWith("Anrufnotiz "));
        assertEquals("call Anna back", note.content);
    }

    @Test
    public void recordingStoresAnAudioNote() {
        // With the permission granted, the recording dialog can start recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppCompatActivity panel = panelAfter(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        click(panel.findViewById(R.id.linkAudio));
        // Runs the fragment transaction so the recording dialog exists before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) panel.getSupportFragmentManager().findFragmentByTag("DialogFragmentRecording"))
                .requireDialog().getWindow().getDecorView();
        String recording = app.getString(R.string.label_recording);
        // The label shows the recording string once recording has started; stop is tapped only
        // after that.
        await(() -> recording.contentEquals(((TextView) dialog.findViewById(R.id.textViewListening)).getText()));
        dialog.findViewById(R.id.stopButton).performClick();

        await(panel::isFinishing);
        // The audio path is stored after the panel closes, so the note is polled until it has one.
        await(() -> !callNote().audio.isEmpty());
        assertTrue(callNote().audio.get(0).endsWith(".aac"));
    }

    @Test
    public void theChecklistLinkOpensTheEditorInAfterCallMode() {
        AppCompatActivity panel = panelAfter(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        click(panel.findViewById(R.id.linkTodo));

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(NoteEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is told it comes from the after-call panel, and it opens in a new task.
        assertTrue(editor.getBooleanExtra("EXTRA_NOTE_FROM_AFTER_CALL", false));
        assertTrue((editor.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(panel.isFinishing());
        NoteEditorActivity opened = Robolectric.buildActivity(NoteEditorActivity.class, editor).setup().get();
        TextView title = opened.findViewById(R.id.addTitle);
        // The editor fills the title after setup, so the test waits until it is non-empty.
        await(() -> title.length() > 0);
        // Compared with callTitle computed now, from the current time in seconds.
        assertEquals(callTitle(), title.getText().toString());
    }

    @Test
    public void theAppIconOpensTheMainScreen() {
        AppCompatActivity panel = panelAfter(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        panel.findViewById(R.id.note_icon).performClick();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(panel.isFinishing());
    }

    private void phoneState(String state) {
        // Idling after each broadcast lets the receiver's work and any activity start it posts
        // happen before the next state.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AppCompatActivity panelAfter(String... states) {
        for (String state : states) phoneState(state);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The next started activity must be the after-call panel, or the test fails here.
        assertEquals(AftercallActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AftercallActivity.class, started).setup().get();
    }

    /** WidgetLinkButton hands its click listener to its inflated child, the part a finger taps. */
    private static void click(View linkButton) {
        ((ViewGroup) linkButton).getChildAt(0).performClick();
    }

    private String callTitle() {
        // System time in milliseconds divided by 1000 gives the seconds that formatToCreatedAt is
        // given.
        return app.getString(R.string.call_note_title, DateHelper.formatToCreatedAt(System.currentTimeMillis() / 1000));
    }

    private NoteEntity callNote() {
        List<NoteEntity> found = new ArrayList<>();
        // The read runs on its own thread and is joined, so the DAO query does not run on the main
        // thread.
        Thread reader = new Thread(() -> {
            for (NoteEntity note : App.getInstance().getContainer().noteDao.getAllNotesSync()) {
                if (note.title.equals(callTitle())) found.add(note);
            }
        });
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Exactly one note may carry the call title; none or a duplicate fails.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void await(BooleanSupplier condition) {
        // At most 300 rounds of idle plus 20 ms sleep, about six seconds, then the final assert
        // reports a condition that never became true.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
