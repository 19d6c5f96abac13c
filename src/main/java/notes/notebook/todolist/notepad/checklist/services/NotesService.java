/*
 * Wraps the note and pending-delete DAOs in callback-style operations for the rest of the app.
 * Writes and one-off reads are put in lambdas and handed to executorService together with success
 * and error callbacks, while list, single-note and count observations come back as LiveData
 * straight from the DAO. Some operations also change image or audio files or reminder alarms next
 * to the database change, so stored file names and alarms match the note rows. Deleting notes also
 * records each note's guid as a pending delete. Backup and restore are started as a foreground
 * service through the held context.
 */
package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.data.db.NoteDatabase;
import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;
import notes.notebook.todolist.notepad.checklist.data.db.dao.PendingDeleteDao;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.PendingDeleteEntity;
import notes.notebook.todolist.notepad.checklist.data.models.QueryConfig;
import notes.notebook.todolist.notepad.checklist.services.executor.ErrorCallback;
import notes.notebook.todolist.notepad.checklist.services.executor.ExecutorService;
import notes.notebook.todolist.notepad.checklist.services.executor.SuccessCallback;
import notes.notebook.todolist.notepad.checklist.services.foreground.BackupForegroundService;

public class NotesService {
    private final ColorService colorService;
    private final ImageStorageService imageStorageService;
    private final AudioStorageService audioStorageService;
    private final ExecutorService executorService;
    private final ReminderService reminderService;
    private final Context context;
    /**
     * Kept, in addition to the two DAOs taken from it in the constructor, for runInTransaction in
     * createNewFromImage.
     */
    private final NoteDatabase noteDatabase;

    private final NoteDao noteDao;

    private final PendingDeleteDao pendingDeleteDao;

    public NotesService(
            NoteDatabase noteDatabase,
            ColorService colorService,
            ImageStorageService imageStorageService,
            AudioStorageService audioStorageService,
            ExecutorService executorService,
            ReminderService reminderService,
            Context context) {
        this.noteDatabase = noteDatabase;
        this.executorService = executorService;
        this.colorService = colorService;
        this.imageStorageService = imageStorageService;
        this.reminderService = reminderService;
        this.audioStorageService = audioStorageService;
        this.noteDao = noteDatabase.noteDao();
        this.pendingDeleteDao = noteDatabase.pendingDeleteDao();
        this.context = context;
    }

    public LiveData<List<NoteEntity>> searchNotes(QueryConfig queryConfig) {

        // A null search text becomes empty, so the pattern below is just "%%" and the text does
        // not narrow the results.
        String searchQuery = queryConfig.searchQuery != null ? queryConfig.searchQuery : "";
        // The trimmed text is wrapped in % on both sides, the wildcard form used by SQL LIKE; for
        // example "  milk " becomes "%milk%". Sort and filter enums are passed by name().
        LiveData<List<NoteEntity>> notesLiveData = noteDao.searchNotes(
                "%" + searchQuery.trim() + "%",
                queryConfig.sortType.name(),
                queryConfig.filter.type.name(),
                queryConfig.filter.color,
                queryConfig.filter.archived);

        // only notes that have content are shown
        return Transformations.switchMap(notesLiveData, notes -> {
            // Each list the DAO emits gets a new LiveData holding only the notes whose
            // hasContent() is true, so notes without content never reach observers even though the
            // query returns them.
            MutableLiveData<List<NoteEntity>> notesWithContentLiveData = new MutableLiveData<>();
            List<NoteEntity> notesWithContent = new ArrayList<>();
            for (NoteEntity note : notes) {
                if (note.hasContent()) notesWithContent.add(note);
            }
            notesWithContentLiveData.setValue(notesWithContent);
            return notesWithContentLiveData;
        });
    }


    public LiveData<NoteEntity> getNoteLiveData(int id) {
        return noteDao.getNoteByIdLive(id);
    }

    public void getNoteById(int id, SuccessCallback<NoteEntity> successCallback, ErrorCallback errorCallback) {

        // The note is handed to successCallback; this is the one-off read, while getNoteLiveData
        // keeps observing.
        executorService.executeActionWithResult(() -> noteDao.getNoteByIdSync(id), successCallback, errorCallback);
    }

    public void insert(NoteEntity noteEntity, SuccessCallback<Long> success, ErrorCallback error) {
        executorService.executeActionWithResult(
                () -> noteDao.insertTransaction(noteEntity),
                success,
                error
        );
    }

