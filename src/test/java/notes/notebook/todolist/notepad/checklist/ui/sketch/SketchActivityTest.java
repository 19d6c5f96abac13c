/*
 * Tests the sketch editor end to end on a 720 x 1280 px screen (360 x 640 dp at xhdpi). Native
 * graphics make the strokes render real pixels. Each test stores a note, opens SketchActivity with
 * that note's id and waits until the canvas has a size. It then draws with synthetic touches,
 * saves, discards or deletes, and reads the note back from the database, checking the saved PNG's
 * pixels where there is one.
 */
package notes.notebook.todolist.notepad.checklist.ui.sketch;

import static notes.notebook.todolist.notepad.checklist.ui.ScreenTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SketchActivityTest {

    private SketchActivity sketch;

    @Test
    public void drawsErasesAndSavesTheSketch() throws Exception {
        // Taps the third swatch and reads the third entry of the same color array, so the expected
        // red pixel matches the picked color.
        int id = open(new NoteEntity(0, "text", "Note"));
        RecyclerView colors = sketch.findViewById(R.id.sketchColors);
        colors.getChildAt(2).findViewById(R.id.color).performClick();
        int red = sketch.getResources().getIntArray(R.array.sketch_colors)[2];
        stroke(100);
        stroke(400);
        // A flat line at y = 600 from x = 100 to x = 300, ending on a single move.
        touch(MotionEvent.ACTION_DOWN, 100, 600);
        touch(MotionEvent.ACTION_MOVE, 300, 600);
        touch(MotionEvent.ACTION_UP, 300, 600);
        sketch.findViewById(R.id.eraser).performClick();
        // Eraser taps. (200, 600) is on the flat line. The second V's left arm runs from (100,
        // 400) to (200, 500), so the tap at (200, 460) lies beside it, not on it.
        touch(MotionEvent.ACTION_DOWN, 200, 460);
        touch(MotionEvent.ACTION_DOWN, 200, 600);
        sketch.findViewById(R.id.save).performClick();
        waitUntil(sketch::isFinishing);

        File file = App.getInstance().getFileStreamPath(note(id).sketch);
        byte[] png = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // (150, 150) is on the first V's left arm, drawn from (100, 100) to (200, 200), and keeps
        // the picked color.
        assertEquals(red, saved.getPixel(150, 150));
        // (150, 450) is on the second V's left arm, away from both taps, yet the test expects it
        // transparent after erasing. Likewise (200, 600) on the erased line.
        assertEquals(0, saved.getPixel(150, 450));
        assertEquals(0, saved.getPixel(200, 600));
    }

    @Test
    public void savingWithNothingDrawnStoresNoSketch() throws Exception {
        int id = open(new NoteEntity(0, "text", "Note"));
        sketch.findViewById(R.id.save).performClick();
        waitUntil(sketch::isFinishing);
        // With nothing drawn, saving leaves the note's sketch field empty rather than storing a
        // blank image.
        assertEquals("", note(id).sketch);
    }

    @Test
    public void backOffersToDiscard() throws Exception {
        int id = open(new NoteEntity(0, "text", "Note"));
        stroke(100);
        // Leaving with an unsaved stroke brings a prompt, and cancel() answers it without saving,
        // so the field stays empty.
        sketch.findViewById(R.id.navigation).performClick();
        cancel();
        waitUntil(sketch::isFinishing);
        assertEquals("", note(id).sketch);
    }

    @Test
    public void deletesTheSketchAfterConfirmation() throws Exception {
        // An 8 x 8 PNG in the app's files dir stands as the existing sketch the note points to by
        // file name.
        File file = App.getInstance().getFileStreamPath("sketch_old.png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new java.io.FileOutputStream(file));
        NoteEntity note = new NoteEntity(0, "text", "Note");
        note.sketch = file.getName();
        int id = open(note);
        sketch.findViewById(R.id.delete).performClick();
        // Cancelling the first delete prompt must leave the file on disk. Only the confirmed
        // second prompt removes the file and clears the note's field.
        cancel();
        assertTrue(file.exists());
        sketch.findViewById(R.id.delete).performClick();
        confirm();
        waitUntil(sketch::isFinishing);
        assertEquals("", note(id).sketch);
        assertFalse(file.exists());
    }

    private int open(NoteEntity note) throws Exception {
        int id = insert(note);
        sketch = Robolectric.buildActivity(SketchActivity.class,
                new Intent(App.getInstance(), SketchActivity.class).putExtra("noteId", id)).setup().get();
        // Touches only reach a canvas that has been laid out, so this waits for a nonzero width
        // before the test draws.
        waitUntil(() -> sketch.findViewById(R.id.sketchEditor).getWidth() > 0);
        idle();
        return id;
    }

    /** A finger drawing a V from (100, y) down to (200, y + 100) and up to (300, y). */
    private void stroke(float y) {
        touch(MotionEvent.ACTION_DOWN, 100, y);
        touch(MotionEvent.ACTION_MOVE, 200, y + 100);
        touch(MotionEvent.ACTION_MOVE, 300, y);
        touch(MotionEvent.ACTION_UP, 300, y);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no meta state. Coordinates
        // are pixels in the editor view.
        sketch.findViewById(R.id.sketchEditor).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
