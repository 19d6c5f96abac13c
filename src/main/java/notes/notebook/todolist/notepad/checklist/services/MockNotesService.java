package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.Container;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

import timber.log.Timber;

/**
 * Seeds the sample note on first start: title, text and checklist from resources, then the sample
 * images, sketch and recording attached through NotesService once the note has an id.
 */
public class MockNotesService {

    private final Context context;
    private final NotesService notesService;

    public MockNotesService(Context context, NotesService notesService) {
        this.context = context;
        this.notesService = notesService;
    }

    /**
     * Called by App after the container is built, so the other services are taken from it.
     */
    public void createAndInsertNote() {
        Resources res = context.getResources();
        Container container = App.getInstance().getContainer();
        // Content is HTML, as the rich-text editor writes it: one line per array entry.
        NoteEntity note = new NoteEntity(container.colorService.getNoteColor(),
                TextUtils.join("<br>", res.getStringArray(R.array.mock_note_content)),
                context.getString(R.string.example_note_title));
        for (String item : res.getStringArray(R.array.mock_note_checklist_items_long)) {
            note.checkListItems.add(new ChecklistItem(item, false));
        }
        notesService.createNew(note,
                id -> container.executorService.executeAction(() -> attachMedia(id.intValue(), container), null, Timber::e),
                Timber::e);
    }

    /**
     * Runs on the executor: decoding and file writes stay off the main thread.
     */
    private void attachMedia(int noteId, Container container) {
        Resources res = context.getResources();
        TypedArray images = res.obtainTypedArray(R.array.mock_note_images);
        for (int i = 0; i < images.length(); i++) {
            notesService.saveImage(noteId, BitmapFactory.decodeResource(res, images.getResourceId(i, 0)), null, Timber::e);
        }
        images.recycle();

        String sketch = container.imageStorageService.saveSketchToFile(BitmapFactory.decodeResource(res, R.drawable.sample_sketch), noteId);
        notesService.updateSketch(noteId, sketch, null, Timber::e);

        String audio = container.audioStorageService.createFilename(noteId);
        try (InputStream in = res.openRawResource(R.raw.sample3);
             OutputStream out = context.openFileOutput(audio, Context.MODE_PRIVATE)) {
            in.transferTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        notesService.addAudioFilename(noteId, audio, false);
    }
}
