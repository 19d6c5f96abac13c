/*
 * Sits between the color picker and two services: NotesService reads and saves notes, and
 * ColorService holds the app-wide default note color. Saves are asynchronous, and postValue sends
 * success to the dismiss stream and failure to the error stream. Default-color changes are direct
 * calls with no callback.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.color;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.ColorService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class ColorPickerViewModel extends ViewModel {
    private final NotesService notesService;
    private final ColorService colorService;
    private final MutableLiveData<Throwable> errorLiveData;
    private final MutableLiveData<Void> dismissLiveData;

    public ColorPickerViewModel() {
        this.notesService = App.getInstance().getContainer().notesService;
        this.colorService = App.getInstance().getContainer().colorService;
        this.errorLiveData = new MutableLiveData<>();
        this.dismissLiveData = new MutableLiveData<>();
    }

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<Void> getDismissLiveData() {
        return dismissLiveData;
    }

    public LiveData<NoteEntity> getNoteLiveData(int noteId) {
        return notesService.getNoteLiveData(noteId);
    }

    public LiveData<Boolean> getDefaultNoteColorLiveData(int noteId) {
        // Recomputed only when the note emits. Example: default 5 and note color 5 give true,
        // while a null note gives false. Changing the default alone does not produce a new value.
        return Transformations.map(notesService.getNoteLiveData(noteId), (Function1<NoteEntity, Boolean>) note -> note != null && colorService.getNoteColor() == note.color);
    }

    public void updateNote(NoteEntity note, int color, boolean backup) {
        // Changes the passed entity in place before saving; the sheet's listener holds this same
        // object.
        note.color = color;
        // Whatever value the service passes on success is posted to the dismiss stream.
        notesService.update(dismissLiveData::postValue, errorLiveData::postValue, note, backup);
    }

    public void updateNotes(int[] noteIds, int color) {
        // The multi-note update takes no backup flag.
        notesService.updateNotes(dismissLiveData::postValue, errorLiveData::postValue, noteIds, color);
    }

    public void resetDefaultNoteColor() {
        colorService.resetDefaultNoteColor();
    }

    public void setDefaultColor(int selectedColor) {
        colorService.setDefaultNoteColor(selectedColor);
    }
}
