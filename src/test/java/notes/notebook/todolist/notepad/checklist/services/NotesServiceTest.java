/*
 * Drives NotesService's asynchronous operations against an in-memory NoteDatabase and reads
 * results back through sync DAO calls and searchNotes LiveData. Each operation reports through
 * success and error callbacks. The await and waitFor helpers turn these into blocking steps by
 * idling the main looper and polling, and the failure field carries any error-callback throwable
 * back to the test thread. The tests cover search matching, sorting and colour filters, archiving
 * and pinned-first order, position renumbering after an unpin, and the pending-delete rows that
 * deletes leave.
 */
package notes.notebook.todolist.notepad.checklist.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import notes.notebook.todolist.notepad.checklist.data.db.NoteDatabase;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.PendingDeleteEntity;
import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.data.models.QueryConfig;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.services.executor.ErrorCallback;
import notes.notebook.todolist.notepad.checklist.services.executor.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NotesService over a real (in-memory) NoteDatabase: the checked-in DAO SQL decides what each
 * search returns. Main-thread queries are allowed only so the test can read rows back directly.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesServiceTest {

    /**
     * Both colours have the top byte set, so as Java ints both are negative.
     */
    private static final int RED = 0xFFFFCDD2;
    private static final int BLUE = 0xFFBBDEFB;

    /**
     * A new database and service are built for each test in setUp, so no rows carry over between
     * tests.
     */
    private NoteDatabase database;
    private NotesService notesService;
    /** Set by an error callback; waitFor rethrows it. */
    private volatile Throwable failure;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // In-memory, so each test starts empty; tearDown closes it.
        database = Room.inMemoryDatabaseBuilder(context, NoteDatabase.class).allowMainThreadQueries().build();
        // The service is handed this same database, so the DAO reads in the tests see what it
        // writes.
        notesService = new NotesService(database, new ColorService(context), new ImageStorageService(context),
                new AudioStorageService(context), new ExecutorService(context), new ReminderService(context), context);
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void createdNotesAreFoundByTitleContentAndChecklistText() {
        int shopping = create("Shopping", "milk and eggs", BLUE);
        int work = create("Work", "<b>quarterly report</b>", BLUE);
        NoteEntity list = new NoteEntity(BLUE);
        list.checkListItems.add(new ChecklistItem("buy bread", false));
        int checklist = create(list);
        create("", "", BLUE); // blank: stored, but never listed

        assertEquals("Shopping", database.noteDao().getNoteByIdSync(shopping).title);
        assertNotNull(database.noteDao().getNoteByIdSync(shopping).guid);
        // The direct DAO read counts the blank note too, unlike the searches below.
        assertEquals(4, database.noteDao().getAllNotesSync().size());

        assertEquals(List.of(shopping), ids(search("shop", SortType.NEWEST, Filter.Factory.allNotes())));
        // " REPORT " matches "<b>quarterly report</b>", so the query's spaces and case do not
        // block the match, and neither does HTML around the content.
        assertEquals(List.of(work), ids(search(" REPORT ", SortType.NEWEST, Filter.Factory.allNotes())));
        // Checklist item text is searched, not only title and content.
        assertEquals(List.of(checklist), ids(search("bread", SortType.NEWEST, Filter.Factory.allNotes())));
        // A null query lists every note except the blank one: 4 stored, 3 listed.
        assertEquals(3, search(null, SortType.NEWEST, Filter.Factory.allNotes()).size());
        assertTrue(search("nothing like this", SortType.NEWEST, Filter.Factory.allNotes()).isEmpty());
    }

    @Test
    public void notesSortByCreationTimeOrColourAndFilterByColour() {
        int oldBlue = create("a", "", BLUE);
        int midRed = create("b", "", RED);
        int newBlue = create("c", "", BLUE);
        // Distinct creation times give a definite order for NEWEST and OLDEST.
        setCreatedAt(oldBlue, 1000L);
        setCreatedAt(midRed, 2000L);
        setCreatedAt(newBlue, 3000L);

        // NEWEST orders by descending createdAt: 3000, 2000, 1000.
        assertEquals(List.of(newBlue, midRed, oldBlue), ids(search("", SortType.NEWEST, Filter.Factory.allNotes())));
        assertEquals(List.of(oldBlue, midRed, newBlue), ids(search("", SortType.OLDEST, Filter.Factory.allNotes())));
        // Colours compare as signed ints: 0xFFBBDEFB < 0xFFFFCDD2.
        assertEquals(List.of(midRed), ids(search("", SortType.COLOR, Filter.Factory.color("red", RED))));
        // Sorting by colour puts the two blue notes first and red last; the order between the two
        // blues is not checked, so they are compared after sorting.
        List<Integer> byColour = ids(search("", SortType.COLOR, Filter.Factory.allNotes()));
        assertEquals(midRed, (int) byColour.get(2));
        assertEquals(Arrays.asList(oldBlue, newBlue), byColour.subList(0, 2).stream().sorted().collect(Collectors.toList()));
        // A colour filter and a time sort combine: only blues, oldest first.
        assertEquals(List.of(oldBlue, newBlue), ids(search("", SortType.OLDEST, Filter.Factory.color("blue", BLUE))));
    }

    @Test
    public void archivedNotesLeaveTheMainListAndPinnedNotesComeFirst() {
        int older = create("older", "", BLUE);
        int newer = create("newer", "", BLUE);
        int archived = create("archived", "", BLUE);
        setCreatedAt(older, 1000L);
        setCreatedAt(newer, 2000L);

        // Blocks until the archive toggle's success callback runs.
        await(latch -> notesService.toggleArchiveNote(v -> latch.countDown(), fail(), archived));
        assertEquals(List.of(newer, older), ids(search("", SortType.NEWEST, Filter.Factory.allNotes())));
        // asArchived wraps the all-notes filter to list only archived notes.
        assertEquals(List.of(archived), ids(search("", SortType.NEWEST, Filter.Factory.asArchived(Filter.Factory.allNotes()))));

        // In these tests false as the second argument pins a note and true unpins it. pin takes no
        // callback, so the result is polled.
        notesService.pin(older, false, false);
        List<NoteEntity> notes = waitFor(() -> {
            List<NoteEntity> found = search("", SortType.NEWEST, Filter.Factory.allNotes());
            return found.get(0).isPinned ? found : null;
        });
        // The pinned older note comes before newer, even though NEWEST alone would put newer
        // first.
        assertEquals(List.of(older, newer), ids(notes));
    }

    @Test
    public void unpinningTheFirstOfThreePinnedNotesKeepsEachPositionOnce() {
        int a = create("a", "", BLUE);
        int b = create("b", "", BLUE);
        int c = create("c", "", BLUE);
        int d = create("d", "", BLUE);
        // A pinned note moves to the top, so pinning c, b and a in turn pins a, b, c above d.
        for (int id : new int[]{c, b, a}) {
            notesService.pin(id, false, false);
            // Each pin is awaited before the next, so the pins land in a known order.
            waitFor(() -> database.noteDao().getNoteByIdSync(id).isPinned ? Boolean.TRUE : null);
        }

        notesService.pin(a, true, false);
        waitFor(() -> database.noteDao().getNoteByIdSync(a).isPinned ? null : Boolean.TRUE);
        List<NoteEntity> notes = database.noteDao().getAllNotesSync();
        // After a is unpinned, b and c stay pinned on top and a sits directly below them, above d;
        // the DAO lists the rows in that order here.
        assertEquals(List.of(b, c, a, d), ids(notes));
        // Positions are renumbered to 0–3 with no gap and no duplicate.
        assertEquals(List.of(0, 1, 2, 3), notes.stream().map(n -> n.position).collect(Collectors.toList()));
    }

    @Test
    public void deletedNotesLeavePendingDeleteRowsWithTheirGuids() {
        int single = create("single", "", BLUE);
        int first = create("first", "", BLUE);
        int second = create("second", "", BLUE);
        // The guid is read now because the row is gone after the delete.
        String singleGuid = database.noteDao().getNoteByIdSync(single).guid;

        await(latch -> notesService.deleteNote(single, v -> latch.countDown(), fail(), false));
        assertNull(database.noteDao().getNoteByIdSync(single));
        // A single delete leaves exactly one pending-delete row, holding the deleted note's guid.
        assertEquals(List.of(singleGuid), guids(database.pendingDeleteDao().getAllPendingDeletesSync()));

        // The entities are read before deleting so their guids can be compared afterwards.
        ArrayList<NoteEntity> selection = new ArrayList<>(List.of(
                database.noteDao().getNoteByIdSync(first), database.noteDao().getNoteByIdSync(second)));
        await(latch -> notesService.deleteMultiple(v -> latch.countDown(), fail(), selection));
        assertTrue(database.noteDao().getAllNotesSync().isEmpty());
        // The pending-delete rows of a multiple delete are written by a separate task.
        List<String> pending = waitFor(() -> {
            List<String> found = guids(database.pendingDeleteDao().getAllPendingDeletesSync());
            // Three rows means the single delete's row plus the two from the multiple delete.
            return found.size() == 3 ? found : null;
        });
        assertTrue(pending.containsAll(List.of(singleGuid, selection.get(0).guid, selection.get(1).guid)));
        assertFalse(pending.contains(null));
    }

    private int create(String title, String content, int color) {
        // NoteEntity's constructor takes colour, content, title in that order.
        return create(new NoteEntity(color, content, title));
    }

    /**
     * Blocks until createNew's callback hands back the new row id, then narrows the Long id to the
     * int that the DAO lookups take.
     */
    private int create(NoteEntity note) {
        AtomicReference<Long> id = new AtomicReference<>();
        await(latch -> notesService.createNew(note, newId -> {
            id.set(newId);
            latch.countDown();
        }, fail()));
        return id.get().intValue();
    }

    /**
     * Creation times are whole seconds of "now", so the tests set them apart through update.
     */
    private void setCreatedAt(int id, long createdAt) {
        // The current row is read and only createdAt changed, so the update keeps every other
        // field.
        NoteEntity note = database.noteDao().getNoteByIdSync(id);
        note.createdAt = createdAt;
        await(latch -> notesService.update(v -> latch.countDown(), fail(), new ArrayList<>(List.of(note))));
    }

    private List<NoteEntity> search(String query, SortType sortType, Filter filter) {
        // The LiveData only runs its query while it has an observer, so one is attached forever
        // and removed in finally so later searches do not leave it behind.
        LiveData<List<NoteEntity>> liveData = notesService.searchNotes(new QueryConfig(sortType, filter, query));
        AtomicReference<List<NoteEntity>> result = new AtomicReference<>();
        Observer<List<NoteEntity>> observer = result::set;
        liveData.observeForever(observer);
        try {
            // Returns the first non-null list the observer receives; an empty list is non-null and
            // counts as a result.
            return waitFor(result::get);
        } finally {
            liveData.removeObserver(observer);
        }
    }

    private static List<Integer> ids(List<NoteEntity> notes) {
        return notes.stream().map(n -> n.id).collect(Collectors.toList());
    }

    private static List<String> guids(List<PendingDeleteEntity> rows) {
        return rows.stream().map(r -> r.guid).collect(Collectors.toList());
    }

    private ErrorCallback fail() {
        // waitFor checks this field after every looper pass, so an error callback ends the wait at
        // once.
        return throwable -> failure = throwable;
    }

    private interface Action {
        /**
         * The operation gets the latch so its success callback can count it down.
         */
        void run(CountDownLatch latch);
    }

    private void await(Action action) {
        CountDownLatch latch = new CountDownLatch(1);
        action.run(latch);
        // A one-count latch reaching zero means the success callback ran; waitFor's five-second
        // limit applies.
        waitFor(() -> latch.getCount() == 0 ? Boolean.TRUE : null);
    }

    /**
     * Runs the main looper (where callbacks and LiveData land) until the supplier gives a value.
     */
    private <T> T waitFor(Supplier<T> supplier) {
        // Each round idles the main looper, checks for a stored failure, then asks the supplier,
        // and sleeps 10 ms so background executor threads can progress.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A stored failure is checked before the supplier, so an error wins over a value that
            // appears in the same round.
            if (failure != null) throw new AssertionError(failure);
            T value = supplier.get();
            if (value != null) return value;
            // The deadline is checked after the supplier, so a value that arrives in the last
            // round is still returned.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                TimeUnit.MILLISECONDS.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
