/*
 * Wraps the shared "preferences" file with typed getters and setters for four backup keys. Each
 * setter writes through apply, so getters see the new value at once while the disk write runs in
 * the background. Every getter falls back to false or 0 when its key has never been written.
 * ColorService and LocaleService store their keys in the same file, so any new key name must not
 * clash with theirs.
 */
package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Drive backup state in the "preferences" file: the auto-backup switch, whether the first restore
 * has run, the last sync time and whether an editor is open.
 */
public class BackupPreferencesService {

    private static final String KEY_USER_INTERACTION_ONGOING = "key_user_interaction_ongoing";
    private static final String KEY_RESTORE_COMPLETE = "key_restore_complete";
    private static final String KEY_LAST_SYNC_TIME = "key_last_sync_time";
    private static final String KEY_BACKUP_TOGGLE_STATE = "key_backup_toggle_state";

    private final SharedPreferences sharedPreferences;

    public BackupPreferencesService(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public void setUserInteractionOngoing(boolean ongoing) {
        sharedPreferences.edit().putBoolean(KEY_USER_INTERACTION_ONGOING, ongoing).apply();
    }

    public boolean isUserInteractionOngoing() {
        return sharedPreferences.getBoolean(KEY_USER_INTERACTION_ONGOING, false);
    }

    public boolean isRestoreComplete() {
        return sharedPreferences.getBoolean(KEY_RESTORE_COMPLETE, false);
    }

    public void setRestoreComplete(boolean complete) {
        sharedPreferences.edit().putBoolean(KEY_RESTORE_COMPLETE, complete).apply();
    }

    /**
     * Stores now, in epoch milliseconds.
     */
    public void setLastSyncTime() {
        // The clock is read here rather than passed in, so the stored value is the moment of this
        // call.
        sharedPreferences.edit().putLong(KEY_LAST_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * 0 means never synced.
     */
    public long getLastSyncTime() {
        return sharedPreferences.getLong(KEY_LAST_SYNC_TIME, 0L);
    }

    public boolean getBackupToggleState() {
        return sharedPreferences.getBoolean(KEY_BACKUP_TOGGLE_STATE, false);
    }

    public void setBackupToggleState(boolean on) {
        sharedPreferences.edit().putBoolean(KEY_BACKUP_TOGGLE_STATE, on).apply();
    }
}
