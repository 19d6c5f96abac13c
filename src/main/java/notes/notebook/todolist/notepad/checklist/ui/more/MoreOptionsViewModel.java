/*
 * Serves the more-options sheet by wrapping the app container's NotesService to load, delete and
 * clone a note. Service results become two LiveData signals: dismiss on success and error on
 * failure. Both are sent with postValue, so callbacks may arrive on any thread.
 */
package notes.notebook.todolist.notepad.checklist.ui.more;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

public class MoreOptionsViewModel extends ViewModel {

    private final NotesService notesService;

    private final MutableLiveData<Throwable> errorLiveData;
    /**
     * A Void LiveData carries only null; each post acts purely as a signal.
     */
    private final MutableLiveData<Void> dismissLiveData;

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<Void> getDismissLiveData() {
        return dismissLiveData;
    }

    public MoreOptionsViewModel() {
        notesService = App.getInstance().getContainer().notesService;
        errorLiveData = new MutableLiveData<>();
        dismissLiveData = new MutableLiveData<>();
    }

    public void deleteNote(int noteId) {
        // The service's success value goes straight to the dismiss LiveData, and its failure goes
        // to the error LiveData.
        notesService.deleteNote(noteId, dismissLiveData::postValue, errorLiveData::postValue, false);
    }

    public LiveData<NoteEntity> getNoteLiveData(int noteId) {
        return notesService.getNoteLiveData(noteId);
    }

    /**
     * A null note is logged and ignored. On success the clone result is discarded and only the
     * dismiss signal is posted; titleFormat is passed through to the service.
     */
    public void cloneNote(NoteEntity noteEntity, String titleFormat) {
        if (noteEntity == null) {
            CrashlyticsHelper.logException(new NullPointerException("note is null"));
            return;
        }
        notesService.cloneNote(noteEntity.id, titleFormat, result -> {
            dismissLiveData.postValue(null);
        }, errorLiveData::postValue);
    }
}
