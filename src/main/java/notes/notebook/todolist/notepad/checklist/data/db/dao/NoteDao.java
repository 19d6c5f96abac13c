/*
 * Adds note rules on top of abstract queries: most concrete methods load a note by id, change it
 * and write it back. Many single-note edits go through updateWithRevisionBump, which raises
 * revisionId and sets modified only when the stored row differs. Inserts append at the next
 * position, pin changes reorder positions, and deletes also remove the note's image, audio and
 * sketch files. Many operations end with a local start-backup broadcast.
 */
package notes.notebook.todolist.notepad.checklist.data.db.dao;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

import timber.log.Timber;

public abstract class NoteDao {
	
	abstract void updateSync(List<NoteEntity> items);
	
	public abstract void updateSync(NoteEntity... noteEntities);
	
	abstract void deleteSync(NoteEntity note);
	
	abstract long insertSync(NoteEntity note);
	
	/**
	 * Sets updatedAt in whole seconds before the compare-and-write, so the new time is part of the
	 * row that is compared and written.
	 */
	public void updateTransaction(NoteEntity noteEntity, boolean isBackup) {
		noteEntity.updatedAt = System.currentTimeMillis() / 1000L;
		updateWithRevisionBump(noteEntity, isBackup);
	}
	
	/**
	 * Walks a copy of the full note list and deletes each row whose hasContent is false; unlike
	 * deleteMultiple, it removes no attached files.
	 */
	public void deleteBlankNotesTransaction() {
		List<NoteEntity> allNotesSync = getAllNotesSync();
		ArrayList<NoteEntity> allNotes = new ArrayList<>(allNotesSync);
		
		for (int i = 0; i < allNotes.size(); i++) {
			if (!allNotes.get(i).hasContent()) {
				deleteSync(allNotes.get(i));
			}
		}
	}
	
	public abstract NoteEntity getNoteByIdSync(int id);
	
	public abstract LiveData<NoteEntity> getNoteByIdLive(int id);

	public abstract int getNoteIdByGuid(String guid);
	
	abstract Integer getMaxPositionSync();
	
	abstract Integer getFirstNonPinnedPositionSync();

	public abstract boolean notesExist();
	
	public abstract List<NoteEntity> getAllNotesSync();
	
	public abstract ListenableFuture<List<NoteEntity>> getAllNotesFuture();

	public abstract LiveData<List<NoteEntity>> searchNotes(String searchQuery, String sortBy, String filterType,
	                                                 int color, boolean archived);
	
	public abstract LiveData<Integer> getAllNotesCount();
	
	public abstract LiveData<Integer> getArchivedNotesCount();

	/**
	 * Deletes every note and its attached files, and sends no backup broadcast.
	 */
	public Void deleteAllFuture() {
		return deleteMultiple(new ArrayList<>(getAllNotesSync()));
	}

	public abstract Void update(ArrayList<NoteEntity> notes);
	
