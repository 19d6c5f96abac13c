/*
 * Connects the add-more sheet to NotesService. It passes a note's live data straight through from
 * the service. It also turns the asynchronous result of saving an image into two observable
 * streams: a dismiss event on success and the throwable on failure. The sheet observes both
 * streams and either closes or shows an error.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.add;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class AddMoreViewModel extends ViewModel {
    private final NotesService notesService;
    private final MutableLiveData<Void> dismissLiveData;
    private final MutableLiveData<Throwable> errorLiveData;

    public AddMoreViewModel() {
        this.notesService = App.getInstance().getContainer().notesService;
        this.dismissLiveData = new MutableLiveData<>();
        this.errorLiveData = new MutableLiveData<>();
    }

    public LiveData<NoteEntity> getNoteLiveData(int noteId) {
        return notesService.getNoteLiveData(noteId);
    }

    public LiveData<Void> getDismissLiveData() {
        return dismissLiveData;
    }

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public void saveImage(int noteId, Bitmap imageBitmap) {
        // postValue works whichever thread the service calls back on. Success posts null because
        // the Void stream only signals that the save finished.
        notesService.saveImage(noteId, imageBitmap, v -> dismissLiveData.postValue(null), errorLiveData::postValue);
    }
}
