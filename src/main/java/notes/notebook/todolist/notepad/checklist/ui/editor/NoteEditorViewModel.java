/*
 * Holds the state of the note editor and sends its work to the NotesService, AudioStorageService,
 * LocaleService and BackupPreferencesService taken from the App container. loadNoteById either
 * watches an existing note or first creates one through TaskRunner and CreateNewRunner and then
 * watches the new id. Each note emission goes to noteLiveData, a null emission sends the dismiss
 * signal, and the first non-null one sends a single open-tool signal chosen by NoteType. Saving,
 * pinning, archiving and reminder calls go to NotesService, and their failures are posted to
 * errorLiveData.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.services.AudioStorageService;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.LocaleService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.services.executor.CreateNewRunner;
import notes.notebook.todolist.notepad.checklist.services.executor.TaskRunner;

public class NoteEditorViewModel extends ViewModel {

    private final NotesService notesService;
    private final AudioStorageService audioStorageService;
    private final LocaleService localeService;
    private final BackupPreferencesService backupPreferencesService;

    /**
     * The services are read from the App container here, so App.getInstance() must already be set
     * up when the ViewModel is created.
     */
    public NoteEditorViewModel() {
        this.notesService = App.getInstance().getContainer().notesService;
        this.audioStorageService = App.getInstance().getContainer().audioStorageService;
        this.localeService = App.getInstance().getContainer().localeService;
        this.backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
    }

    /**
     * A MediatorLiveData, so NotesService's stream for a note can be added as a source once the
     * note id is known.
     */
    private final MediatorLiveData<NoteEntity> noteLiveData = new MediatorLiveData<>();

    public LiveData<NoteEntity> getNoteLiveData() {
        return noteLiveData;
    }

    private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Carries only null; observers react to the emission itself.
     */
    private final MutableLiveData<Void> dismissLiveData = new MutableLiveData<>();

    public LiveData<Void> getDismissLiveData() {
        return dismissLiveData;
    }

    private final MutableLiveData<Integer> startRecordingLiveData = new MutableLiveData<>();

    public LiveData<Integer> getStartRecordingLiveData() {
        return startRecordingLiveData;
    }

    private final MutableLiveData<String> startDrawingLiveData = new MutableLiveData<>();

    public LiveData<String> getStartDrawingLiveData() {
        return startDrawingLiveData;
    }

    private final MutableLiveData<NoteEntity> startChecklistLiveData = new MutableLiveData<>();

    public LiveData<NoteEntity> getStartChecklistLiveData() {
        return startChecklistLiveData;
    }

    private void setupNoteLiveData(final int noteId, NoteType noteType) {
        // A one-element array lets the lambda change the flag, and each setupNoteLiveData call has
        // its own flag, so each call signals at most once.
        final boolean[] toolSignalled = {false};
        noteLiveData.addSource(notesService.getNoteLiveData(noteId), noteEntity -> {
            if (noteEntity == null) {
                //noinspection ConstantConditions
                dismissLiveData.postValue(null);
                return;
            }
            noteLiveData.setValue(noteEntity);

            // The tool signal is posted only on the first non-null emission of the note.
            if (noteType == null || toolSignalled[0]) return;
            toolSignalled[0] = true;
            // Types other than CHECKLIST, AUDIO and SKETCH send no signal, but the flag is still
            // set.
            switch (noteType) {
                case CHECKLIST:
                    startChecklistLiveData.postValue(noteEntity);
                    break;
                case AUDIO:
                    startRecordingLiveData.postValue(noteId);
                    break;
                case SKETCH:
                    startDrawingLiveData.postValue(String.valueOf(noteId));
                    break;
            }
        });
    }

    public void loadNoteById(final int id, final NoteType noteType) {
        // An id of -1 means a new note is wanted, so one is created before it is watched.
        if (id != -1) {
            setupNoteLiveData(id, noteType);
        } else {
            //create new note
            TaskRunner taskRunner = new TaskRunner();
            taskRunner.executeAsync(new CreateNewRunner(notesService),
                    result -> {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // The created id arrives as a long and is narrowed to int for the
                                // note stream.
                                setupNoteLiveData((int) result.getId(), noteType);
                            } else {
                                // A failed result with no throwable posts nothing.
                                if (result.getThrowable() != null) {
                                    errorLiveData.postValue(result.getThrowable());
                                }
                            }
                        }
                    });
        }
    }

    public void saveNote(
            String title, String htmlContent, ArrayList<ChecklistItem> chList,
            Runnable onSaved, NoteEntity passedNoteEntity, boolean backup) {
        // A note passed in is used in preference to the one held in noteLiveData.
        NoteEntity noteEntity = passedNoteEntity != null ? passedNoteEntity : noteLiveData.getValue();
        if (noteEntity == null) {
            errorLiveData.postValue(new NullPointerException("Note is null"));
            return;
        }
        // The checklist is saved empty when every item has empty text, e.g. ["", ""] becomes [],
        // while ["", "milk"] is kept whole; an empty list also passes allMatch and is replaced by
        // a new empty list.
        noteEntity.update(
                htmlContent,
                chList.stream().allMatch(checklistItem -> checklistItem.text.isEmpty()) ? new ArrayList<>() : chList,
                title);
        // onSaved runs only from NotesService's success callback, and failures go to
        // errorLiveData.
        notesService.update(value -> {
            if (onSaved != null) onSaved.run();
        }, errorLiveData::postValue, noteEntity, backup);
    }

    public void pinNote() {
        NoteEntity noteEntity = noteLiveData.getValue();
        if (noteEntity == null) {
            errorLiveData.postValue(new NullPointerException("Note is null"));
            return;
        }
        notesService.pin(noteEntity.id, noteEntity.isPinned, false);
    }

    public void pinNote(NoteEntity passedNoteEntity) {
        if (passedNoteEntity == null) {
            errorLiveData.postValue(new NullPointerException("Note is null"));
            return;
        }
        notesService.pin(passedNoteEntity.id, passedNoteEntity.isPinned, false);
    }

    public void toggleArchiveNote(int id) {
        // No success callback is given; only errors come back.
        notesService.toggleArchiveNote(null, errorLiveData::postValue, id);
    }

    public void removeReminder(int id) {
        notesService.removeReminder(id, null, errorLiveData::postValue);
    }

    /**
     * Only returns a filename for the id; saveAudioFile attaches it to the note later.
     */
    public String createAudioFile(final int id) {
        return audioStorageService.createFilename(id);
    }

    public void saveAudioFile(String audioFileName, final int id) {
        notesService.addAudioFilename(id, audioFileName, false);
    }

    public void deleteAudioFile(int id, String fileName) {
        notesService.deleteAudioFilename(id, fileName);
    }

    public LiveData<Locale> localeLiveData() {
        return localeService.localeLiveData();
    }

    void startBackupService() {
        // Starts the backup service only when the backup toggle is on.
        if (backupPreferencesService.getBackupToggleState())
            notesService.startBackupService(true);
    }
}
