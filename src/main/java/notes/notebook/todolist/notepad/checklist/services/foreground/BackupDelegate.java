/*
 * Keeps the notes database in step with a backup folder on Google Drive, which holds a notes.json
 * list of notes plus Audio, Images and Sketches subfolders for their files. Each run first reads
 * every note row and finds or creates the Drive folders, whose ids all later calls depend on.
 * doRestore applies pending deletions and then merges the Drive list into the database by
 * revision. doBackup first does that merge once, until the restore flag is saved, then applies
 * pending deletions and uploads each modified note before rewriting notes.json. Each Drive call is
 * awaited through GmsTaskHelper before the next one starts.
 */
package notes.notebook.todolist.notepad.checklist.services.foreground;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;
import notes.notebook.todolist.notepad.checklist.data.db.dao.PendingDeleteDao;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.PendingDeleteEntity;
import notes.notebook.todolist.notepad.checklist.services.AudioStorageService;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.ImageStorageService;
import notes.notebook.todolist.notepad.checklist.services.ReminderService;
import notes.notebook.todolist.notepad.checklist.util.delegates.GoogleDriveFileOperationsDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.GmsTaskHelper;

import timber.log.Timber;

class BackupDelegate {
    private static final String TAG = "BackupDelegate";
    private static final String NOTE_X_FOLDER = "NotesBackup";
    private static final String AUDIO_FOLDER = "Audio";
    private static final String IMAGES_FOLDER = "Images";
    private static final String SKETCHES_FOLDER = "Sketches";
    private static final String NOTES_JSON = "notes.json";
    private final GoogleDriveFileOperationsDelegate driveDelegate;
    /**
     * Id of the NotesBackup folder, null until prepFolders runs; every read and write of
     * notes.json is scoped to it.
     */
    private String noteXFolderId = null;
    private final BackupPreferencesService backupPreferencesService;
    private final Context context;
    private String audioFolderId = null;
    private String imagesFolderId = null;
    private String sketchesFolderId = null;
    /**
     * Snapshot of all note rows taken by extractNotesFromDB. restore compares against it,
     * setNoteBackedUp clears modified flags in it, and backup writes it out as notes.json.
     */
    private List<NoteEntity> notesInDB;
    /**
     * Notes whose modified flag was set when the snapshot was taken; these are the notes doBackup
     * uploads.
     */
    private List<NoteEntity> modifiedNotes;
    private final ImageStorageService imageStorageService;
    private final AudioStorageService audioStorageService;
    private final NoteDao noteDao;
    private final PendingDeleteDao pendingDeleteDao;
    private final ReminderService reminderService;

    /**
     * Only the Drive delegate and the context come from the caller; the storage services, DAOs and
     * reminder service are taken from the application container.
     */
    public BackupDelegate(GoogleDriveFileOperationsDelegate driveDelegate, Context context) {
        this.backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
        this.imageStorageService = App.getInstance().getContainer().imageStorageService;
        this.audioStorageService = App.getInstance().getContainer().audioStorageService;
        this.noteDao = App.getInstance().getContainer().noteDao;
        this.pendingDeleteDao = App.getInstance().getContainer().pendingDeleteDao;
        this.reminderService = App.getInstance().getContainer().reminderService;
        this.driveDelegate = driveDelegate;
        this.context = context;
        Timber.tag(TAG).d("Backup delegate created");
    }

    /* WORK WITH DRIVE */

    void doRestore() {
        // Pending deletions are applied before the Drive list is read, so the list fetched next no
        // longer holds the deleted notes and restore cannot bring them back.
        extractNotesFromDB();
        prepFolders();
        Timber.tag(TAG).d("Restoring notes from Drive");
        handleDeletedNotes();
        List<NoteEntity> notesOnDrive = getNotesFromDrive();
        // Null means Drive returned no notes.json content; nothing is merged then, so no local
        // note is inserted or removed.
        if (notesOnDrive != null) {
            restore(notesInDB, notesOnDrive);
        }
    }