	/**
	 * For each note, passes every image and audio name and the sketch to App's deleteFile, then
	 * deletes the row; a null list or sketch is skipped. The null return only fills the Void type.
	 */
	public Void deleteMultiple(ArrayList<NoteEntity> selectedItems) {
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).images != null) {
				for (String s : selectedItems.get(i).images) {
					App.getInstance().deleteFile(s);
				}
			}
			if (selectedItems.get(i).audio != null) {
				for (String s : selectedItems.get(i).audio) {
					App.getInstance().deleteFile(s);
				}
			}
			if (selectedItems.get(i).sketch != null) {
				App.getInstance().deleteFile(selectedItems.get(i).sketch);
			}
			deleteSync(selectedItems.get(i));
		}
		return null;
	}

	/**
	 * Resolves the guid to a row id, then deletes that note and its files without a backup
	 * broadcast.
	 */
	public void deleteNoteByGuid(String guid) {
		int noteId = getNoteIdByGuid(guid);
		deleteTransaction(noteId, false);
	}

	/**
	 * Does the same file cleanup as deleteMultiple for one note; when backup is true, a
	 * start-backup broadcast follows the row delete.
	 */
	public Void deleteTransaction(int noteId, boolean backup) {
		NoteEntity noteEntity = getNoteByIdSync(noteId);
		if (noteEntity.images != null) {
			for (String s : noteEntity.images) {
				App.getInstance().deleteFile(s);
			}
		}
		if (noteEntity.audio != null) {
			for (String s : noteEntity.audio) {
				App.getInstance().deleteFile(s);
			}
		}
		if (noteEntity.sketch != null) {
			App.getInstance().deleteFile(noteEntity.sketch);
		}
		deleteSync(noteEntity);
		if (backup) {
			sendStartBackupMessage();
		}
		return null;
	}
	
	/**
	 * Removes one filename from the image list and writes the note back; when the list is null,
	 * nothing is written.
	 */
	public void deleteImageFilename(int id, String filename) {
		NoteEntity note = getNoteByIdSync(id);
		if (note.images != null) {
			note.images.remove(filename);
			updateWithRevisionBump(note, false);
		}
	}
	
	public void deleteAudioFilename(int id, String path) {
		NoteEntity note = getNoteByIdSync(id);
		if (note.audio != null) {
			note.audio.remove(path);
			updateWithRevisionBump(note, false);
		}
	}
	
	/**
	 * Inserts the notes one at a time through insertTransaction, so each takes the next position
	 * in turn and the returned ids keep the input order.
	 */
	public long[] insertMultipleTransaction(List<NoteEntity> noteEntities) {
		long[] ids = new long[noteEntities.size()];
		for (int i = 0; i < noteEntities.size(); i++) {
			ids[i] = insertTransaction(noteEntities.get(i));
		}
		return ids;
	}
	
	/**
	 * Places the new note after all others: with a highest stored position of 7 it gets 8, and in
	 * an empty table (null max) it gets 0. Both timestamps are set to now in seconds, and a guid
	 * is made only if the note has none.
	 */
	public long insertTransaction(NoteEntity noteEntity) {
		Integer maxPosition = getMaxPositionSync();
		noteEntity.position = maxPosition == null ? 0 : ++maxPosition;
		noteEntity.createdAt = System.currentTimeMillis() / 1000L;
		noteEntity.updatedAt = System.currentTimeMillis() / 1000L;
		if (noteEntity.guid == null) {
			noteEntity.guid = newGuid();
		}
		return insertSync(noteEntity);
	}
	
	/**
	 * Works like insertTransaction but keeps positive incoming createdAt and updatedAt values, and
	 * sets id to 0 before inserting, which drops any id the note carried.
	 */
	public void insertTransactionFromDrive(NoteEntity noteEntity) {
		Integer maxPosition = getMaxPositionSync();
		noteEntity.position = maxPosition == null ? 0 : ++maxPosition;
		if (noteEntity.createdAt <= 0L) {
			noteEntity.createdAt = System.currentTimeMillis() / 1000L;
		}
		if (noteEntity.updatedAt <= 0L) {
			noteEntity.updatedAt = System.currentTimeMillis() / 1000L;
		}
		if (noteEntity.guid == null) {
			noteEntity.guid = newGuid();
		}
		noteEntity.id = 0;
		insertSync(noteEntity);
	}

	/**
	 * isPinned is the note's current state, so true unpins and false pins. Pinning moves the note
	 * to position 0 and adds one to the position of list entries at indices 0 up to its old
	 * position; from position 3, entries 0, 1 and 2 become 1, 2 and 3. Each changed note gets a
	 * revision bump and the modified flag, and the list plus the clicked note go to one updateSync
	 * call.
	 */
	public void pinTransaction(int id, boolean isPinned, boolean isBackup) {
		NoteEntity clickedNote = getNoteByIdSync(id);
		int clickedNoteCurrentPosition = clickedNote.position;
		List<NoteEntity> allNotes = getAllNotesSync();
		int listSize = allNotes.size();
		
		if (isPinned) {
			// When unpinning with no non-pinned position (null), only the flag is cleared and
			// saved. Otherwise the note takes the slot just before the first non-pinned one, or 0
			// when that is 0; with first non-pinned 4 and old position 0, the note goes to 3 and
			// entries 0 through 3 each move down by one.
			Integer firstNonPinnedPosition = getFirstNonPinnedPositionSync();
			clickedNote.isPinned = false;
			if (firstNonPinnedPosition == null) {
				updateWithRevisionBump(clickedNote, isBackup);
				return;
			}
			clickedNote.position = firstNonPinnedPosition == 0 ? 0 : --firstNonPinnedPosition;
			clickedNote.revisionId = clickedNote.revisionId + 1L;
			clickedNote.modified = true;
			for (int i = clickedNoteCurrentPosition; i <= clickedNote.position; i++) {
				// Skips positions that lie past the end of the fetched list.
				if (i < listSize) {
					allNotes.get(i).position = allNotes.get(i).position - 1;
					allNotes.get(i).revisionId = allNotes.get(i).revisionId + 1L;
					allNotes.get(i).modified = true;
				}
			}
		}
		else {
			clickedNote.isPinned = true;
			clickedNote.position = 0;
			clickedNote.revisionId = clickedNote.revisionId + 1L;
			clickedNote.modified = true;
			for (int i = 0; i < clickedNoteCurrentPosition; i++) {
				if (i < listSize) {
					allNotes.get(i).position = allNotes.get(i).position + 1;
					allNotes.get(i).revisionId = allNotes.get(i).revisionId + 1L;
					allNotes.get(i).modified = true;
				}
			}
		}
		
		ArrayList<NoteEntity> notesToUpdate = new ArrayList<>(allNotes);
		notesToUpdate.add(clickedNote);
		updateSync(notesToUpdate);
		if (isBackup) {
			sendStartBackupMessage();
		}
	}
	
	/**
	 * Appends the filename to the stored image list and saves it with the usual revision check.
	 */
	public void addImageFilename(int noteId, String filename) {
		NoteEntity note = getNoteByIdSync(noteId);
		note.images.add(filename);
		updateWithRevisionBump(note, false);
	}
	
	/**
	 * Creates the audio list on first use, then appends and saves; isBackup decides whether a
	 * broadcast follows.
	 */
	public Void addAudioFileName(int id, String audioFile, boolean isBackup) {
		NoteEntity noteEntity = getNoteByIdSync(id);
		if (noteEntity.audio == null) {
			noteEntity.audio = new ArrayList<>();
		}
		noteEntity.audio.add(audioFile);
		updateWithRevisionBump(noteEntity, isBackup);
		return null;
	}
	
	/**
	 * Recolors all listed notes in one call, then always broadcasts a backup start.
	 */
	public void updateColorTransaction(int[] noteIds, int newColor) {
		updateColor(noteIds, newColor);
		sendStartBackupMessage();
	}
	
	public abstract void updateColor(int[] noteIds, int newColor);
	
	/**
	 * Flips archived on each note and saves each one separately; a single broadcast follows the
	 * whole batch, even for an empty list.
	 */
	public void toggleArchiveNotes(List<Integer> noteIds) {
		for (Integer id : noteIds) {
			NoteEntity note = getNoteByIdSync(id);
			note.archived = !note.archived;
			updateWithRevisionBump(note, false);
		}
		sendStartBackupMessage();
	}
	
	/**
	 * titleFormat is a format string with one %s for the old title, so "%s (copy)" turns "Shop"
	 * into "Shop (copy)". The new guid and revision 0 make the clone a separate note.
	 */
	public Long cloneNoteById(int id, String titleFormat) {
		NoteEntity note = getNoteByIdSync(id);
		note.id = 0;
		note.guid = newGuid();
		note.title = String.format(titleFormat, note.title);
		note.revisionId = 0L;
		note.modified = true;
		// insertTransaction gives the clone the next free position and fresh timestamps, and keeps
		// the new guid set above.
		long clonedNoteId = insertTransaction(note);
		sendStartBackupMessage();
		return clonedNoteId;
	}
	
	public void updateSketch(int noteId, String sketchPath) {
		NoteEntity note = getNoteByIdSync(noteId);
		note.sketch = sketchPath;
		updateWithRevisionBump(note, false);
	}
	
	/**
	 * Clears the sketch by storing an empty string rather than null.
	 */
	public void deleteSketch(int noteId) {
		NoteEntity noteEntity = getNoteByIdSync(noteId);
		noteEntity.sketch = "";
		updateWithRevisionBump(noteEntity, false);
	}

	public abstract Void updateReminder(int noteId, long timestamp);
	
	/**
	 * Loads the stored row by id and compares it with equals; only when they differ is revisionId
	 * raised and modified set, so saving an unchanged note keeps its revision. The row is written
	 * either way.
	 */
	private void updateWithRevisionBump(NoteEntity noteEntity, boolean isBackup) {
		NoteEntity oldNote = getNoteByIdSync(noteEntity.id);
		if (!oldNote.equals(noteEntity)) {
			noteEntity.revisionId = noteEntity.revisionId + 1L;
			noteEntity.modified = true;
		}
		updateSync(noteEntity);
		if (isBackup) {
			sendStartBackupMessage();
		}
	}

	public abstract Void setNoteBackedUp(int noteId);
	
	/**
	 * Returns a random UUID in its standard text form.
	 */
	public static String newGuid() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	/**
	 * Sends the START_BACKUP_BROADCAST action through LocalBroadcastManager, so only receivers
	 * registered in this process get it.
	 */
	private void sendStartBackupMessage() {
		Timber.d("Broadcasting start backup message");
		Intent intent = new Intent("START_BACKUP_BROADCAST");
		LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
	}
}
