/*
 * Drives NoteEditorActivity under Robolectric through the jobs a user does (typing and formatting,
 * saving, pinning, archiving, reminders, colour, checklists, photos, audio, dictation and the More
 * sheet) and checks both the screen and the row stored in the notes table. Each test opens the
 * editor through open or openNote, which build it from the app's own intents and then wait until
 * the view model holds a note and the first content row holds the body editor; later steps touch
 * views only after that. Reads and writes go through ScreenTestSupport.query on its own thread,
 * while waitFor and waitUntil idle the main looper in small steps so background work and LiveData
 * updates can land. Sheets are found by fragment tag and their buttons are clicked only once
 * bound, and dialogs are answered with confirm or cancel.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor;

import static notes.notebook.todolist.notepad.checklist.ui.ScreenTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.format.RTFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.ui.gallery.GalleryActivity;
import notes.notebook.todolist.notepad.checklist.ui.sketch.SketchActivity;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;
import notes.notebook.todolist.notepad.checklist.util.receivers.ReminderBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

/** The editor jobs as a user runs them, from the intents the app builds to the stored note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteEditorActivityTest {

    /**
     * The App Robolectric created for this test; its container supplies the DAO and the backup
     * preferences that the editor intents need.
     */
    private App app;
    /**
     * Replaced on every call to open, so a test that reopens the editor drives the newest
     * controller; pause and resume go through it.
     */
    private ActivityController<NoteEditorActivity> controller;
    /**
     * The activity held by controller; every view helper reads from it, so open must have run
     * before any of them.
     */
    private NoteEditorActivity editor;

    /**
     * Runs before each test: fixes permissions, alarms, the media player and FileProvider state,
     * then waits for the app's seeded sample note.
     */
    @Before
    public void setUp() throws Exception {
        app = App.getInstance();
        // Granted up front so the reminder, photo, recording and dictation paths reach their
        // actions instead of stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Lets the reminder code schedule exact alarms, which the reminder tests read back from
        // ShadowAlarmManager.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Robolectric's MediaPlayer has no media before setDataSource, where a device answers 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every new MediaPlayer gets a data source as it is created, so the 1000 ms media info
        // above applies to it and playback calls in the audio tests find a source set.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("none")));
        // Clears FileProvider's static path cache so provider URIs built in this test point at
        // this test's files dir.
        forgetFileProviderRoots();
        // The App seeds a sample note and then attaches its media; each write re-emits the open note.
        waitUntil(() -> query(() -> app.getContainer().noteDao.getAllNotesSync()).stream().anyMatch(note -> !note.audio.isEmpty()));
    }

    @Test
    public void writesTitleAndFormattedTextWithUndoAndRedo() throws Exception {
        // A new text note has no stored row yet; open waits until the view model holds one.
        open(newNote(NoteType.TEXT));
        editor.getBinding().addTitle.setText("Groceries");
        RTEditText body = body();
        body.requestFocus();
        body.setText("milk bread");
        // Selects "milk", characters 0 to 4, so bold and italic land on that word only.
        body.setSelection(0, 4);
        editor.getBinding().bottomBar.findViewById(R.id.content_formatting).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.getBinding().rteToolbarTop.getVisibility());
        click(R.id.toolbar_bold);
        click(R.id.toolbar_italic);
        // Selects "bread", characters 5 to 10 of "milk bread", for underline and strikethrough.
        body.setSelection(5, 10);
        click(R.id.toolbar_underline);
        click(R.id.toolbar_strikethrough);
        ((Spinner) editor.findViewById(R.id.toolbar_fontsize)).setSelection(8); // 24 sp
        idle();
        String formatted = body.getText(RTFormat.HTML);
        // Each part checks one step: nested b and i tags on the first word, u and line-through on
        // the second, and the font-size style from the spinner.
        assertTrue(formatted, formatted.contains("<b><i>milk</i></b>") && formatted.contains("<u>")
                && formatted.contains("line-through") && formatted.contains("font-size:24px"));

        // Closes the formatting toolbar so the clicks below reach the editor's own undo and redo
        // buttons.
        editor.getBinding().rteToolbarClose.performClick();
        // One undo reverts only the last change, the font size, so the font-size style must be
        // gone while the other formats stay.
        click(R.id.undo);
        assertFalse(body.getText(RTFormat.HTML).contains("font-size"));
        click(R.id.redo);
        // Kept as the expected content: leaving the editor must store exactly this HTML.
        String redone = body.getText(RTFormat.HTML);
        assertTrue(redone, redone.contains("font-size:24px"));

        // Back saves the new note; its id is unknown to the test, so it is found by title.
        back();
        NoteEntity note = waitFor(() -> findByTitle("Groceries"));
        assertEquals(redone, note.content);
    }

    @Test
    public void savesOnPauseAndOnSave() throws Exception {
        // openNote inserts the row first, so the id is known and note(id) can poll it.
        int id = openNote(new NoteEntity(0, "old", "Note"));
        body().setText("autosaved");
        // Pausing alone must write the body; no save button is pressed.
        controller.pause();
        waitUntil(() -> note(id).content.equals("autosaved"));
        // Resumed again so the save click runs on an active activity.
        controller.resume();

        editor.getBinding().addTitle.setText("Saved");
        // Save finishes the editor, and the title typed after the autosave must reach the row.
        click(R.id.save_note);
        waitUntil(editor::isFinishing);
        assertEquals("Saved", note(id).title);
    }

    @Test
    public void blankNoteAndEmptyChecklistAreDropped() throws Exception {
        // A new checklist note shows one blank unchecked row and the add row.
        open(newNote(NoteType.CHECKLIST));
        // Read from the view model, since the new note's id exists only once it is stored.
        int id = viewModel().getNoteLiveData().getValue().id;
        waitUntil(() -> rows().equals(List.of("[ ] ", "add")));
        // a write elsewhere brings the stored note again, still without the blank row
        NoteEntity shown = viewModel().getNoteLiveData().getValue();
        // Inserting another note changes the notes table, which makes the observed query emit this
        // note again.
        insert(new NoteEntity(0, "", "Other"));
        // A reference compare, so the wait ends on a fresh emission even when its fields are
        // equal.
        waitUntil(() -> viewModel().getNoteLiveData().getValue() != shown);
        idle();
        // After the reload the editor still shows exactly one blank row and add, neither two blank
        // rows nor none.
        assertEquals(List.of("[ ] ", "add"), rows());
        back();
        waitUntil(editor::isFinishing);
        NoteEntity stored = note(id);
        // The blank row is not stored as an item.
        assertTrue(stored.checkListItems.isEmpty());
        assertFalse(stored.hasContent()); // the main screen deletes such notes when it resumes
    }

    @Test
    public void pinsAndArchivesWithConfirmation() throws Exception {
        int id = openNote(plain());
        // E3, E4: what was typed before a pin or an archive stays in the fields.
        editor.getBinding().addTitle.setText("Typed");
        // The wait checks both the row and the view model, so the screen has reloaded the pinned
        // note before the typed title is checked.
        click(R.id.thumbtack);
        waitUntil(() -> note(id).isPinned && viewModel().getNoteLiveData().getValue().isPinned);
        assertEquals("Typed", editor.getBinding().addTitle.getText().toString());
        // A second click on the same button unpins.
        click(R.id.thumbtack);
        waitUntil(() -> !note(id).isPinned);

        // The first request is cancelled and changes nothing; the body typed next must survive the
        // confirmed archive.
        askArchive();
        cancel();
        body().setText("typed");
        askArchive();
        confirm();
        waitUntil(() -> note(id).archived);
        // The archive icon turns activated once the archived note is shown.
        waitUntil(() -> editor.findViewById(R.id.archive).isActivated());
        assertEquals("typed", body().getText().toString());
        // Asking again on an archived note and confirming clears the flag.
        askArchive();
        confirm();
        waitUntil(() -> !note(id).archived);
    }

    /** E4, E16: More -> Archive, and Unarchive on an archived note, keep the flag they set. */
    @Test
    public void moreOptionsArchiveAndUnarchive() throws Exception {
        // Inserted once; the loop opens it twice, archiving on the first pass and unarchiving on
        // the second.
        int id = insert(plain());
        // archived is the flag expected after each pass: true, then false.
        for (boolean archived : new boolean[]{true, false}) {
            open(NoteEditorActivity.createIntentEditNote(app, id, app.getContainer().backupPreferencesService));
            click(R.id.more);
            // The sheet binds its items once the note loads, so the click waits for a listener.
            clickWhenBound(sheet("BottomSheetDialogMoreOptions").findViewById(R.id.archive));
            confirm();
            // Confirming from the More sheet closes the editor.
            waitUntil(editor::isFinishing);
            // The flag is checked after the pause, so a save run by the pause must keep it too.
            controller.pause();
            Thread.sleep(300); // the pause saves again on the app's pool
            assertEquals(archived, note(id).archived);
        }
    }

    @Test
    public void setsReminderInFifteenMinutesAndRemovesIt() throws Exception {
        int id = openNote(plain());
        click(R.id.reminder);
        // Taken before the click so the stored time is bounded on both sides: if before is
        // 1,000,000 ms, the reminder must be at least 1,900,000 ms and at most 900,000 ms past the
        // later reading.
        long before = now();
        sheet("BottomSheetReminder").findViewById(R.id.in15minutes).performClick();
        waitUntil(() -> note(id).reminder != 0);
        long reminder = note(id).reminder;
        assertTrue(reminder >= before + 15 * 60_000 && reminder <= now() + 15 * 60_000);
        // The alarm must fire at exactly the stored time, target ReminderBroadcastReceiver and
        // carry this note's id.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        assertEquals(reminder, alarm.getTriggerAtMs());
        // Reads the intent wrapped inside the alarm's PendingIntent.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(id, fired.getIntExtra("noteId", -1));
        waitUntil(() -> editor.getBinding().reminderPill.getVisibility() == View.VISIBLE);
        // The pill shows the same millis through the app's reminder formatter.
        assertEquals(DateHelper.formatReminderTime(reminder),
                ((TextView) editor.getBinding().reminderPill.findViewById(R.id.text)).getText().toString());

        // Delete on the pill clears the stored reminder, cancels the alarm and hides the pill.
        editor.getBinding().reminderPill.findViewById(R.id.delete).performClick();
        waitUntil(() -> note(id).reminder == 0);
        assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
        waitUntil(() -> editor.getBinding().reminderPill.getVisibility() == View.GONE);
    }

    @Test
    public void setsReminderAtPickedDateAndTimeAndDeletesItFromTheSheet() throws Exception {
        int id = openNote(plain());
        click(R.id.reminder);
        sheet("BottomSheetReminder").findViewById(R.id.pickDate).performClick();
        idle();
        ((com.takisoft.datetimepicker.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 4, 6);
        // Confirming the date opens the time picker, answered next.
        confirm();
        ((com.takisoft.datetimepicker.TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 30);
        confirm();
        waitUntil(() -> note(id).reminder != 0);
        android.icu.util.Calendar picked = android.icu.util.Calendar.getInstance();
        picked.set(2031, 4, 6, 9, 30);
        // Compared in whole minutes: Calendar.set keeps the current seconds and milliseconds,
        // which integer division by 60,000 drops on both sides.
        assertEquals(picked.getTimeInMillis() / 60_000, note(id).reminder / 60_000);
        assertEquals(note(id).reminder, shadowOf(alarmManager()).getNextScheduledAlarm().getTriggerAtMs());
        // the sheet is built from the editor's note: reopen it once the editor shows the reminder
        waitUntil(() -> editor.getBinding().reminderPill.getVisibility() == View.VISIBLE);

        click(R.id.reminder);
        View sheet = sheet("BottomSheetReminder");
        // The cancel button reads Delete once the sheet sees a reminder on the note; clicking it
        // then removes both reminder and alarm.
        waitUntil(() -> ((TextView) sheet.findViewById(R.id.cancel).findViewById(R.id.wbsbText)).getText().toString().equals(app.getString(R.string.delete)));
        sheet.findViewById(R.id.cancel).performClick();
        waitUntil(() -> note(id).reminder == 0);
        assertNull(shadowOf(alarmManager()).getNextScheduledAlarm());
    }

    @Test
    public void changesTheColour() throws Exception {
        int[] palette = app.getResources().getIntArray(R.array.note_background_colors);
        // Starts on the first palette colour so its check mark shows, which the wait below uses to
        // know the list has bound.
        int id = openNote(new NoteEntity(palette[0], "text", "Note"));
        click(R.id.colorPalette);
        RecyclerView colors = sheet("BottomSheetDialogColorPicker").findViewById(R.id.colorList);
        waitUntil(() -> colors.getChildCount() > 2 && colors.getChildAt(0).findViewById(R.id.check).getVisibility() == View.VISIBLE);
        // The third swatch: the stored colour must become palette[2] and the sheet must close.
        colors.getChildAt(2).performClick();
        waitUntil(() -> note(id).color == palette[2]);
        waitUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("BottomSheetDialogColorPicker") == null);
    }

    @Test
    public void quickAddSheetStartsADrawingOrAChecklist() throws Exception {
        int id = openNote(plain());
        // Draw starts SketchActivity for this note rather than editing in place.
        addMore(R.id.draw);
        Intent sketch = shadowOf(editor).getNextStartedActivity();
        assertEquals(SketchActivity.class.getName(), sketch.getComponent().getClassName());
        assertEquals(id, sketch.getIntExtra("noteId", 0));

        // Checklist adds a checklist editor to the note with a blank row and the add row, hence
        // two children.
        addMore(R.id.checklist);
        waitUntil(() -> checklistRows() != null && checklistRows().getChildCount() == 2);
    }

    @Test
    public void editsTheChecklist() throws Exception {
        NoteEntity list = new NoteEntity(0, "", "List");
        for (String text : new String[]{"one", "two", "three"}) list.checkListItems.add(new ChecklistItem(text, false));
        int id = openNote(list);
        waitUntil(() -> rows().equals(List.of("[ ] one", "[ ] two", "[ ] three", "add")));

        // Checking "two" moves it under a "1 checked items" header placed after the add row.
        row("two").findViewById(R.id.checkBox).performClick();
        waitUntil(() -> rows().equals(List.of("[ ] one", "[ ] three", "add", "1 checked items", "[x] two")));
        // Tapping the header collapses the checked section; tapping again expands it.
        row("1 checked items").performClick();
        waitUntil(() -> rows().equals(List.of("[ ] one", "[ ] three", "add", "1 checked items")));
        row("1 checked items").performClick();
        waitUntil(() -> rows().contains("[x] two"));
        // Unchecking puts "two" back at the end of the unchecked rows.
        row("two").findViewById(R.id.checkBox).performClick();
        waitUntil(() -> rows().equals(List.of("[ ] one", "[ ] three", "[ ] two", "add")));

        // Add appends a blank unchecked row just before the add row.
        row("add").performClick();
        waitUntil(() -> rows().equals(List.of("[ ] one", "[ ] three", "[ ] two", "[ ] ", "add")));
        CheckBox blank = row("").findViewById(R.id.checkBox);
        // Checking an empty row is refused; the box stays unchecked.
        blank.performClick();
        idle();
        assertFalse(blank.isChecked());
        RTEditText four = itemText(row(""));
        four.requestFocus();
        four.setText("four");

        // long-press "one" and drag it one row down
        View one = row("one");
        RecyclerView rows = checklistRows();
        // Touch point at the middle of row one, in the list's coordinates.
        float x = one.getWidth() / 2f, y = one.getY() + one.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by 700 ms of idle time, long enough for the long press to start
        // the drag.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        for (int step = 1; step <= 8; step++) {
            // Eight moves of a quarter row each carry the finger two rows down; with a 100 px row
            // the last move lands at y + 200, and the small steps let the rows swap one at a time.
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 + step * 20, MotionEvent.ACTION_MOVE, x, y + step * one.getHeight() / 4f, 0));
            idle();
        }
        // The release leaves "one" just below "three", one row down from where it started.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + 2 * one.getHeight(), 0));
        waitUntil(() -> rows().equals(List.of("[ ] three", "[ ] one", "[ ] two", "[ ] four", "add")));

        RTEditText three = itemText(row("three"));
        three.requestFocus();
        // Focusing a row shows its delete button.
        assertEquals(View.VISIBLE, row("three").findViewById(R.id.delete).getVisibility());
        row("three").findViewById(R.id.delete).performClick();
        idle();
        back();
        waitUntil(editor::isFinishing);
        List<String> stored = new ArrayList<>();
        // Each stored item becomes its text plus " checked" when checked, so the compare covers
        // order, text and state.
        for (ChecklistItem item : note(id).checkListItems) stored.add(item.text + (item.isChecked ? " checked" : ""));
        assertEquals(List.of("one", "two", "four"), stored);
    }

    /** E9: with a checked section below, deleting a focused row leaves the rest shown, and the sole unchecked one stays deleted. */
    @Test
    public void deletingAFocusedRowKeepsTheChecklist() throws Exception {
        NoteEntity list = new NoteEntity(0, "", "List");
        list.checkListItems.add(new ChecklistItem("one", false));
        list.checkListItems.add(new ChecklistItem("two", false));
        list.checkListItems.add(new ChecklistItem("done", true));
        int id = openNote(list);
        // The checked item sits in its own section below the add row.
        waitUntil(() -> rows().equals(List.of("[ ] one", "[ ] two", "add", "1 checked items", "[x] done")));
        itemText(row("one")).requestFocus();
        // With other unchecked rows left, deleting the focused row removes only that row.
        row("one").findViewById(R.id.delete).performClick();
        waitUntil(() -> rows().equals(List.of("[ ] two", "add", "1 checked items", "[x] done")));

        // the sole unchecked item is reset, and stays gone once the note is left
        itemText(row("two")).requestFocus();
        // "two" is now the only unchecked row; deleting it leaves a blank row in its place instead
        // of removing the row.
        row("two").findViewById(R.id.delete).performClick();
        waitUntil(() -> rows().get(0).equals("[ ] "));
        back();
        waitUntil(editor::isFinishing);
        // Only the checked item is stored; the blank row is not.
        assertEquals(List.of(new ChecklistItem("done", true)), note(id).checkListItems);
    }

    @Test
    public void attachesAPhotoFromTheCamera() throws Exception {
        int id = openNote(plain());
        click(R.id.quickAdd);
        View sheet = sheet("BottomSheetDialogAddMore");
        clickWhenBound(sheet.findViewById(R.id.photo));
        // The photo item starts the camera for a result; the first attempt is cancelled and must
        // add nothing.
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(editor).receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();

        clickWhenBound(sheet.findViewById(R.id.photo));
        capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The capture target is a content URI from the app's own provider authority.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("notes.notebook.todolist.notepad.checklist.provider", output.getAuthority());
        // the camera app writes the photo to the file behind the URI it was handed; the app reads
        // it back through its provider (E10)
        File photo = app.getFileStreamPath(output.getLastPathSegment());
        java.nio.file.Files.write(photo.toPath(), jpeg());
        // On OK the photo is copied into the note's images and the capture file deleted, as the
        // next checks show.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil(() -> note(id).images.size() == 1);
        assertTrue(app.getFileStreamPath(note(id).images.get(0)).length() > 0);
        assertFalse(photo.exists());
        waitUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("BottomSheetDialogAddMore") == null);
    }

    @Test
    public void attachesAnImageFromThePhotoPicker() throws Exception {
        int id = openNote(plain());
        click(R.id.quickAdd);
        View sheet = sheet("BottomSheetDialogAddMore");
        clickWhenBound(sheet.findViewById(R.id.gallery));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A cancelled pick adds no image.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(note(id).images.isEmpty());

        clickWhenBound(sheet.findViewById(R.id.gallery));
        pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A real JPEG in the cache dir, returned as a file URI; the app must copy it into its
        // files dir and record it.
        File picked = new File(app.getCacheDir(), "picked.jpg");
        java.nio.file.Files.write(picked.toPath(), jpeg());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> note(id).images.size() == 1);
        assertTrue(app.getFileStreamPath(note(id).images.get(0)).exists());
    }

    @Test
    public void recordsAudioIntoTheNote() throws Exception {
        int id = openNote(plain());
        addMore(R.id.audio);
        // The recording widget must be shown before its controls are used.
        waitUntil(() -> editor.getBinding().recording.isWidgetShown());
        View record = inRecording(R.id.stopButton);
        // Two clicks on the same control; after the second the note holds one audio file and the
        // widget is hidden.
        record.performClick();
        editor.getBinding().addTitle.setText("Typed"); // E12: kept when the recording is attached
        record.performClick();
        // Waits on the view model rather than the table, so the title check runs against the
        // reloaded note on screen.
        waitUntil(() -> viewModel().getNoteLiveData().getValue().audio.size() == 1);
        assertEquals("Typed", editor.getBinding().addTitle.getText().toString());
        // The stored file name begins with "audio_", the note id and an underscore.
        assertTrue(note(id).audio.get(0).startsWith("audio_" + id + "_"));
        assertFalse(editor.getBinding().recording.isWidgetShown());

        // back while recording stops and saves
        addMore(R.id.audio);
        waitUntil(() -> editor.getBinding().recording.isWidgetShown());
        // Back during a recording saves the second file and keeps the editor open.
        record.performClick();
        back();
        waitUntil(() -> note(id).audio.size() == 2);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void playsSharesAndDeletesAnAudioAttachment() throws Exception {
        NoteEntity withAudio = plain();
        // setUp gives every media player a source, so play works for this name.
        withAudio.audio.add("audio_1.aac");
        int id = openNote(withAudio);
        // The audio row appears only once the content list binds.
        View play = waitFor(() -> inList(R.id.play));
        play.performClick();
        // Playing swaps the button icon to pause.
        assertEquals(R.drawable.ic_pause, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());
        inList(R.id.share).performClick();
        // Share goes through a chooser; chosen unwraps the intent it offers.
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/audio_1.aac"));

        // Delete asks first; confirming removes the file from the note.
        inList(R.id.delete).performClick();
        confirm();
        waitUntil(() -> note(id).audio.isEmpty());
    }

    @Test
    public void dictatesIntoTheBodyInTheChosenLanguage() throws Exception {
        // Reports two recognition languages so the language sheet has entries.
        offerSpeechLanguages("de-DE", "fr-FR");
        int id = openNote(new NoteEntity(0, "", "Note"));
        click(R.id.dictate);
        idle();
        assertTrue(editor.getBinding().recording.isWidgetShown());
        inRecording(R.id.language).performClick();
        RecyclerView languages = sheet("BottomSheetDialogLocale").findViewById(R.id.recyclerView);
        // One row per offered tag.
        waitUntil(() -> languages.getChildCount() == 2);
        languages.getChildAt(1).findViewById(R.id.textView).performClick(); // German, after French
        idle();
        assertEquals("German DE", ((TextView) inRecording(R.id.language)).getText().toString());

        Bundle partial = new Bundle();
        // The leading space is dropped when the text reaches the body.
        partial.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(" hallo welt")));
        // Partial results alone, then stop, must still end up in the body.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnPartialResults(partial);
        inRecording(R.id.stopButton).performClick();
        idle();
        assertFalse(editor.getBinding().recording.isWidgetShown());
        assertEquals("hallo welt", body().getText().toString());

        // Dictating again passes the language chosen before to the recogniser.
        click(R.id.dictate);
        idle();
        assertEquals("de-DE", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
                .getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void opensTheSketchAndThePhotos() throws Exception {
        NoteEntity note = plain();
        note.sketch = "sketch.png";
        note.images.add("a.jpg");
        note.images.add("b.jpg");
        int id = openNote(note);
        // Typed but not saved; opening the sketch must save it first, as the title check shows.
        editor.getBinding().addTitle.setText("Renamed");
        View sketch = waitFor(() -> inList(R.id.sketch));
        ((View) sketch.getParent()).performClick();
        // Polled, since the start may follow an asynchronous save.
        Intent sketchIntent = waitFor(() -> shadowOf(editor).getNextStartedActivity());
        assertEquals(SketchActivity.class.getName(), sketchIntent.getComponent().getClassName());
        assertEquals("Renamed", note(id).title);

        // The photo strip may bind later than the sketch row; null until both the row and its list
        // exist.
        RecyclerView photos = waitFor(() -> inList(R.id.photoStripe) == null ? null
                : inList(R.id.photoStripe).findViewById(R.id.recyclerView));
        waitUntil(() -> photos.getChildCount() == 2);
        // Opening the second photo starts the gallery at index 1 for this note.
        photos.getChildAt(1).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(id, gallery.getIntExtra("EXTRA_NOTE_ID", -1));
        assertEquals(1, gallery.getIntExtra("EXTRA_IMAGE_INDEX", 0));
    }

    @Test
    public void moreOptionsShareCopyAndDelete() throws Exception {
        // HTML content, one item, one image and one audio file, so share covers text and both
        // streams.
        NoteEntity note = new NoteEntity(0, "<b>milk</b>", "Shopping");
        note.checkListItems.add(new ChecklistItem("bread", false));
        note.images.add("image.jpg");
        note.audio.add("audio.aac");
        int id = openNote(note);
        click(R.id.more);
        View sheet = sheet("BottomSheetDialogMoreOptions");
        clickWhenBound(sheet.findViewById(R.id.share));
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Shared text is the title, a blank line, the content with its tags stripped, then each
        // item on its own line.
        assertEquals("Shopping\n\nmilk\nbread\n", send.getStringExtra(Intent.EXTRA_TEXT));
        // Two streams: the image and the audio file.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Copy asks; confirming stores a note titled "Copy of " plus the title, with the same
        // content, and closes the sheet while the editor stays open.
        sheet.findViewById(R.id.copy).performClick();
        confirm();
        NoteEntity copy = waitFor(() -> findByTitle("Copy of Shopping"));
        assertEquals(note(id).content, copy.content);
        waitUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("BottomSheetDialogMoreOptions") == null);
        assertFalse(editor.isFinishing());

        click(R.id.more);
        // Delete from the sheet, once confirmed, closes the editor and removes the row, so
        // note(id) returns null.
        clickWhenBound(sheet("BottomSheetDialogMoreOptions").findViewById(R.id.delete));
        confirm();
        waitUntil(editor::isFinishing);
        assertNull(note(id));
    }

    // --- helpers ---

    private void open(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume; the note loads afterwards in
        // the background, so the waits follow.
        controller = Robolectric.buildActivity(NoteEditorActivity.class, intent).setup();
        editor = controller.get();
        // First the note, then the body editor in the first row; tests touch both right after
        // open.
        waitFor(() -> viewModel().getNoteLiveData().getValue());
        waitFor(this::body);
    }

    private int openNote(NoteEntity note) throws Exception {
        int id = insert(note);
        open(NoteEditorActivity.createIntentEditNote(app, id, app.getContainer().backupPreferencesService));
        return id;
    }

    private Intent newNote(NoteType type) {
        // The new-note intent is built from a bare Activity, before any editor exists.
        Activity home = Robolectric.buildActivity(Activity.class).get();
        return NoteEditorActivity.createIntentNewNote(home, type, app.getContainer().backupPreferencesService);
    }

    private <T extends View> T inList(int id) {
        // Searches only the content list, so ids also used by the recording widget or sheets are
        // not matched.
        return editor.getBinding().contentList.findViewById(id);
    }

    private <T extends View> T inRecording(int id) {
        return editor.getBinding().recording.findViewById(id);
    }

    private void click(int id) {
        // No idle here; callers wait or idle afterwards as each step needs.
        editor.findViewById(id).performClick();
    }

    /** The editor saves what was typed before it asks. */
    private void askArchive() throws Exception {
        // The dialog shown before, so the wait ends only once a new confirmation dialog appears.
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        click(R.id.archive);
        waitUntil(() -> ShadowDialog.getLatestDialog() != asked);
    }

    private void addMore(int option) throws Exception {
        click(R.id.quickAdd);
        clickWhenBound(sheet("BottomSheetDialogAddMore").findViewById(option));
    }

    private NoteEditorViewModel viewModel() {
        // Same owner as the activity, so this returns the editor's own view model instance.
        return new ViewModelProvider(editor).get(NoteEditorViewModel.class);
    }

    private void back() {
        // Goes through the dispatcher so the editor's registered back callbacks run.
        editor.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private RTEditText body() {
        // The body editor lives in the first row of the content list; null until that row binds,
        // which open waits for.
        View row = editor.getBinding().contentList.getChildAt(0);
        return row == null ? null : row.findViewById(R.id.editorText);
    }

    private View sheet(String tag) throws Exception {
        return waitFor(() -> {
            DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
            // Null until the fragment exists and has built its view.
            return sheet == null ? null : sheet.getView();
        });
    }

    /** The sheets bind their buttons once the note has loaded. */
    private static void clickWhenBound(View button) throws Exception {
        // Polls for a listener rather than clicking an unbound button, whose click would do
        // nothing.
        waitUntil(button::hasOnClickListeners);
        button.performClick();
        idle();
    }

    private RecyclerView checklistRows() {
        View checklist = inList(R.id.checkListEditor);
        // Null while the note has no checklist editor.
        return checklist == null ? null : checklist.findViewById(R.id.recyclerView);
    }

    /** The checklist rows as shown: "[x] text", the section title, or "add" for the new-item row. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = checklistRows();
        // Ends at once when the checklist is absent, giving an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = row.findViewById(R.id.checkBox);
            TextView section = row.findViewById(R.id.section_title);
            // A row with a check box is an item, one with a section title is the checked header,
            // and any other row is taken as add.
            rows.add(box != null ? (box.isChecked() ? "[x] " : "[ ] ") + itemText(row).getText()
                    : section != null ? section.getText().toString() : "add");
        }
        return rows;
    }

    private View row(String shown) {
        RecyclerView list = checklistRows();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Row i and the i-th string describe the same child; the match is on the whole string,
            // for "add" and the header, or on the text after the four-character box prefix, so
            // "[x] two" matches "two"; min keeps short strings like "add" in range.
            String text = rows().get(i);
            if (text.equals(shown) || text.substring(Math.min(4, text.length())).equals(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + shown + " in " + rows());
    }

    private static RTEditText itemText(View row) {
        // The item text is the second child of the check box's parent, so this follows the row
        // layout.
        return (RTEditText) ((ViewGroup) row.findViewById(R.id.checkBox).getParent()).getChildAt(1);
    }

    /** A voice-search app that lists its languages, as RecognizerIntent describes. */
    private void offerSpeechLanguages(String... tags) {
        // An activity for ACTION_WEB_SEARCH whose meta-data names a details receiver, as
        // RecognizerIntent.DETAILS_META_DATA expects.
        android.content.pm.ResolveInfo search = new android.content.pm.ResolveInfo();
        search.activityInfo = new android.content.pm.ActivityInfo();
        search.activityInfo.packageName = "com.example.voice";
        search.activityInfo.name = "com.example.voice.Search";
        search.activityInfo.metaData = new Bundle();
        search.activityInfo.metaData.putString(RecognizerIntent.DETAILS_META_DATA, "com.example.voice.Details");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_WEB_SEARCH), search);
        // Answers the language-details broadcast by putting the given tags in its result extras.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                Bundle details = new Bundle();
                details.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(List.of(tags)));
                setResultExtras(details);
            }
        }, new android.content.IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
    }

    private NoteEntity plain() {
        // Arguments are colour, content and title, as changesTheColour and the share test rely on.
        return new NoteEntity(0, "text", "Note");
    }

    /** The intent offered in the chooser started last. */
    private Intent chosen() {
        // Takes the next started activity, the chooser, and unwraps the intent it offers.
        return shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private AlarmManager alarmManager() {
        return app.getSystemService(AlarmManager.class);
    }

    /** The clock the framework (and so the reminder sheet) reads. */
    private static long now() {
        return android.icu.util.Calendar.getInstance().getTimeInMillis();
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed at quality 90 gives a small but valid JPEG.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private NoteEntity findByTitle(String title) throws Exception {
        // The first note with exactly this title, or null so waitFor keeps polling.
        return query(() -> app.getContainer().noteDao.getAllNotesSync().stream().filter(n -> n.title.equals(title)).findFirst().orElse(null));
    }
}