    void doBackup() {
        extractNotesFromDB();
        prepFolders();
        Timber.tag(TAG).d("Backing up notes to Drive");

        // Until one merge has finished, Drive may hold notes this install has never seen, and
        // uploading would rewrite notes.json from local notes only, which drops them.
        if (!backupPreferencesService.isRestoreComplete()) {
            Timber.tag(TAG).d("Notes have not been restored yet, restoring");
            restoreAlreadyExistingBackup();
            // The merge inserts, updates, deletes and re-flags rows, so the snapshot and the
            // modified list are rebuilt before uploading.
            extractNotesFromDB();
        }

        Timber.tag(TAG).d("Notes have been restored, backing up");
        backupModifiedNotes();
    }

    private void extractNotesFromDB() {
        notesInDB = noteDao.getAllNotesSync();
        // Collected into a separate list that holds the same entity objects as notesInDB.
        modifiedNotes = notesInDB.stream()
                .filter(NoteEntity::isModified)
                .collect(Collectors.toCollection(ArrayList::new));
        Timber.tag(TAG).d("%s notes in DB, of which %s are modified", notesInDB.size(), modifiedNotes.size());
    }

    private void restoreAlreadyExistingBackup() {
        List<NoteEntity> notesOnDrive = getNotesFromDrive();

        // An absent or empty backup still sets the flag, so a first backup to an empty folder goes
        // straight to uploading.
        if (notesOnDrive == null || notesOnDrive.isEmpty()) {
            Timber.tag(TAG).d("No notes on Drive, restoring from DB");
            backupPreferencesService.setRestoreComplete(true);
            return;
        }

        Timber.tag(TAG).d("Notes on Drive: %s", notesOnDrive.size());
        Timber.tag(TAG).d("Restoring notes from Drive");
        restore(notesInDB, notesOnDrive);
        // The flag is kept in backup preferences, so later backups skip this merge.
        backupPreferencesService.setRestoreComplete(true);
    }

    private void backupModifiedNotes() {
        handleDeletedNotes();
        uploadModifiedNotesToDrive(modifiedNotes);
    }

    private void handleDeletedNotes() {
        List<PendingDeleteEntity> pendingDeletes = pendingDeleteDao.getAllPendingDeletesSync();

        Timber.tag(TAG).d("Handling %s deleted notes", pendingDeletes.size());

        // When nothing is pending, notes.json is not read at all.
        if (pendingDeletes.isEmpty()) {
            Timber.tag(TAG).d("No deleted notes, returning");
            return;
        }

        // notes.json is read directly here because the deleted notes' file names exist only in the
        // Drive entries.
        String notesJsonStr = GmsTaskHelper.await(driveDelegate.getNotesFileContent(noteXFolderId));
        List<NoteEntity> notesOnDrive = parseJsonToNoteEntities(notesJsonStr);

        // With no readable Drive list the pending rows are kept, so the same deletions are tried
        // again on the next run.
        if (notesOnDrive == null || notesOnDrive.isEmpty()) {
            Timber.tag(TAG).d("No notes on Drive, returning");
            return;
        }

        Timber.tag(TAG).d("Deleting %s deleted notes", pendingDeletes.size());

        // For each pending guid the matching Drive entry's audio, image and sketch files are
        // removed from Drive; the pending row is cleared even when no Drive entry matches.
        for (PendingDeleteEntity pendingDelete : pendingDeletes) {
            NoteEntity noteOnDrive = notesOnDrive.stream()
                    .filter(note -> Objects.equals(note.guid, pendingDelete.guid))
                    .findFirst()
                    .orElse(null);

            Timber.tag(TAG).d("Deleting note with guid %s", pendingDelete.guid);

            if (noteOnDrive != null) {
                deleteAudioFiles(noteOnDrive);
                deleteImageFiles(noteOnDrive);
                deleteSketch(noteOnDrive);
            }

            Timber.tag(TAG).d("Deleting note with guid %s from DB", pendingDelete.guid);
            pendingDeleteDao.deleteSync(pendingDelete.id);
            notesInDB.remove(noteOnDrive);
            notesOnDrive.remove(noteOnDrive);
        }

        // notes.json is rebuilt from the Drive list, which drops the deleted notes from the
        // backup.
        generateNewNoteJsonAndUpload(notesOnDrive);
    }

