package notes.notebook.todolist.notepad.checklist.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;
import notes.notebook.todolist.notepad.checklist.data.db.dao.PendingDeleteDao;
import notes.notebook.todolist.notepad.checklist.data.db.migrations.NoteDatabaseMigrations;

/**
 * Room database at version 2 with the tables notes and pending_delete. Room finds the
 * implementation, NoteDatabase_Impl, by name.
 */
public abstract class NoteDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "notes_database";

    public abstract NoteDao noteDao();

    public abstract PendingDeleteDao pendingDeleteDao();

    /**
     * Called once per process by Container. A version 1 file is upgraded by MIGRATION_1_2.
     */
    public static NoteDatabase create(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), NoteDatabase.class, DATABASE_NAME)
                .addMigrations(NoteDatabaseMigrations.MIGRATION_1_2)
                .build();
    }
}
