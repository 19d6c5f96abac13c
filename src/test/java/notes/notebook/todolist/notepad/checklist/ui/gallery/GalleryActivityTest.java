/*
 * Robolectric tests for the gallery screen opened on one note with three images. setUp stores a
 * note listing a.jpg, b.jpg and c.jpg and creates an empty file for each in the app's files
 * directory. Each test calls open(), which starts the gallery at a position and waits until the
 * pager rests on one page. The tests then check which position is shown first, that delete removes
 * both the list entry and the file, and that share sends the shown image.
 */
package notes.notebook.todolist.notepad.checklist.ui.gallery;

import static notes.notebook.todolist.notepad.checklist.ui.ScreenTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryActivityTest {

    private final App app = App.getInstance();
    private int id;
    private GalleryActivity gallery;

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        NoteEntity note = new NoteEntity(0, "text", "Trip");
        for (String name : List.of("a.jpg", "b.jpg", "c.jpg")) {
            note.images.add(name);
            // createNewFile returns false when the file already exists, so setUp fails if a file
            // is left over. The real file lets deletesTheShownImage check that deleting removes it
            // from disk.
            assertTrue(app.getFileStreamPath(name).createNewFile());
        }
        id = insert(note);
    }

    @Test
    public void opensAtTheTappedImageOrTheFirst() throws Exception {
        // Index 5 is past the three images (positions 0 to 2), and the gallery falls back to
        // position 0.
        assertEquals(2, open(2));
        assertEquals(0, open(5));
    }

    @Test
    public void deletesTheShownImage() throws Exception {
        open(1);
        gallery.findViewById(R.id.delete).performClick();
        // The gallery finishes at once while the database write runs later, which is why the next
        // line polls instead of reading the note straight away.
        assertTrue(gallery.isFinishing());
        waitUntil(() -> note(id).images.equals(List.of("a.jpg", "c.jpg")));
        assertFalse(app.getFileStreamPath("b.jpg").exists());
    }

    @Test
    public void sharesTheShownImage() throws Exception {
        open(2);
        gallery.findViewById(R.id.share).performClick();
        // Share starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT. Position 2 is c.jpg, the third name added in setUp.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/c.jpg"));
    }

    /** Opens the gallery as the editor's photo strip does; gives the position shown. */
    private int open(int index) throws Exception {
        // The bare Activity only serves as the context that createIntent needs.
        Activity editor = Robolectric.buildActivity(Activity.class).get();
        gallery = Robolectric.buildActivity(GalleryActivity.class, GalleryActivity.createIntent(editor, id, index)).setup().get();
        RecyclerView pages = gallery.findViewById(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) pages.getLayoutManager();
        // Until the first fully visible item is also the last visible one, more than one page is
        // on screen and the scroll has not settled, so the lambda returns null and waitFor tries
        // again.
        return waitFor(() -> pages.getChildCount() > 0 && layout.findFirstCompletelyVisibleItemPosition() == layout.findLastVisibleItemPosition()
                ? layout.findFirstCompletelyVisibleItemPosition() : null);
    }
}
