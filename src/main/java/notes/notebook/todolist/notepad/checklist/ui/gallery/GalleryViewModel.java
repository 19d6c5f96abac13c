/*
 * Loads one note for the gallery by relaying the service's LiveData into a LiveData owned by this
 * view model, and forwards image deletion to NotesService. Because the service LiveData is watched
 * with observeForever, the observer has to be removed by hand, both when another note is loaded
 * and when the view model is cleared.
 */
package notes.notebook.todolist.notepad.checklist.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class GalleryViewModel extends ViewModel {

    private final NotesService notesService = App.getInstance().getContainer().notesService;
    private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<NoteEntity> noteLiveData = new MutableLiveData<>();
    /**
     * A single observer instance is kept so the same reference can be passed to removeObserver
     * later.
     */
    private final Observer<NoteEntity> noteObserver = note -> noteLiveData.postValue(note);
    private LiveData<NoteEntity> noteSource;

    public MutableLiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<NoteEntity> getNoteLiveData() {
        return noteLiveData;
    }

    public void loadNoteById(int noteId) {
        // Detaches from the previous note first, so a repeated load does not leave two sources
        // posting into noteLiveData.
        if (noteSource != null) noteSource.removeObserver(noteObserver);
        noteSource = notesService.getNoteLiveData(noteId);
        // observeForever is not tied to a lifecycle, so the relay stays active until the observer
        // is removed here or in onCleared.
        noteSource.observeForever(noteObserver);
    }

    public void deleteImage(String name, int noteId) {
        // Passes null as the success callback, so only failures are reported, through
        // errorLiveData.
        notesService.deleteImage(name, noteId, null, errorLiveData::postValue);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this the service LiveData would keep a reference to this view model after the
        // screen is gone.
        if (noteSource != null) noteSource.removeObserver(noteObserver);
    }

}