    /**
     * Merges by guid and lets revisionId pick the winner. Example: Drive revision 5 against local
     * 3 replaces the local note; 2 against 3 flags the local note modified so the next backup
     * uploads it; 3 against 3 changes nothing. A guid that is on Drive only is inserted after its
     * files are downloaded.
     */
    private void restore(List<NoteEntity> notesInDB, List<NoteEntity> notesOnDrive) {
        Timber.tag(TAG).d("Restoring %s notes", notesOnDrive.size());
        for (NoteEntity noteOnDrive : notesOnDrive) {
            NoteEntity noteInDB = notesInDB.stream()
                    .filter(note -> Objects.equals(note.guid, noteOnDrive.guid))
                    .findFirst()
                    .orElse(null);

            Timber.tag(TAG).d("Restoring note with guid %s", noteOnDrive.guid);

            if (noteInDB == null) {
                Timber.tag(TAG).d("Inserting note with guid %s", noteOnDrive.guid);
                downloadNoteContentFromDrive(noteOnDrive);
                noteDao.insertTransactionFromDrive(noteOnDrive);
                // The insert gives the note a new row id here; its reminder is keyed by that id.
                noteOnDrive.id = noteDao.getNoteIdByGuid(noteOnDrive.guid);
                scheduleOrCancelReminder(noteOnDrive);
            } else {
                if (noteOnDrive.revisionId > noteInDB.revisionId) {
                    Timber.tag(TAG).d("Updating > note with guid %s from revision %s to revision %s", noteOnDrive.guid, noteInDB.revisionId, noteOnDrive.revisionId);
                    // The old revision's local files are removed before the new ones are fetched,
                    // because the Drive revision may list different file names.
                    deleteLocalNoteFiles(noteInDB);
                    downloadNoteContentFromDrive(noteOnDrive);
                    // The row id on Drive is the one of the install that uploaded it.
                    noteOnDrive.id = noteInDB.id;
                    noteDao.updateSync(noteOnDrive);
                    scheduleOrCancelReminder(noteOnDrive);
                } else if (noteOnDrive.revisionId < noteInDB.revisionId) {
                    Timber.tag(TAG).d("Updating < note with guid %s from revision %s to revision %s", noteOnDrive.guid, noteInDB.revisionId, noteOnDrive.revisionId);
                    // Flagging the newer local revision as modified puts it in the next upload
                    // instead of letting the older Drive copy stand.
                    noteInDB.modified = true;
                    noteDao.updateSync(noteInDB);
                } else {
                    Timber.tag(TAG).d("Note with guid %s from revision %s already exists in DB", noteOnDrive.guid, noteInDB.revisionId);
                }
            }
        }

        // A local note that is not modified and whose guid is not in the Drive list is removed
        // together with its files; modified notes stay so that they can be uploaded.
        for (NoteEntity noteInDB : notesInDB) {
            if (!noteInDB.modified && notesOnDrive.stream().noneMatch(note -> Objects.equals(note.guid, noteInDB.guid))) {
                Timber.tag(TAG).d("Deleting note with guid %s from DB", noteInDB.guid);
                deleteLocalNoteFiles(noteInDB);
                noteDao.deleteNoteByGuid(noteInDB.guid);
            }
        }
    }