    public void createNew(String title, SuccessCallback<Long> success, ErrorCallback error) {
        // A new note gets its colour from colorService and the given title; success receives the
        // id from insertTransaction as a Long.
        insert(new NoteEntity(colorService.getNoteColor(), title), success, error);
    }

    public void createNew(NoteEntity note, SuccessCallback<Long> success, ErrorCallback error) {
        insert(note, success, error);
    }

    /**
     * Runs on the caller's thread rather than through executorService, and returns the new row id
     * directly.
     */
    public long createNewSync() {
        NoteEntity newNote = new NoteEntity(colorService.getNoteColor());
        return noteDao.insertTransaction(newNote);
    }


    /**
     * isBackup is passed through to the DAO unchanged; this overload updates one note, the next
     * one updates a list.
     */
    public void update(SuccessCallback<Void> success, ErrorCallback error, NoteEntity note, boolean isBackup) {
        executorService.executeAction(
                () -> noteDao.updateTransaction(note, isBackup),
                success,
                error
        );
    }


    public void update(SuccessCallback<Void> success, ErrorCallback error, ArrayList<NoteEntity> notes) {
        executorService.executeActionWithResult(
                () -> noteDao.update(notes),
                success,
                error
        );
    }

    /**
     * No callbacks are given, so the caller is not told when pinning finishes or fails.
     */
    public void pin(int noteId, boolean isPinned, boolean isBackup) {
        executorService.executeAction(
                () -> noteDao.pinTransaction(noteId, isPinned, isBackup),
                null,
                null);
    }


    public void deleteAll(SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeActionWithResult(
                noteDao::deleteAllFuture,
                unused -> {
                    // Image and audio files are removed only in the success path, after
                    // deleteAllFuture has finished.
                    imageStorageService.deleteAllImages();
                    audioStorageService.deleteAllAudio();
                    // success is called directly here, so this method needs a non-null success
                    // callback.
                    success.onSuccess(null);
                },
                error
        );
    }

    // uses async
    public void deleteNote(int noteId, SuccessCallback<Void> success, ErrorCallback error, boolean isBackup) {
        executorService.executeAction(() -> {
            // The note is read first because its guid is needed for the pending-delete record; for
            // an id with no row, note is null and reading its guid throws inside the action.
            NoteEntity note = noteDao.getNoteByIdSync(noteId);
            PendingDeleteEntity pendingDelete = new PendingDeleteEntity(note.guid);
            // The pending delete is stored before the row is removed, while the guid is still
            // known from the loaded note.
            pendingDeleteDao.insertTransaction(pendingDelete);
            noteDao.deleteTransaction(noteId, isBackup);
        }, success, error);
    }
    /**
     * Inserts every note in one DAO call with no callbacks, so the caller gets no ids or errors
     * back.
     */
    public void insertAll(ArrayList<NoteEntity> notes){
        executorService.executeActionWithResult(
                () -> noteDao.insertMultipleTransaction(notes),
                null,
                null
        );
    }

    // Image Methods

    public void saveImage(int noteId, Bitmap bitmap, SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeAction(() -> {
            // The file is written first because the name returned by imageStorageService is what
            // gets recorded on the note.
            String imageFileName = imageStorageService.saveImageToFile(bitmap, noteId);
            noteDao.addImageFilename(noteId, imageFileName);
        }, success, error);
    }

    public void createNewFromImage(Bitmap imageBitmap, SuccessCallback<Integer> success, ErrorCallback error) {
        executorService.executeActionWithResult(() -> {
            // Insert and filename update share one database transaction and the note id is
            // returned to success as an Integer.
            return noteDatabase.runInTransaction(() -> {
                // creating new note
                NoteEntity note = new NoteEntity(colorService.getNoteColor());
                // inserting into db
                int noteId = (int) noteDao.insertTransaction(note);
                // placing the image into the note
                String imageFileName = imageStorageService.saveImageToFile(imageBitmap, noteId);
                // The image file name depends on the id just created, so saving can only happen
                // after the insert.
                noteDao.addImageFilename(noteId, imageFileName);
                return noteId;
            });
        }, success, error);
    }


    public void deleteImage(String storageName, int noteId, SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeAction(() -> {
            // The stored file is deleted before its name is removed from the note.
            imageStorageService.deleteImage(storageName);
            noteDao.deleteImageFilename(noteId, storageName);
        }, success, error);
    }

