/*
 * Drives reminders end to end under Robolectric. Notes are stored through the app's NotesService,
 * a reminder fires either through the scheduled alarm or through a direct call to
 * ReminderBroadcastReceiver.onReceive, and the test reads back the posted notification and the
 * activities its tap starts. The helpers store a note and wait for its generated id, fire the
 * receiver with a note id extra, and spin the main looper with short sleeps so the service's
 * asynchronous work can post its results. Each test grants POST_NOTIFICATIONS itself, because the
 * permission check is part of what decides whether anything is posted.
 */
package notes.notebook.todolist.notepad.checklist.util.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reminders from the alarm the notes service sets to the notification and the editor it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderBroadcastReceiverTest {

    /**
     * Fields are built per test instance. notesService comes from the App singleton's container,
     * so it works against the application Robolectric sets up for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotesService notesService = App.getInstance().getContainer().notesService;
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aFiredReminderPostsTheNoteAndItsTapOpensTheEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The arguments are id 0, then the body, then the title. The bold tags in the body are
        // expected to be stripped from the notification text, leaving "Buy milk".
        int id = store(new NoteEntity(0, "<b>Buy</b> milk", "Shopping"));
        // What the editor's reminder sheet calls (ReminderViewModel.setReminder).
        notesService.updateReminder(id, System.currentTimeMillis() + 60_000, v -> { }, e -> { });
        // Idling lets the service finish scheduling before the alarm manager is asked for the next
        // alarm.
        idle();

        // Sends the PendingIntent of the alarm the service scheduled, as the system would when it
        // goes off, instead of calling the receiver directly.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();
        // The notification is looked up by the note id, so each note's reminder occupies its own
        // slot.
        Notification notification = shadowOf(notifications).getNotification(id);
        assertEquals("reminder_channel", notification.getChannelId());
        assertEquals("Shopping", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Buy milk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent plays the user's tap on the notification.
        notification.contentIntent.send();
        idle();
        // The PendingIntent carries a stack of intents with MainActivity first. The editor is the
        // activity actually started next.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(NoteEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the started intent. The looper is idled before the title is
        // read, because the field is only filled after setup.
        TextView title = Robolectric.buildActivity(NoteEditorActivity.class, editor).setup().get().findViewById(R.id.addTitle);
        idle();
        assertEquals("Shopping", title.getText().toString());
    }

    /** R1: with two reminders posted, the older notification still opens its own note. */
    @Test
    public void eachNotificationOpensItsOwnNote() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The older note's notification is tapped only after a newer reminder has been posted. Its
        // tap must still carry the older note's id, so the editor shows "Older" and not "Newer".
        int older = store(new NoteEntity(0, "first", "Older"));
        fire(older);
        fire(store(new NoteEntity(0, "second", "Newer")));

        shadowOf(notifications).getNotification(older).contentIntent.send();
        idle();
        Intent editor = shadowOf(app).getNextStartedActivity();
        TextView title = Robolectric.buildActivity(NoteEditorActivity.class, editor).setup().get().findViewById(R.id.addTitle);
        idle();
        assertEquals("Older", title.getText().toString());
    }

    /** Title, or a type label for a blank one; the body follows the note's dominant type. */
    @Test
    public void theBodyFollowsTheNoteType() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Writes a real 4x3 PNG into the app's files so the sketch and the first image can be
        // decoded. The width 4 and height 3 are what the picture checks below compare.
        try (OutputStream out = app.openFileOutput("picture.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // NoteEntity(0) leaves the title empty, so the expected titles are type labels such as
        // Checklist, Sketch and Image note.
        NoteEntity checklist = new NoteEntity(0);
        checklist.checkListItems.add(new ChecklistItem("bread", false));
        checklist.checkListItems.add(new ChecklistItem("eggs", true));
        NoteEntity audio = new NoteEntity(0, "said on the phone", "Talk");
        audio.audio.add("a.aac");
        audio.audio.add("b.aac");
        NoteEntity sketch = new NoteEntity(0);
        sketch.sketch = "picture.png";
        NoteEntity images = new NoteEntity(0);
        images.images.add("picture.png");
        // second.png and third.png are never written. Only the first image becomes the picture,
        // and the other two appear as the count in "And 2 more images".
        images.images.add("second.png");
        images.images.add("third.png");

        // A title of a single space counts as blank, which gives the label "Text note". The italic
        // tags are stripped from the body.
        assertPosted(new NoteEntity(0, "<i>plain</i> text", " "), "Text note", "plain text");
        // Each checklist item gets its own line ending in a newline, whether it is checked or not.
        assertPosted(checklist, "Checklist", "bread\neggs\n");
        // An audio note keeps its own title, and its body shows the number of recordings instead
        // of its text.
        assertPosted(audio, "Talk", "Recordings: 2");
        // A sketch posts no body text. Its picture is the decoded 4-pixel-wide file.
        Notification sketchShown = assertPosted(sketch, "Sketch", null);
        assertEquals(4, sketchShown.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class).getWidth());
        Notification imageShown = assertPosted(images, "Image note", "And 2 more images");
        assertEquals(3, imageShown.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class).getHeight());
    }

    @Test
    public void aStaleOrUnpermittedReminderPostsNothing() throws Exception {
        // No permission has been granted yet, so firing the reminder for an existing note posts
        // nothing.
        int id = store(new NoteEntity(0, "text", "Title"));
        fire(id);
        assertNull(shadowOf(notifications).getNotification(id));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With the permission granted, an id that no test stores produces no notification under
        // any id.
        fire(999);
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * Stores the note, fires its reminder and compares the title and the body. A null expected
     * text means EXTRA_TEXT must be absent. The notification is returned so callers can check its
     * picture.
     */
    private Notification assertPosted(NoteEntity note, String title, String text) throws Exception {
        int id = store(note);
        fire(id);
        Notification notification = shadowOf(notifications).getNotification(id);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        CharSequence body = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        assertEquals(text, body == null ? null : body.toString());
        return notification;
    }

    /** The intent ReminderService puts in the alarm. */
    private void fire(int noteId) throws Exception {
        // Calling onReceive directly skips the alarm, so each test decides exactly when the
        // reminder fires.
        new ReminderBroadcastReceiver().onReceive(app, new Intent(app, ReminderBroadcastReceiver.class).putExtra("noteId", noteId));
        idle();
    }

    /**
     * createNew reports the new id through its callback asynchronously. The loop idles at most 100
     * times (10 looper passes with 20 ms sleeps each, about 20 s in all) and stops as soon as the
     * id is set. A positive id is then required.
     */
    private int store(NoteEntity note) throws Exception {
        AtomicInteger id = new AtomicInteger();
        notesService.createNew(note, newId -> id.set(newId.intValue()), e -> { });
        for (int i = 0; i < 100 && id.get() == 0; i++) idle();
        assertTrue(id.get() > 0);
        return id.get();
    }

    /**
     * Ten rounds of draining the main looper, each followed by a 20 ms sleep (about 200 ms in
     * all), give background threads time to post back to the main thread before the assertions
     * run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
