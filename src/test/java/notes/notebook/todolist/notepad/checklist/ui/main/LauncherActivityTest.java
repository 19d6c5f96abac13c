/*
 * Robolectric tests for a start from the launcher icon. launch() asks the package manager for the
 * launch intent, checks that it names LauncherActivity, runs that activity, and returns the next
 * activity the app started. That activity is the routing result. A first start goes to the welcome
 * screen with the sample note stored. A later start goes to the main screen, which shows the
 * stored notes. A saved PIN sends the start to PIN entry, naming the launcher as the locked
 * screen.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static notes.notebook.todolist.notepad.checklist.ui.ScreenTestSupport.insert;
import static notes.notebook.todolist.notepad.checklist.ui.ScreenTestSupport.query;
import static notes.notebook.todolist.notepad.checklist.ui.ScreenTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import java.util.stream.Collectors;
import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.welcome.WelcomeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start from the launcher icon: App from the manifest, then LauncherActivity's routing. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @After
    public void tearDown() {
        // Puts PinLockHelper back to locked after each test, so an unlock in one test cannot skip
        // the PIN in the next.
        PinLockHelper.setUnlocked(false);
    }

    @Test
    public void firstStartOpensWelcomeWithTheSampleNoteStored() throws Exception {
        App app = App.getInstance();
        Intent next = launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        String title = app.getString(R.string.example_note_title);
        // The sample note is stored in the background, so the titles are polled before the
        // assertion.
        waitUntil(() -> titles().contains(title));
        assertTrue(titles().contains(title));
    }

    @Test
    public void laterStartShowsTheStoredNotesOnTheHomeList() throws Exception {
        // Past the first start, routing goes to the main screen instead of the welcome screen.
        MainAppData.getInstance(App.getInstance()).setIsFirstStart(false);
        NoteEntity note = new NoteEntity(0, "Groceries for Sunday");
        insert(note);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the very intent the launcher started, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // shows() looks only at views on screen, so the title must really be visible.
        waitUntil(() -> shows(main.getWindow().getDecorView(), note.title));
        assertTrue(shows(main.getWindow().getDecorView(), note.title));
    }

    @Test
    public void startWithAPinSetAsksForThePinFirst() {
        // Saves PIN 1234 with the lock turned on.
        PinLockHelper.save(App.getInstance(), true, "1234");
        PinLockHelper.setUnlocked(false); // a new process starts locked
        Intent next = launch();
        assertEquals(PinEntryActivity.class.getName(), next.getComponent().getClassName());
        // PIN entry is told the launcher's TAG as the screen it stands in front of.
        assertEquals(LauncherActivity.TAG, next.getStringExtra("LOCKED_ACTIVITY_NAME"));
    }

    private static Intent launch() {
        App app = App.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest makes LauncherActivity the launcher entry point before running
        // it.
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    private static List<String> titles() throws Exception {
        // Titles of every stored note, read through the note DAO.
        return query(() -> App.getInstance().getContainer().noteDao.getAllNotesSync()
                .stream().map(n -> n.title).collect(Collectors.toList()));
    }

    private static boolean shows(View view, String text) {
        // isShown is false for hidden views and their children, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