    public void isEmpty(SuccessCallback<Boolean> success, ErrorCallback error) {
        // notesExist is negated, so success receives true when there are no notes.
        executorService.executeActionWithResult(() -> !noteDao.notesExist(), success, error);
    }


    public void deleteMultiple(SuccessCallback<Void> success, ErrorCallback error, ArrayList<NoteEntity> notes) {
        // success and error report only this row deletion; the pending-delete insert below is a
        // second, separate task.
        executorService.executeActionWithResult(() -> noteDao.deleteMultiple(notes), success, error);
        executorService.executeAction(() -> {
            // The guids come from the passed entities, so unlike deleteNote no lookup is needed;
            // the anonymous list subclass fills itself in its initializer.
            ArrayList<PendingDeleteEntity> pendingDeleteEntities = new ArrayList<PendingDeleteEntity>() {
                {
                    for (NoteEntity note : notes) {
                        add(new PendingDeleteEntity(note.guid));
                    }
                }
            };
            pendingDeleteDao.insertMultipleTransaction(pendingDeleteEntities);
        }, null, null);
    }

    public void updateNotes(SuccessCallback<Void> success, ErrorCallback error, int[] idArray, int color) {
        // Every id in idArray gets the same colour in one DAO call.
        executorService.executeAction(() -> noteDao.updateColorTransaction(idArray, color), success, error);
    }

    public void deleteBlankNotes() {
        executorService.executeAction(
                noteDao::deleteBlankNotesTransaction,
                null,
                null
        );
    }


    public LiveData<Integer> getAllNotesCount() {
        return noteDao.getAllNotesCount();
    }

    public LiveData<Integer> getArchivedNotesCount() {
        return noteDao.getArchivedNotesCount();
    }

    public void toggleArchiveNote(SuccessCallback<Void> success, ErrorCallback error, int noteId) {
        // A single id is wrapped in a one-element list so both entry points share
        // toggleArchiveNotes.
        toggleArchiveNotes(success, error, new ArrayList<Integer>() {
            {
                add(noteId);
            }
        });
    }

    public void toggleArchiveNotes(SuccessCallback<Void> success, ErrorCallback error, List<Integer> noteIdList) {
        executorService.executeAction(() -> noteDao.toggleArchiveNotes(noteIdList), success, error);
    }


    public void updateReminder(int noteId, long time, SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeAction(() -> {
            // The reminder time is stored first, then the alarm is set for the same note id and
            // time.
            this.noteDao.updateReminder(noteId, time);
            reminderService.scheduleReminder(noteId, time);
        }, success, error);
    }

    public void removeReminder(int noteId, SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeAction(() -> {
            // 0L is the stored value when a reminder is removed, and the matching alarm is
            // cancelled.
            this.noteDao.updateReminder(noteId, 0L);
            reminderService.cancelScheduledNotification(noteId);
        }, success, error);
    }


    // audio
    public void addAudioFilename(int noteId, String audioFileName, boolean isBackup) {
        executorService.executeActionWithResult(
                () -> noteDao.addAudioFileName(noteId, audioFileName, isBackup),
                null,
                null
        );
    }

    public void deleteAudioFilename(int noteId, String audioName) {
        executorService.executeAction(() -> noteDao.deleteAudioFilename(noteId, audioName), null, null);
    }

    public void cloneNote(int noteId, String titleFormat, SuccessCallback<Long> success, ErrorCallback error) {
        executorService.executeActionWithResult(
                () -> noteDao.cloneNoteById(noteId, titleFormat),
                success,
                error
        );
    }

    public void updateSketch(int noteId, String fileName, SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeAction(
                () -> noteDao.updateSketch(noteId, fileName),
                success,
                error
        );
    }

    public void deleteSketch(int noteId, String fileName, SuccessCallback<Void> success, ErrorCallback error) {
        executorService.executeAction(
                () -> {
                    // The sketch file is deleted through imageStorageService before the note's
                    // sketch field is cleared.
                    imageStorageService.deleteImage(fileName);
                    noteDao.deleteSketch(noteId);
                },
                success,
                error
        );
    }

    public void startBackupService(boolean isResetBackup) {
        BackupForegroundService.createAndStartBackgroundService(context, BackupForegroundService.ACTION_FULL_BACKUP, isResetBackup);
    }

    public void startRestoreService() {
        // Restore always passes false for the reset flag, which only backup can set.
        BackupForegroundService.createAndStartBackgroundService(context, BackupForegroundService.ACTION_RESTORE, false);
    }

}