    /**
     * Files are downloaded one at a time into the folders whose ids prepFolders set. The audio and
     * images lists must not be null, since isEmpty is called on them, while a null sketch is
     * skipped. Example: audio [a, b] with one sketch makes three downloads.
     */
    private void downloadNoteContentFromDrive(NoteEntity noteOnDrive) {
        Timber.tag(TAG).d("Downloading note content from Drive");
        if (!noteOnDrive.audio.isEmpty()) {
            for (String audioFileId : noteOnDrive.audio) {
                Timber.tag(TAG).d("Downloading audio %s", audioFileId);
                GmsTaskHelper.await(driveDelegate.downloadNoteAudio(audioFileId, audioFolderId));
            }
        }
        if (!noteOnDrive.images.isEmpty()) {
            for (String imageFileId : noteOnDrive.images) {
                Timber.tag(TAG).d("Downloading image %s", imageFileId);
                GmsTaskHelper.await(driveDelegate.downloadNoteImage(imageFileId, imagesFolderId));
            }
        }
        if (noteOnDrive.sketch != null) {
            Timber.tag(TAG).d("Downloading sketch");
            GmsTaskHelper.await(driveDelegate.downloadNoteSketch(noteOnDrive.sketch, sketchesFolderId));
        }
    }

    private void uploadModifiedNotesToDrive(List<NoteEntity> modifiedNotes) {
        Timber.tag(TAG).d("Uploading %s modified notes to Drive", modifiedNotes.size());
        // Previous versions are all read from notes.json before it is rewritten below.
        List<NoteState> noteStates = new ArrayList<>();
        for (NoteEntity modifiedNote : modifiedNotes) {
            noteStates.add(deleteModifiedNoteContentFromDrive(modifiedNote));
        }
        // Index i pairs each note with the NoteState the first loop built for it.
        for (int i = 0; i < modifiedNotes.size(); i++) {
            NoteEntity modifiedNote = modifiedNotes.get(i);
            Timber.tag(TAG).d("Uploading note with guid %s", modifiedNote.guid);
            NoteState noteState = noteStates.get(i);
            Timber.tag(TAG).d("Uploading note content to Drive");
            uploadNoteContentToDrive(modifiedNote, noteState);
            // notes.json is rewritten from the whole snapshot after each note, so it carries the
            // backed-up flag just set on that note; three modified notes give three rewrites.
            generateNewNoteJsonAndUpload(notesInDB);
        }
    }

    private void generateNewNoteJsonAndUpload(List<NoteEntity> noteEntities) {
        Timber.tag(TAG).d("Generating new notes json and uploading to Drive");
        // Both calls are awaited in turn, so the old notes.json is gone before the new list is
        // uploaded.
        GmsTaskHelper.await(driveDelegate.deleteFile(NOTES_JSON, noteXFolderId));
        GmsTaskHelper.await(driveDelegate.uploadNotesJsonToDrive(noteXFolderId, noteEntities));
    }

    /**
     * Reads notes.json, finds the Drive entry with the note's guid and removes that entry's audio,
     * image and sketch files from Drive so the current files can be uploaded. All three paths,
     * including no backup and no matching entry, return NoteState.modified().
     */
    private NoteState deleteModifiedNoteContentFromDrive(NoteEntity updatedNote) {
        Timber.tag(TAG).d("Deleting modified note content from Drive");

        String notesContentStr = GmsTaskHelper.await(driveDelegate.getNotesFileContent(noteXFolderId));
        List<NoteEntity> notesOnDrive = parseJsonToNoteEntities(notesContentStr);

        if (notesOnDrive == null || notesOnDrive.isEmpty()) {
            Timber.tag(TAG).d("No notes on Drive");
            return NoteState.modified();
        }

        NoteEntity noteOnDrive = notesOnDrive.stream()
                .filter(note -> Objects.equals(note.guid, updatedNote.guid))
                .findFirst()
                .orElse(null);

        if (noteOnDrive == null) {
            Timber.tag(TAG).d("No note with guid %s on Drive", updatedNote.guid);
            return NoteState.modified();
        }

        deleteAudioFiles(noteOnDrive);
        deleteImageFiles(noteOnDrive);
        deleteSketch(noteOnDrive);

        return NoteState.modified();
    }

