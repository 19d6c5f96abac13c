/*
 * Keeps the recording dialog's note work alive across view recreation, using the notes and audio
 * storage services from the app container. A new note's id, and any error from creating it, come
 * back through LiveData that the dialog observes.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.recording;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.services.AudioStorageService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class DialogFragmentRecordingViewModel extends ViewModel {
    private final NotesService notesService = App.getInstance().getContainer().notesService;
    private final AudioStorageService audioStorageService = App.getInstance().getContainer().audioStorageService;

    private final MutableLiveData<Integer> startRecordingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();

    public LiveData<Integer> getStartRecordingLiveData() {
        return startRecordingLiveData;
    }

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public void createNewNote(String title) {
        // postValue lets these callbacks run on any thread. The id is narrowed to an int.
        notesService.createNew(title, id -> startRecordingLiveData.postValue(id.intValue()), errorLiveData::postValue);
    }

    /**
     * Returns the relative name that the storage service gives for the note; the dialog turns it
     * into a full path.
     */
    public String createAudioFile(int noteId) {
        return audioStorageService.createFilename(noteId);
    }

    public void saveAudioFile(String audioFileName, int noteId) {
        notesService.addAudioFilename(noteId, audioFileName, true);
    }
}
