/*
 * Supplies Room with the version-2 schema of NoteDatabase: the open delegate creates both tables
 * and the master row on a fresh file, drops them when Room rebuilds the database, and after a
 * migration checks the tables found against the expected column lists. The invalidation tracker
 * watches notes and pending_delete so observed queries rerun after writes. Each DAO is built on
 * first use under a lock and reused afterwards, and getRequiredTypeConverters tells Room which
 * converters each DAO needs.
 */
package notes.notebook.todolist.notepad.checklist.data.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;
import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao_Impl;
import notes.notebook.todolist.notepad.checklist.data.db.dao.PendingDeleteDao;
import notes.notebook.todolist.notepad.checklist.data.db.dao.PendingDeleteDao_Impl;

/**
 * Room's counterpart of NoteDatabase, in the shape Room 2.7 generates it. The tables match the
 * column lists of NoteDao_Impl and PendingDeleteDao_Impl, and the schema MIGRATION_1_2 leaves
 * behind. The identity hash is the MD5 of the two CREATE TABLE statements below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDatabase_Impl extends NoteDatabase {
  // Written to room_master_table when the tables are created; Room compares the stored value on
  // each open to tell whether the file's schema matches this code. The same value is passed as
  // both the identity hash and the legacy hash.
  private static final String IDENTITY_HASH = "8fe45545e488842c50dac8e2603a2667";

  // Volatile so the unlocked first read in noteDao sees a fully built DAO.
  private volatile NoteDao _noteDao;

  private volatile PendingDeleteDao _pendingDeleteDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 2 is the schema version; a file at version 1 reaches it through MIGRATION_1_2 from
    // NoteDatabase.create.
    return new RoomOpenDelegate(2, IDENTITY_HASH, IDENTITY_HASH) {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // This column list must agree with onValidateSchema below in types, NOT NULL flags and
        // primary key; changing one side only makes validation fail after a migration.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `color` INTEGER NOT NULL, `check_list_items` TEXT, `sketch` TEXT, `images` TEXT, `audio` TEXT, `archived` INTEGER NOT NULL, `reminder` INTEGER NOT NULL, `revisionId` INTEGER NOT NULL, `guid` TEXT, `modified` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pending_delete` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT)");
        // Room's own bookkeeping table; the single row with id 42 holds the identity hash.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is not dropped here; its row is replaced by the INSERT OR REPLACE in
        // createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pending_delete`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts table-change tracking on every open, so observers are notified of writes made
        // through this connection.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Runs after a migration and when the stored identity hash is missing: the tables found
      // must have the columns, types, NOT NULL flags and primary keys declared above.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Sized for the 17 columns of notes.
        final Map<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(17);
        // Primary key position 1 marks id as the only key column; 0 on every other column means it
        // is not part of the key.
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("check_list_items", new TableInfo.Column("check_list_items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("sketch", new TableInfo.Column("sketch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("reminder", new TableInfo.Column("reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("revisionId", new TableInfo.Column("revisionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so a migration that adds an index to notes
        // makes the comparison below fail.
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingNotes = TableInfo.read(connection, "notes");
        // Example: if a migration left guid declared NOT NULL, the column flags differ and opening
        // fails with the Expected and Found text below.
        if (!_infoNotes.equals(_existingNotes)) {
          return new RoomOpenDelegate.ValidationResult(false, "notes(notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        // Sized for the two columns of pending_delete.
        final Map<String, TableInfo.Column> _columnsPendingDelete = new HashMap<String, TableInfo.Column>(2);
        _columnsPendingDelete.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDelete.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPendingDelete = new TableInfo("pending_delete", _columnsPendingDelete, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPendingDelete = TableInfo.read(connection, "pending_delete");
        if (!_infoPendingDelete.equals(_existingPendingDelete)) {
          return new RoomOpenDelegate.ValidationResult(false, "pending_delete(notes.notebook.todolist.notepad.checklist.data.db.entities.PendingDeleteEntity).\n"
                  + " Expected:\n" + _infoPendingDelete + "\n"
                  + " Found:\n" + _existingPendingDelete);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean no shadow tables and no views; the table names listed are the ones
    // observers can watch.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "notes", "pending_delete");
  }

  @Override
  public void clearAllTables() {
    // false tells Room that these tables have no foreign keys.
    super.performClear(false, "notes", "pending_delete");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO interface, with each DAO implementation naming its own converters.
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingDeleteDao.class, PendingDeleteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NoteDao noteDao() {
    // Double-checked creation: after the first call the field is returned without locking, and the
    // lock makes sure only one NoteDao_Impl is built.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized (this) {
        if (_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public PendingDeleteDao pendingDeleteDao() {
    // Same double-checked creation as noteDao, for the pending-delete DAO.
    if (_pendingDeleteDao != null) {
      return _pendingDeleteDao;
    } else {
      synchronized (this) {
        if (_pendingDeleteDao == null) {
          _pendingDeleteDao = new PendingDeleteDao_Impl(this);
        }
        return _pendingDeleteDao;
      }
    }
  }
}