    /**
     * Each file is read from the app's files directory under the name stored in the note and is
     * uploaded only when the matching NoteState flag is set; afterwards the note is marked backed
     * up in the database and in the snapshot.
     */
    private void uploadNoteContentToDrive(NoteEntity updatedNote, NoteState noteState) {
        Timber.tag(TAG).d("Uploading note content to Drive");
        Timber.tag(TAG).d("Audio collection size " + updatedNote.audio.size());
        Timber.tag(TAG).d("Audio state " + noteState.isAudioDifferent);
        if (updatedNote.audio != null && noteState.isAudioDifferent) {
            for (String audioFileName : updatedNote.audio) {
                Timber.tag(TAG).d("Uploading audio %s", audioFileName);
                File audioFile = new File(context.getFilesDir(), audioFileName);
                GmsTaskHelper.await(driveDelegate.uploadAudioFile(audioFolderId, audioFileName, audioFile));
            }
        }
        Timber.tag(TAG).d("Images collection size " + updatedNote.images.size());
        Timber.tag(TAG).d("Images state " + noteState.areImagesDifferent);
        if (updatedNote.images != null && noteState.areImagesDifferent) {
            Timber.tag(TAG).d("Uploading %s image files", updatedNote.images.size());
            for (String imageFileName : updatedNote.images) {
                Timber.tag(TAG).d("Uploading image %s", imageFileName);
                File imageFile = new File(context.getFilesDir(), imageFileName);
                GmsTaskHelper.await(driveDelegate.uploadImageFile(imagesFolderId, imageFileName, imageFile));
            }
        }
        if (updatedNote.sketch != null && noteState.isSketchDifferent) {
            Timber.tag(TAG).d("Uploading sketch");
            File sketchFile = new File(context.getFilesDir(), updatedNote.sketch);
            GmsTaskHelper.await(driveDelegate.uploadSketchFile(sketchesFolderId, updatedNote.sketch, sketchFile));
        }
        setNoteBackedUp(updatedNote);
    }

    private void setNoteBackedUp(NoteEntity updatedNote) {
        Timber.tag(TAG).d("Setting note with guid %s backed up", updatedNote.guid);
        noteDao.setNoteBackedUp(updatedNote.id);
        // Matching by row id clears modified on the snapshot copy, which is the object the next
        // notes.json upload writes.
        notesInDB.stream().filter(noteEntity -> noteEntity.id == updatedNote.id).findFirst().ifPresent(cachedNote -> cachedNote.modified = false);
    }

    private void prepFolders() {
        // The root folder is looked up with a null parent and created if it is missing; each
        // subfolder is then looked up and created the same way under the root id.
        String nbkFolderId = GmsTaskHelper.await(driveDelegate.findFolderId(NOTE_X_FOLDER, null));
        if (nbkFolderId == null) {
            Timber.tag(TAG).d("NoteX folder not found, creating");
            nbkFolderId = GmsTaskHelper.await(driveDelegate.createFolder(NOTE_X_FOLDER, null));
        }

        String audioFolderId = GmsTaskHelper.await(driveDelegate.findFolderId(AUDIO_FOLDER, nbkFolderId));
        String imagesFolderId = GmsTaskHelper.await(driveDelegate.findFolderId(IMAGES_FOLDER, nbkFolderId));
        String sketchesFolderId = GmsTaskHelper.await(driveDelegate.findFolderId(SKETCHES_FOLDER, nbkFolderId));

        if (audioFolderId == null) {
            Timber.tag(TAG).d("Audio folder not found, creating");
            audioFolderId = GmsTaskHelper.await(driveDelegate.createFolder(AUDIO_FOLDER, nbkFolderId));
        }

        if (imagesFolderId == null) {
            Timber.tag(TAG).d("Images folder not found, creating");
            imagesFolderId = GmsTaskHelper.await(driveDelegate.createFolder(IMAGES_FOLDER, nbkFolderId));
        }

        if (sketchesFolderId == null) {
            Timber.tag(TAG).d("Sketches folder not found, creating");
            sketchesFolderId = GmsTaskHelper.await(driveDelegate.createFolder(SKETCHES_FOLDER, nbkFolderId));
        }

        noteXFolderId = nbkFolderId;
        this.audioFolderId = audioFolderId;
        this.imagesFolderId = imagesFolderId;
        this.sketchesFolderId = sketchesFolderId;
        Timber.tag(TAG).d("Folders prepared");
    }

