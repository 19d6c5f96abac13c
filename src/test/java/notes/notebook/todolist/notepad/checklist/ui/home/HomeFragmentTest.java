/*
 * Robolectric tests for the home note list inside MainActivity, built on MainScreen's helpers for
 * starting the screen, reading the list's titles, settling the looper and polling. Each test
 * stores notes, starts the main screen, acts on cards, toolbars, popups and dialogs, then waits
 * for the database or the list to show the result. The list always includes the sample note titled
 * SAMPLE, so list sizes count it. card, cardMenu, pickColor and confirm wrap the taps that several
 * tests share. The palette indexes used in the notes' colours match the positions in the colour
 * picker list.
 */
package notes.notebook.todolist.notepad.checklist.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static notes.notebook.todolist.notepad.checklist.ui.main.MainScreen.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.StartCountUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The list shows this sample note next to the notes each test inserts, so the counts below
     * include it (A, B, C and the sample make 4).
     */
    private static final String SAMPLE = "Welcome to your notes";

    private static int[] colors() {
        // Tests use the same index for a note's colour and for the colour picker's position:
        // pickColor(5) must give a note colour colors()[5].
        return App.getInstance().getResources().getIntArray(R.array.note_background_colors);
    }

    private static NoteViewHolder card(MainActivity activity, String title) {
        // If no card has this title, indexOf gives -1, so the title must already be in the list.
        // When several cards share a title, the first one is used.
        return (NoteViewHolder) holder(activity, titles(activity).indexOf(title));
    }

    /** Inserts a note created this many hours ago. */
    private static void insertAged(NoteEntity note, int hours) {
        int id = insert(note);
        db(() -> {
            NoteEntity stored = dao().getNoteByIdSync(id);
            // The stored time moves back by hours times 3600, so hours 2 takes off 7200 and a
            // negative count moves it later: -1 adds 3600. The long literal keeps the product from
            // overflowing int.
            stored.createdAt -= hours * 3600L;
            dao().updateSync(stored);
            return null;
        });
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps a colour in the colour picker sheet that is showing. */
    private static void pickColor(int index) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView colorList = sheet.findViewById(R.id.colorList);
        // findViewHolderForAdapterPosition gives null for a position that is not bound, so the
        // index must be on screen in the sheet.
        colorList.findViewHolderForAdapterPosition(index).itemView.performClick();
        settle();
    }

    /** Opens a card's ⋮ menu and picks the entry with this title. */
    private static void cardMenu(MainActivity activity, String title, int entry) {
        card(activity, title).moreMenuFooter.performClick();
        settle();
        // The popup's list is found by walking the popup's view tree.
        ListView menu = findListView(latestPopup());
        String label = activity.getString(entry);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The item's toString is compared with the entry's label, and the first match is
            // clicked.
            if (label.equals(menu.getAdapter().getItem(i).toString())) {
                // performItemClick with a null view and id 0 still calls the list's item click
                // listener for row i.
                menu.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        // Failing here names the missing label instead of letting the test time out later.
        throw new AssertionError("no menu entry " + label);
    }

    private static ListView findListView(View view) {
        // Depth-first search that returns the first ListView found, or null when the subtree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theChosenSortOrdersTheListAndIsKeptAcrossStarts() {
        // By colour: the sample note (palette colour 0), Old (6), New (1), as signed ints.
        insertAged(new NoteEntity(colors()[6], "", "Old"), 2);
        // With -1 hours, New is stored one hour in the future, so it is newest and first under the
        // order the screen starts with.
        insertAged(new NoteEntity(colors()[1], "", "New"), -1);
        ActivityController<MainActivity> first = start();
        MainActivity activity = first.get();
        assertEquals("New", titles(activity).get(0));

        activity.findViewById(R.id.dropdownSort).performClick();
        settle();
        // Under Oldest, Old (two hours back) comes first.
        clickText(latestPopup(), activity.getString(R.string.oldest));
        waitUntil(() -> titles(activity).get(0).equals("Old"));
        // The first activity is torn down fully, so the second start can only learn the sort from
        // what was stored.
        first.pause().stop().destroy();

        MainActivity second = start().get();
        assertEquals("Old", titles(second).get(0));
        TextView label = second.findViewById(R.id.dropdownSort).findViewById(R.id.label);
        // The dropdown's label must show the sort that was restored, not only the list order.
        assertEquals(second.getString(R.string.oldest), label.getText().toString());

        second.findViewById(R.id.dropdownSort).performClick();
        settle();
        clickText(latestPopup(), second.getString(R.string.color));
        waitUntil(() -> titles(second).equals(Arrays.asList(SAMPLE, "Old", "New")));
        // The stored preference holds the sort's id, which is read back here.
        assertEquals(SortType.COLOR.id, MainAppData.getInstance(App.getInstance()).getSortType());
    }

    @Test
    public void aColourFilterShowsOnlyNotesOfThatColourUntilAllIsChosen() {
        insert(new NoteEntity(colors()[4], "", "Blue"));
        MainActivity activity = start().get();
        // The names array runs parallel to the colours array, so index 4 names the colour given to
        // Blue.
        String blue = activity.getResources().getStringArray(R.array.note_background_colors_names)[4];

        activity.findViewById(R.id.dropdownFilters).performClick();
        settle();
        clickText(latestPopup(), blue);
        waitUntil(() -> titles(activity).equals(Arrays.asList("Blue")));
        TextView count = activity.findViewById(R.id.dropdownFilters).findViewById(R.id.description);
        // The filter dropdown's description shows how many notes match, here only Blue.
        assertEquals("1", count.getText().toString());

        activity.findViewById(R.id.dropdownFilters).performClick();
        settle();
        clickText(latestPopup(), activity.getString(R.string.all));
        // All shows Blue plus the sample note again.
        waitUntil(() -> titles(activity).size() == 2);
    }

    @Test
    public void tappingACardOpensThatNoteInTheEditor() {
        int id = insert(new NoteEntity(0, "text", "Mine"));
        MainActivity activity = start().get();
        // Outside select mode, a tap on the title opens the editor instead of selecting.
        card(activity, "Mine").title.performClick();
        Intent intent = nextStarted();
        assertEquals(NoteEditorActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets the whole note serialized under this key, and its id must be the stored
        // one.
        assertEquals(id, ((NoteEntity) intent.getSerializableExtra("EXTRA_NOTE_ENTITY_SERIALIZED")).id);
    }

    @Test
    public void selectedNotesAreDeletedOrArchivedAfterConfirmation() {
        int a = insert(new NoteEntity(0, "", "A"));
        int b = insert(new NoteEntity(0, "", "B"));
        int c = insert(new NoteEntity(0, "", "C"));
        MainActivity activity = start().get();

        // A long press starts select mode with A. After that, a tap on B's title adds B to the
        // selection instead of opening it.
        card(activity, "A").contentContainerClickable.performLongClick();
        settle();
        card(activity, "B").title.performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarEdit).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.selectionCount)).getText().toString());
        // Pin is hidden while two notes are selected, and shown again with one selected later in
        // this test.
        assertEquals(View.GONE, activity.findViewById(R.id.pin).getVisibility());

        activity.findViewById(R.id.delete).performClick();
        settle();
        // Cancelling the prompt must delete nothing: A, B, C and the sample are still listed.
        ShadowDialog.getLatestDialog().cancel();
        settle();
        assertEquals(4, titles(activity).size());
        activity.findViewById(R.id.delete).performClick();
        settle();
        confirm();
        waitUntil(() -> note(a) == null && note(b) == null);
        // Each confirmed delete queues one pending delete, so two notes give two rows.
        assertEquals(2, db(() -> App.getInstance().getContainer().pendingDeleteDao.getAllPendingDeletesSync()).size());
        waitUntil(() -> activity.findViewById(R.id.toolbarEdit).getVisibility() == View.GONE);

        card(activity, "C").contentContainerClickable.performLongClick();
        settle();
        activity.findViewById(R.id.archive).performClick();
        settle();
        confirm();
        waitUntil(() -> note(c).archived);
        // With A and B deleted and C archived, only the sample note stays in the main list.
        waitUntil(() -> titles(activity).equals(Arrays.asList(SAMPLE)));
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarEdit).getVisibility());
    }

    @Test
    public void selectedNotesAreRecolouredOrPinned() {
        int a = insert(new NoteEntity(0, "", "A"));
        int b = insert(new NoteEntity(0, "", "B"));
        MainActivity activity = start().get();

        card(activity, "A").contentContainerClickable.performLongClick();
        settle();
        card(activity, "B").title.performClick();
        settle();
        activity.findViewById(R.id.color).performClick();
        settle();
        // Picker position 5 is expected to give both notes colors()[5].
        pickColor(5);
        waitUntil(() -> note(a).color == colors()[5] && note(b).color == colors()[5]);
        waitUntil(() -> activity.findViewById(R.id.toolbarEdit).getVisibility() == View.GONE);

        card(activity, "B").contentContainerClickable.performLongClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pin).getVisibility());
        activity.findViewById(R.id.pin).performClick();
        waitUntil(() -> note(b).isPinned);
        // A pinned note sorts to the top of the list.
        waitUntil(() -> titles(activity).get(0).equals("B"));
        // M11: the pin ends select mode like the other actions, so a tap opens the note again.
        waitUntil(() -> activity.findViewById(R.id.toolbarEdit).getVisibility() == View.GONE);
        card(activity, "B").title.performClick();
        assertEquals(NoteEditorActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void selectModeEndsCleanlyAfterTheListBehindItChanged() {
        NoteEntity old = new NoteEntity(0, "", "Old");
        old.archived = true;
        // The archived note is left out of the main list and only shows in the archived view.
        insert(old);
        MainActivity activity = start().get();
        card(activity, SAMPLE).contentContainerClickable.performLongClick();
        settle();
        // The drawer still opens by swipe in select mode.
        activity.findViewById(R.id.archived).performClick();
        waitUntil(() -> titles(activity).equals(Arrays.asList("Old")));

        // The edit toolbar's navigation button leaves select mode, and the archived list must stay
        // as it is.
        activity.findViewById(R.id.toolbarEdit).findViewById(R.id.navigation).performClick();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarEdit).getVisibility());
        assertEquals(Arrays.asList("Old"), titles(activity));
    }

    @Test
    public void theCardMenuPinsRecoloursArchivesAndDeletesANote() {
        int id = insert(new NoteEntity(0, "", "Mine"));
        MainActivity activity = start().get();

        cardMenu(activity, "Mine", R.string.pin_short);
        waitUntil(() -> note(id).isPinned);

        cardMenu(activity, "Mine", R.string.color);
        pickColor(3);
        waitUntil(() -> note(id).color == colors()[3]);

        cardMenu(activity, "Mine", R.string.archive);
        confirm();
        waitUntil(() -> note(id).archived);

        // Archiving took Mine off the main list, so its menu can only be reached from the archived
        // view.
        showArchived(activity);
        cardMenu(activity, "Mine", R.string.delete);
        confirm();
        waitUntil(() -> note(id) == null);
        // Deleting from the card menu queues one pending delete for the note.
        assertEquals(1, db(() -> App.getInstance().getContainer().pendingDeleteDao.getAllPendingDeletesSync()).size());
    }

    private static void showArchived(MainActivity activity) {
        activity.findViewById(R.id.archived).performClick();
        waitUntil(() -> titles(activity).equals(Arrays.asList("Mine")));
    }

    @Test
    public void theColourSheetCanMakeANotesColourTheDefaultForNewNotes() {
        insert(new NoteEntity(0, "", "Mine"));
        MainActivity activity = start().get();
        cardMenu(activity, "Mine", R.string.color);
        pickColor(2);
        cardMenu(activity, "Mine", R.string.color);
        // The sheet opened on a note already set to colour 2 offers to make that colour the
        // default for new notes.
        ShadowDialog.getLatestDialog().findViewById(R.id.colorDefault).performClick();
        settle();
        assertEquals(colors()[2], App.getInstance().getContainer().colorService.getNoteColor());
    }

    @Test
    public void thePremiumBarOpensThePaywallAndCloseHidesItUntilTheNextBackoffStart() {
        MainActivity activity = start().get();
        View bar = activity.findViewById(R.id.premium_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.premium_button).performClick();
        Intent paywall = nextStarted();
        assertEquals(PaymentWallActivity.class.getName(), paywall.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the check passes only if the bar sent false
        // itself.
        assertFalse(paywall.getBooleanExtra("SHOW_COUNTDOWN_KEY", true));

        activity.findViewById(R.id.premium_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // Closing puts the count back to 3: start 4 shows no bar, start 9 shows it again.
        assertEquals(View.GONE, start().get().findViewById(R.id.premium_bar).getVisibility());
        // Setting the count directly skips the starts that would otherwise be needed to reach the
        // next bar.
        StartCountUtility.setCountNr(App.getInstance(), 8);
        assertEquals(View.VISIBLE, start().get().findViewById(R.id.premium_bar).getVisibility());
    }
}
