/*
 * Adds rows to the pending_delete table and deletes them by id. A single insert sends nothing,
 * while a batch insert sends one local start-backup broadcast after its loop. The database-backed
 * subclass runs both insert methods inside a write transaction.
 */
package notes.notebook.todolist.notepad.checklist.data.db.dao;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.PendingDeleteEntity;

import timber.log.Timber;

public abstract class PendingDeleteDao {
	
	abstract void insertSync(PendingDeleteEntity pendingDeleteEntity);
	
	public abstract void deleteSync(Long pendingDeleteEntityId);
	
	public void insertTransaction(PendingDeleteEntity pendingDeleteEntity) {
		insertSync(pendingDeleteEntity);
	}

	public void insertMultipleTransaction(List<PendingDeleteEntity> pendingDeleteEntities) {
		for (PendingDeleteEntity pendingDeleteEntity : pendingDeleteEntities) {
			insertSync(pendingDeleteEntity);
		}
		// Sent once per batch, even when the list is empty.
		sendStartBackupMessage();
	}
	
	public abstract List<PendingDeleteEntity> getAllPendingDeletesSync();
	
	private void sendStartBackupMessage() {
		Timber.d("Broadcasting start backup message");
		Intent intent = new Intent("START_BACKUP_BROADCAST");
		LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
	}
}