    /* HELPERS */

    private List<NoteEntity> getNotesFromDrive() {
        // Null content gives null rather than an empty list, and callers check for null.
        String notesStr = GmsTaskHelper.await(driveDelegate.getNotesFileContent(noteXFolderId));
        if (notesStr != null) {
            return parseJsonToNoteEntities(notesStr);
        }
        return null;
    }

    private List<NoteEntity> parseJsonToNoteEntities(String notesJson) {
        // The TypeToken keeps the generic element type, so Gson builds NoteEntity objects and not
        // generic maps.
        Type listType = new TypeToken<List<NoteEntity>>(){}.getType();
        return new Gson().fromJson(notesJson, listType);
    }

    /**
     * Removes the note's files from device storage; the sketch is deleted through the image
     * storage service, the same one used for images.
     */
    private void deleteLocalNoteFiles(NoteEntity noteInDB) {
        Timber.tag(TAG).d("Deleting local note files");
        if (noteInDB.audio != null) {
            for (String audioFileName : noteInDB.audio) {
                Timber.tag(TAG).d("Deleting audio file %s", audioFileName);
                audioStorageService.deleteAudio(audioFileName);
            }
        }
        if (noteInDB.images != null) {
            for (String imageFileName : noteInDB.images) {
                Timber.tag(TAG).d("Deleting image file %s", imageFileName);
                imageStorageService.deleteImage(imageFileName);
            }
        }
        if (noteInDB.sketch != null) {
            Timber.tag(TAG).d("Deleting sketch %s", noteInDB.sketch);
            imageStorageService.deleteImage(noteInDB.sketch);
        }
    }

    /**
     * Drive files are deleted by their stored file name within the Audio folder id; a null audio
     * list is skipped.
     */
    private void deleteAudioFiles(NoteEntity noteOnDrive) {
        Timber.tag(TAG).d("Deleting audio files");
        if (noteOnDrive.audio != null) {
            for (String audioFileName : noteOnDrive.audio) {
                Timber.tag(TAG).d("Deleting audio file %s", audioFileName);
                GmsTaskHelper.await(driveDelegate.deleteFile(audioFileName, audioFolderId));
            }
        }
    }

    /**
     * The sketch is deleted by name within the Sketches folder id, and only when the note has one.
     */
    private void deleteSketch(NoteEntity noteOnDrive) {
        Timber.tag(TAG).d("Deleting sketch");
        if (noteOnDrive.sketch != null) {
            Timber.tag(TAG).d("Deleting sketch %s", noteOnDrive.sketch);
            GmsTaskHelper.await(driveDelegate.deleteFile(noteOnDrive.sketch, sketchesFolderId));
        }
    }

    /**
     * Image files are deleted by name within the Images folder id; a null images list is skipped.
     */
    private void deleteImageFiles(NoteEntity noteOnDrive) {
        Timber.tag(TAG).d("Deleting image files");
        if (noteOnDrive.images != null) {
            Timber.tag(TAG).d("Deleting image files %s", noteOnDrive.images);
            for (String imageFileName : noteOnDrive.images) {
                GmsTaskHelper.await(driveDelegate.deleteFile(imageFileName, imagesFolderId));
            }
        }
    }

    /**
     * Only a future reminder time is scheduled; zero or less cancels by note id, and a positive
     * time already past does neither. Example: reminder set to now minus 1000 ms leaves any
     * existing schedule as it is.
     */
    private void scheduleOrCancelReminder(NoteEntity updatedNote) {
        if (updatedNote == null || reminderService == null) return;

        if (updatedNote.reminder > 0) {
            long noteTime = updatedNote.reminder;
            if (noteTime > System.currentTimeMillis()) {
                reminderService.scheduleReminder(updatedNote.id, noteTime);
            }
        } else {
            reminderService.cancelScheduledNotification(updatedNote.id);
        }
    }

    /* GETTERS */

    public String getNoteXFolderId() {
        // Null until doBackup or doRestore has run prepFolders.
        return noteXFolderId;
    }
}
