package notes.notebook.todolist.notepad.checklist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static notes.notebook.todolist.notepad.checklist.ui.main.MainScreen.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String SAMPLE = "Welcome to your notes";

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static String toolbarTitle(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theListShowsPinnedNotesFirstNoBlankNoteAndTheEmptyViewWhenNothingIsLeft() {
        insert(new NoteEntity(0, "some text", "Plain"));
        NoteEntity pinned = new NoteEntity(0, "", "Pinned");
        pinned.isPinned = true;
        insert(pinned);
        insert(new NoteEntity(0));
        MainActivity activity = start().get();

        assertEquals("Pinned", titles(activity).get(0));
        assertEquals(3, titles(activity).size());
        assertTrue(titles(activity).containsAll(Arrays.asList("Plain", SAMPLE)));

        db(() -> dao().deleteAllFuture());
        waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list(activity).getVisibility());
    }

    @Test
    public void searchMatchesTitleTextAndChecklistItemsAndBackClearsIt() {
        NoteEntity groceries = new NoteEntity(0, "", "Groceries");
        groceries.checkListItems.add(new ChecklistItem("oat butter", false));
        insert(groceries);
        insert(new NoteEntity(0, "call mum", "Phone"));
        MainActivity activity = start().get();

        click(activity, R.id.search);
        EditText field = activity.findViewById(R.id.searchEditText);
        field.setText(" butter ");
        waitUntil(() -> titles(activity).equals(Arrays.asList("Groceries")));
        field.setText("MUM");
        waitUntil(() -> titles(activity).equals(Arrays.asList("Phone")));

        activity.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> titles(activity).size() == 3);
        assertEquals(View.GONE, field.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theGridListToggleIsKeptAcrossStarts() {
        ActivityController<MainActivity> first = start();
        StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) list(first.get()).getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        click(first.get(), R.id.view_type);
        assertEquals(1, grid.getSpanCount());
        first.pause().stop().destroy();

        MainActivity second = start().get();
        assertEquals(1, ((StaggeredGridLayoutManager) list(second).getLayoutManager()).getSpanCount());
    }

    @Test
    public void theDrawerSwitchesBetweenArchivedAndAllNotes() {
        NoteEntity old = new NoteEntity(0, "", "Old");
        old.archived = true;
        insert(old);
        MainActivity activity = start().get();
        assertEquals(Arrays.asList(SAMPLE), titles(activity));

        click(activity, R.id.navigation);
        click(activity, R.id.archived);
        waitUntil(() -> titles(activity).equals(Arrays.asList("Old")));
        assertEquals(activity.getString(R.string.archive_title), toolbarTitle(activity));

        click(activity, R.id.allNotes);
        waitUntil(() -> titles(activity).equals(Arrays.asList(SAMPLE)));
        assertEquals(activity.getString(R.string.app_name), toolbarTitle(activity));
    }

    private static Intent newNoteFromFab(MainActivity activity, int button) {
        click(activity, R.id.fab);
        click(activity, button);
        Intent intent = nextStarted();
        assertEquals(NoteEditorActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theFabOpensTheEditorOnANewTextNoteAndThePaywallOnceFourNotesExist() {
        MainActivity activity = start().get();
        Intent intent = newNoteFromFab(activity, R.id.button_text);
        assertEquals(NoteType.TEXT, intent.getSerializableExtra("EXTRA_NOTE_TYPE"));
        assertEquals(View.GONE, activity.findViewById(R.id.fab_background).getVisibility());

        // The editor stores the new note at once; with the sample note that makes two.
        Robolectric.buildActivity(NoteEditorActivity.class, intent).setup();
        waitUntil(() -> db(() -> dao().getAllNotesSync()).size() == 2);

        insert(new NoteEntity(0, "", "Three"));
        insert(new NoteEntity(0, "", "Four"));
        settle();
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        Intent paywall = nextStarted();
        assertEquals(PaymentWallActivity.class.getName(), paywall.getComponent().getClassName());
        assertFalse(paywall.getBooleanExtra("SHOW_COUNTDOWN_KEY", true));

        // Only once.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void theFabOpensTheEditorOnANewChecklistNote() {
        Intent intent = newNoteFromFab(start().get(), R.id.button_checklist);
        assertEquals(NoteType.CHECKLIST, intent.getSerializableExtra("EXTRA_NOTE_TYPE"));
    }

    @Test
    public void theFabOpensTheEditorOnANewAudioNote() {
        Intent intent = newNoteFromFab(start().get(), R.id.button_audio);
        assertEquals(NoteType.AUDIO, intent.getSerializableExtra("EXTRA_NOTE_TYPE"));
    }

    @Test
    public void blankNotesAreDeletedWhenTheMainScreenResumes() {
        int blank = insert(new NoteEntity(0));
        int kept = insert(new NoteEntity(0, "", "Kept"));
        start();
        waitUntil(() -> note(blank) == null);
        assertEquals("Kept", note(kept).title);
    }

    @Test
    public void backLeavesTheAppDirectlyOrThroughTheExitDialog() {
        MainActivity activity = start().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        App.getInstance().getSharedPreferences("main_app_data", Context.MODE_PRIVATE)
                .edit().putInt("show_exit_appvestor_ad", 1).apply();
        MainActivity second = start().get();
        second.getOnBackPressedDispatcher().onBackPressed();
        settle();
        Intent intent = nextStarted();
        assertEquals(ExitDialogActivity.class.getName(), intent.getComponent().getClassName());
        ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(second).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
        assertTrue(second.isFinishing());
    }
}
