package notes.notebook.todolist.notepad.checklist.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the main screen: starts MainActivity past the first-start flow (the App has
 * already seeded its sample note), runs database work off the main thread and waits for the
 * LiveData posts to arrive.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static ActivityController<MainActivity> start() {
        MainAppData.getInstance(App.getInstance()).setIsFirstStart(false);
        // The sample note's media are attached in several writes, and each re-emits an open note.
        waitUntil(() -> db(() -> dao().getAllNotesSync()).stream().anyMatch(note -> !note.audio.isEmpty()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The start flow opens the paywall or loading screen; these tests begin on the home list.
        while (shadowOf(App.getInstance()).getNextStartedActivity() != null) {
            settle();
        }
        return controller;
    }

    public static NoteDao dao() {
        return App.getInstance().getContainer().noteDao;
    }

    public static <T> T db(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static int insert(NoteEntity note) {
        return (int) (long) db(() -> dao().insertTransaction(note));
    }

    public static NoteEntity note(int id) {
        return db(() -> dao().getNoteByIdSync(id));
    }

    /** Runs the main looper (and its clock) for a while, so background work and LiveData posts arrive. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
        settle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The card at this list position, scrolled into view if needed. */
    public static RecyclerView.ViewHolder holder(MainActivity activity, int position) {
        RecyclerView list = list(activity);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            settle();
        }
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The titles of the listed cards, in list order. */
    public static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(activity, i);
            titles.add(holder == null ? "?" : ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Clicks the nearest clickable view around the visible text (a popup row, a dialog button). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View latestPopup() {
        return shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
    }

    public static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }
}
