/*
 * Writes a version-1 note database by hand with raw SQLite: a notes table, Room's master table and
 * one note. It then opens the file through Room with MIGRATION_1_2 and checks that the note
 * survives with its fields, that the new sync columns are filled and that pending deletes are
 * empty.
 */
package notes.notebook.todolist.notepad.checklist.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.migrations.NoteDatabaseMigrations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseMigrationTest {

    /**
     * Both the raw SQLite handle and Room's builder use this name, so Room opens the file written
     * here.
     */
    private static final String NAME = "migration_test_database";

    /**
     * A version 1 file (notes without revisionId, guid and modified; no pending_delete) opened by
     * Room at version 2 keeps its note, which gets a guid and is marked modified.
     */
    @Test
    public void migrationFromVersion1KeepsTheNote() {
        Context context = RuntimeEnvironment.getApplication();
        // Try-with-resources closes the raw handle before Room opens the same file.
        try (SQLiteDatabase v1 = context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null)) {
            v1.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `color` INTEGER NOT NULL, `check_list_items` TEXT, `sketch` TEXT, `images` TEXT, `audio` TEXT, `archived` INTEGER NOT NULL, `reminder` INTEGER NOT NULL)");
            // Room keeps its identity hash in this table; the row makes the file look like one
            // Room wrote at an earlier schema.
            v1.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            v1.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'version-1')");
            // The note is pinned (1), has colour 7 and a checklist stored as JSON, so the
            // migration's copy of each kind of column can be checked.
            v1.execSQL("INSERT INTO notes (title, content, created_at, updated_at, position, is_pinned, color, check_list_items, sketch, images, audio, archived, reminder)"
                    + " VALUES (?, ?, 1700000000, 1700000000, 0, 1, 7, '[{\"text\":\"eggs\",\"isChecked\":true}]', '', '[]', '[]', 0, 0)",
                    new Object[]{"Old note", "kept"});
            // Sets SQLite's user_version to 1; Room compares it with NoteDatabase's version and
            // runs MIGRATION_1_2 on open.
            v1.setVersion(1);
        }

        // Main-thread queries are allowed so the sync DAO calls below can run on the test thread.
        NoteDatabase database = Room.databaseBuilder(context, NoteDatabase.class, NAME)
                .addMigrations(NoteDatabaseMigrations.MIGRATION_1_2)
                .allowMainThreadQueries()
                .build();
        try {
            List<NoteEntity> notes = database.noteDao().getAllNotesSync();
            assertEquals(1, notes.size());
            NoteEntity note = notes.get(0);
            assertEquals("Old note", note.title);
            assertEquals("kept", note.content);
            // The INTEGER 1 in is_pinned reads back as true.
            assertTrue(note.isPinned);
            // The checklist JSON is read back into items, and the first keeps its text.
            assertEquals("eggs", note.checkListItems.get(0).text);
            assertNotNull(note.guid);
            assertTrue(note.modified);
            // A migrated note starts with revisionId 0.
            assertEquals(0L, note.revisionId);
            // The migration leaves the pending_delete table empty.
            assertTrue(database.pendingDeleteDao().getAllPendingDeletesSync().isEmpty());
        } finally {
            // Closed in finally so a failed assertion does not leave the file open for a later
            // test.
            database.close();
        }
    }
}
