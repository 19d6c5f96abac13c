package notes.notebook.todolist.notepad.checklist.data.db.migrations;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;

/**
 * Holds Room migrations as constants. The private constructor stops instances from being created.
 */
public class NoteDatabaseMigrations {

    /**
     * Migration from schema version 1 to 2
     * <pre>
     *     Adds the columns revisionId, guid and modified to the notes table
     *     and creates the pending_delete table
     * </pre>
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Add new columns
            database.execSQL("ALTER TABLE notes ADD COLUMN revisionId INTEGER DEFAULT 0 NOT NULL");
            // Nullable at first. The loop below fills it for every existing row.
            database.execSQL("ALTER TABLE notes ADD COLUMN guid TEXT");
            database.execSQL("ALTER TABLE notes ADD COLUMN modified INTEGER DEFAULT 0 NOT NULL");
            // Column types and constraints must match what Room expects at version 2, or its
            // schema check fails when the database opens.
            database.execSQL("CREATE TABLE IF NOT EXISTS `pending_delete` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT)");
            // Populate existing rows with GUIDs
            Cursor cursor = database.query("SELECT id FROM notes");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                // Assign the GUID and mark the note as modified
                database.execSQL(
                        "UPDATE notes SET guid = ?, modified = 1 WHERE id = ?",
                        new Object[]{NoteDao.newGuid(), id});
            }
            cursor.close();
        }
    };

    private NoteDatabaseMigrations() {
    }

}
