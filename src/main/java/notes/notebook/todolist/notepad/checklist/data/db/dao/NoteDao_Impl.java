/*
 * Stores and loads NoteEntity rows in the SQLite table notes through a Room database, copying
 * every entity field to one of seventeen columns and back. The constructor builds three statement
 * binders (insert, delete, update) that share one checklist converter. Write methods hand those
 * binders, or their own SQL, a connection from DBUtil.performBlocking inside a write transaction.
 * Methods that call a superclass implementation run that whole body inside one such transaction,
 * so its statements commit or roll back together. Reads come back three ways: blocking results,
 * LiveData that reruns its query when the notes table changes, and a Guava ListenableFuture; all
 * three rebuild entities with the same column-by-column copy.
 */
package notes.notebook.todolist.notepad.checklist.data.db.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import notes.notebook.todolist.notepad.checklist.data.db.converter.CheckListItemConverter;
import notes.notebook.todolist.notepad.checklist.data.db.converter.StringListConverter;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

/**
 * Concrete NoteDao that answers its queries with hand-bound SQL. The superclass methods it
 * overrides are kept as they are, with each body wrapped in a database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl extends NoteDao {
  // Database handle that every method goes through. It supplies connections and transactions, and
  // its invalidation tracker drives the LiveData queries.
  private final RoomDatabase __db;

  // Binder for single-row inserts, used by insertSync, which gets back the row id SQLite assigned.
  private final EntityInsertAdapter<NoteEntity> __insertAdapterOfNoteEntity;

  // One converter instance shared by the insert and update binders, which turn a checklist list
  // into text, and by every read path, which turns that text back into a list. The two directions
  // must use the same format, or notes will not read back as they were written.
  private final CheckListItemConverter __checkListItemConverter = new CheckListItemConverter();

  // Binder for deletes. It matches on id only, so the other fields of the passed entity play no
  // part.
  private final EntityDeleteOrUpdateAdapter<NoteEntity> __deleteAdapterOfNoteEntity;

  // Binder for full-row updates keyed by id. Every column is overwritten from the entity, so an
  // entity read earlier replaces any newer values stored since.
  private final EntityDeleteOrUpdateAdapter<NoteEntity> __updateAdapterOfNoteEntity;

  // Builds the three binders once. None of them keeps a connection; one is handed in on each call,
  // so the same binder serves every call.
  public NoteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNoteEntity = new EntityInsertAdapter<NoteEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL and leaves the choice of id to SQLite. Any other
        // id is inserted as given: id 0 binds NULL, id 12 binds 12. OR ABORT makes a conflicting
        // row, such as a duplicate id, fail the statement and throw instead of replacing the
        // existing note.
        return "INSERT OR ABORT INTO `notes` (`id`,`title`,`content`,`created_at`,`updated_at`,`position`,`is_pinned`,`color`,`check_list_items`,`sketch`,`images`,`audio`,`archived`,`reminder`,`revisionId`,`guid`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NoteEntity entity) {
        // Parameter positions follow the column list in the SQL: id is 1, title 2, and so on up to
        // modified at 17. Adding a column means changing the SQL and these indexes together.
        statement.bindLong(1, entity.id);
        // Nullable text fields are bound as SQL NULL rather than as an empty string, so they read
        // back as null.
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.title);
        }
        if (entity.content == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.content);
        }
        // Timestamps are stored as raw longs, with no conversion in either direction.
        statement.bindLong(4, entity.createdAt);
        statement.bindLong(5, entity.updatedAt);
        statement.bindLong(6, entity.position);
        // Booleans are stored as 1 or 0. The read side treats any non-zero value as true.
        final int _tmp = entity.isPinned ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.color);
        // The checklist list is flattened into one text value. If the converter returns null, the
        // column is stored as NULL.
        final String _tmp_1 = __checkListItemConverter.fromCheckListItemList(entity.checkListItems);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_1);
        }
        if (entity.sketch == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.sketch);
        }
        // Image and audio lists go through the static StringListConverter, unlike the checklist,
        // which uses the instance field.
        final String _tmp_2 = StringListConverter.fromArrayList(entity.images);
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_2);
        }
        final String _tmp_3 = StringListConverter.fromArrayList(entity.audio);
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_3);
        }
        final int _tmp_4 = entity.archived ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        // reminder and revisionId are copied as raw longs. There is no conversion or range check
        // here.
        statement.bindLong(14, entity.reminder);
        statement.bindLong(15, entity.revisionId);
        if (entity.guid == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.guid);
        }
        final int _tmp_5 = entity.modified ? 1 : 0;
        statement.bindLong(17, _tmp_5);
      }
    };
    this.__deleteAdapterOfNoteEntity = new EntityDeleteOrUpdateAdapter<NoteEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound. A note whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `notes` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NoteEntity entity) {
        // Position 1 is the only parameter, and it holds the entity's id.
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfNoteEntity = new EntityDeleteOrUpdateAdapter<NoteEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites all seventeen columns of the row whose id equals parameter 18. Setting id to
        // the same value keeps the key unchanged, and OR ABORT fails the update when a constraint
        // conflicts.
        return "UPDATE OR ABORT `notes` SET `id` = ?,`title` = ?,`content` = ?,`created_at` = ?,`updated_at` = ?,`position` = ?,`is_pinned` = ?,`color` = ?,`check_list_items` = ?,`sketch` = ?,`images` = ?,`audio` = ?,`archived` = ?,`reminder` = ?,`revisionId` = ?,`guid` = ?,`modified` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NoteEntity entity) {
        // Positions 1 to 17 mirror the insert binder exactly, so both binders must change together
        // when a column is added.
        statement.bindLong(1, entity.id);
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.title);
        }
        if (entity.content == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.content);
        }
        statement.bindLong(4, entity.createdAt);
        statement.bindLong(5, entity.updatedAt);
        statement.bindLong(6, entity.position);
        final int _tmp = entity.isPinned ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.color);
        // The same converter call as on insert, so a checklist written through update reads back
        // the same way as one written through insert.
        final String _tmp_1 = __checkListItemConverter.fromCheckListItemList(entity.checkListItems);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_1);
        }
        if (entity.sketch == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.sketch);
        }
        final String _tmp_2 = StringListConverter.fromArrayList(entity.images);
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_2);
        }
        final String _tmp_3 = StringListConverter.fromArrayList(entity.audio);
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_3);
        }
        final int _tmp_4 = entity.archived ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        statement.bindLong(14, entity.reminder);
        statement.bindLong(15, entity.revisionId);
        if (entity.guid == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.guid);
        }
        final int _tmp_5 = entity.modified ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        // Parameter 18 is the WHERE key and repeats the id bound at position 1. For example, a
        // note with id 7 binds 7 in both places.
        statement.bindLong(18, entity.id);
      }
    };
  }

  // Inserts one note in a write transaction and returns the new row id. A note passed with id 0
  // therefore comes back with the id SQLite chose.
  @Override
  long insertSync(final NoteEntity note) {
    // The flags mean a writable connection (read-only false) inside a transaction (true). Every
    // performBlocking write in this class passes this pair; blocking reads pass true and false
    // instead.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfNoteEntity.insertAndReturnId(_connection, note);
    });
  }

  // Deletes by the entity's id only. The affected-row count from handle is dropped, so callers
  // cannot tell whether a row existed.
  @Override
  void deleteSync(final NoteEntity note) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfNoteEntity.handle(_connection, note);
      return null;
    });
  }

  // Updates each given note by its id within one transaction. If one update aborts and throws, the
  // whole transaction rolls back. Notes whose id matches no row are skipped without error.
  @Override
  public void updateSync(final NoteEntity... notes) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfNoteEntity.handleMultiple(_connection, notes);
      return null;
    });
  }

  // Same as the varargs form but takes a List; both use the same update binder.
  @Override
  void updateSync(final List<NoteEntity> notes) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfNoteEntity.handleMultiple(_connection, notes);
      return null;
    });
  }

  // ArrayList variant whose Void result is always null. It lets callers use the update where an
  // expression is expected.
  @Override
  @Nullable
  public Void update(@NonNull final ArrayList<NoteEntity> notes) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfNoteEntity.handleMultiple(_connection, notes);
      return null;
    });
  }

  // Runs the superclass body inside one write transaction, so all of its database statements
  // commit together or roll back together if it throws. The backup flag is passed through
  // unchanged.
  @Override
  public void updateTransaction(final NoteEntity note, final boolean backup) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.updateTransaction(note, backup);
      // Unit.INSTANCE only satisfies the block's return type; nothing reads it.
      return Unit.INSTANCE;
    });
  }

  // The superclass's blank-note cleanup gets the same wrap, so the statements it runs are undone
  // together if it throws.
  @Override
  public void deleteBlankNotesTransaction() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.deleteBlankNotesTransaction();
      return Unit.INSTANCE;
    });
  }

  // Returns what the superclass returns; the type is Void, so the value is null.
  @Override
  @Nullable
  public Void deleteAllFuture() {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.deleteAllFuture());
  }

  // The selection goes to the superclass unchanged inside one transaction, so a multi-note delete
  // is all or nothing at the database level.
  @Override
  @Nullable
  public Void deleteMultiple(@NonNull final ArrayList<NoteEntity> selection) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.deleteMultiple(selection));
  }

  // Wrapped in a transaction like the others. The guid is passed through as given, including null.
  @Override
  public void deleteNoteByGuid(final String guid) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.deleteNoteByGuid(guid);
      return Unit.INSTANCE;
    });
  }

  // noteId and backup are forwarded as they are, and the superclass's Void result is returned.
  @Override
  @Nullable
  public Void deleteTransaction(final int noteId, final boolean backup) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.deleteTransaction(noteId, backup));
  }

  // This method and deleteAudioFilename below each wrap their superclass body in one write
  // transaction and pass their arguments through unchanged.
  @Override
  public void deleteImageFilename(final int noteId, final String imageFileName) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.deleteImageFilename(noteId, imageFileName);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void deleteAudioFilename(final int noteId, final String path) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.deleteAudioFilename(noteId, path);
      return Unit.INSTANCE;
    });
  }

  // Returns the superclass's id array. The body runs in one transaction, so a failure on any note
  // rolls back the statements run before it.
  @Override
  public long[] insertMultipleTransaction(final List<NoteEntity> notes) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.insertMultipleTransaction(notes));
  }

  // Returns the superclass's long as it is, computed inside one write transaction.
  @Override
  public long insertTransaction(final NoteEntity note) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.insertTransaction(note));
  }

  // Same wrap as the other transaction methods; the note is passed through unchanged.
  @Override
  public void insertTransactionFromDrive(final NoteEntity note) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.insertTransactionFromDrive(note);
      return Unit.INSTANCE;
    });
  }

  // nodeId, isPinned and backup are forwarded in this order to the superclass method, inside one
  // write transaction.
  @Override
  public void pinTransaction(final int nodeId, final boolean isPinned, final boolean backup) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.pinTransaction(nodeId, isPinned, backup);
      return Unit.INSTANCE;
    });
  }

  // Adds an image filename through the superclass within a transaction. It returns nothing, unlike
  // addAudioFileName, which returns Void.
  @Override
  public void addImageFilename(final int noteId, final String filename) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.addImageFilename(noteId, filename);
      return Unit.INSTANCE;
    });
  }

  @Override
  @Nullable
  public Void addAudioFileName(final int noteId, final String audioFileName, final boolean backup) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.addAudioFileName(noteId, audioFileName, backup));
  }

  // The superclass body receives the same id array and color; the direct updateColor query further
  // down does its own single UPDATE.
  @Override
  public void updateColorTransaction(final int[] noteIds, final int color) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.updateColorTransaction(noteIds, color);
      return Unit.INSTANCE;
    });
  }

  // The list of ids goes to the superclass unchanged, inside one write transaction.
  @Override
  public void toggleArchiveNotes(final List<Integer> noteIds) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.toggleArchiveNotes(noteIds);
      return Unit.INSTANCE;
    });
  }

  // Returns the superclass's Long as it is, boxed and unchanged.
  @Override
  public Long cloneNoteById(final int noteId, final String prefix) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.cloneNoteById(noteId, prefix));
  }

  // The sketch path goes to the superclass inside a write transaction; deleteSketch below is
  // wrapped the same way.
  @Override
  public void updateSketch(final int noteId, final String sketchPath) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.updateSketch(noteId, sketchPath);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void deleteSketch(final int noteId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.deleteSketch(noteId);
      return Unit.INSTANCE;
    });
  }

  // EXISTS yields exactly one row holding 0 or 1, so the else branch is only a fallback that reads
  // as false.
  @Override
  public boolean notesExist() {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM notes LIMIT 1)";
    // Read-only connection and no transaction, the pair used by every blocking read here.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when reading throws.
        _stmt.close();
      }
    });
  }

  // LiveData that reruns the count each time a write invalidates the notes table. It counts only
  // rows with archived = 0. COUNT(*) always returns one non-null row, so the null branches are
  // fallbacks.
  @Override
  @NonNull
  public LiveData<Integer> getAllNotesCount() {
    final String _sql = "SELECT COUNT(*) FROM notes WHERE archived = 0";
    // The false argument means the query is not wrapped in a transaction. The table-name array is
    // what ties invalidation to this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"notes"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same as the unarchived count but for archived = 1. A row with any archived value other than 0
  // or 1 is counted by neither method.
  @Override
  @NonNull
  public LiveData<Integer> getArchivedNotesCount() {
    final String _sql = "SELECT COUNT(*) FROM notes WHERE archived = 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"notes"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // MAX over an empty table yields one row holding NULL, so this returns null rather than 0. For
  // example, positions 0, 4 and 9 give 9. Callers must handle null before doing arithmetic on the
  // result.
  @Override
  @Nullable
  Integer getMaxPositionSync() {
    final String _sql = "SELECT MAX(position) FROM notes";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The long column is narrowed to int by a plain cast.
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Smallest position among unpinned notes, archived ones included, because there is no archived
  // filter. Returns null when every note is pinned or the table is empty. For example, pinned
  // notes at 0 and 1 with unpinned notes at 2 and 5 give 2.
  @Override
  @Nullable
  Integer getFirstNonPinnedPositionSync() {
    final String _sql = "SELECT MIN(position) FROM notes WHERE is_pinned = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs the full-table read asynchronously and completes the future with every note, archived or
  // not, in ascending position order. The query gives notes with equal positions no defined order.
  @Override
  @NonNull
  public ListenableFuture<List<NoteEntity>> getAllNotesFuture() {
    final String _sql = "SELECT * FROM notes ORDER BY position ASC";
    return GuavaRoom.createListenableFuture(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, and a missing column
        // throws. Renaming a column therefore means changing these lookups and the entity copy
        // together.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfIsPinned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfCheckListItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_list_items");
        final int _columnIndexOfSketch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sketch");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "archived");
        final int _columnIndexOfReminder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder");
        final int _columnIndexOfRevisionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "revisionId");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified");
        // An empty table gives an empty list, never null.
        final List<NoteEntity> _result = new ArrayList<NoteEntity>();
        while (_stmt.step()) {
          final NoteEntity _item = new NoteEntity();
          // id and position are narrowed from long to int; timestamps, reminder and revisionId
          // stay long.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null;
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle);
          }
          if (_stmt.isNull(_columnIndexOfContent)) {
            _item.content = null;
          } else {
            _item.content = _stmt.getText(_columnIndexOfContent);
          }
          _item.createdAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPinned));
          // Any non-zero stored value reads back as true; for example, 2 becomes true.
          _item.isPinned = _tmp != 0;
          _item.color = (int) (_stmt.getLong(_columnIndexOfColor));
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfCheckListItems)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCheckListItems);
          }
          // The converter is called even when the column is NULL, so the converter decides what a
          // null checklist becomes.
          _item.checkListItems = __checkListItemConverter.toCheckListItemList(_tmp_1);
          if (_stmt.isNull(_columnIndexOfSketch)) {
            _item.sketch = null;
          } else {
            _item.sketch = _stmt.getText(_columnIndexOfSketch);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfImages);
          }
          // Images and audio likewise pass null through to StringListConverter.fromString.
          _item.images = StringListConverter.fromString(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAudio);
          }
          _item.audio = StringListConverter.fromString(_tmp_3);
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArchived));
          _item.archived = _tmp_4 != 0;
          _item.reminder = _stmt.getLong(_columnIndexOfReminder);
          _item.revisionId = _stmt.getLong(_columnIndexOfRevisionId);
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _item.guid = null;
          } else {
            _item.guid = _stmt.getText(_columnIndexOfGuid);
          }
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfModified));
          _item.modified = _tmp_5 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same query and mapping as getAllNotesFuture, but it blocks the calling thread until all rows
  // are read.
  @Override
  @NonNull
  public List<NoteEntity> getAllNotesSync() {
    final String _sql = "SELECT * FROM notes ORDER BY position ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfIsPinned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfCheckListItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_list_items");
        final int _columnIndexOfSketch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sketch");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "archived");
        final int _columnIndexOfReminder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder");
        final int _columnIndexOfRevisionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "revisionId");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified");
        final List<NoteEntity> _result = new ArrayList<NoteEntity>();
        while (_stmt.step()) {
          final NoteEntity _item = new NoteEntity();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null;
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle);
          }
          if (_stmt.isNull(_columnIndexOfContent)) {
            _item.content = null;
          } else {
            _item.content = _stmt.getText(_columnIndexOfContent);
          }
          _item.createdAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPinned));
          _item.isPinned = _tmp != 0;
          _item.color = (int) (_stmt.getLong(_columnIndexOfColor));
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfCheckListItems)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCheckListItems);
          }
          _item.checkListItems = __checkListItemConverter.toCheckListItemList(_tmp_1);
          if (_stmt.isNull(_columnIndexOfSketch)) {
            _item.sketch = null;
          } else {
            _item.sketch = _stmt.getText(_columnIndexOfSketch);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfImages);
          }
          _item.images = StringListConverter.fromString(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAudio);
          }
          _item.audio = StringListConverter.fromString(_tmp_3);
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArchived));
          _item.archived = _tmp_4 != 0;
          _item.reminder = _stmt.getLong(_columnIndexOfReminder);
          _item.revisionId = _stmt.getLong(_columnIndexOfRevisionId);
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _item.guid = null;
          } else {
            _item.guid = _stmt.getText(_columnIndexOfGuid);
          }
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfModified));
          _item.modified = _tmp_5 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // LiveData of notes that match a text search, an archive state and a filter, with pinned notes
  // first. It reruns with the same bound arguments whenever the notes table changes.
  @Override
  @NonNull
  public LiveData<List<NoteEntity>> searchNotes(final String searchQuery,
      final String sortBy, final String filterType, final int color,
      final boolean archived) {
    // searchQuery is matched with LIKE against title, content and the stored checklist text, so
    // any wildcards must be in the argument itself. For example, "%milk%" finds any field
    // containing milk, while "milk" only matches a field that is exactly that word. The filter
    // keeps every row for 'ALL', only rows whose color equals the color argument for 'COLOR', and
    // no rows for any other value.
    final String _sql = "SELECT * FROM notes WHERE (title LIKE ? OR content LIKE ? OR check_list_items LIKE ?) AND archived = ? AND CASE WHEN ? = 'ALL' THEN 1 WHEN ? = 'COLOR' AND color = ? THEN 1 ELSE 0 END = 1 ORDER BY CASE WHEN is_pinned = 1 THEN 0 ELSE 1 END, CASE WHEN ? = 'NEWEST' THEN created_at END DESC, CASE WHEN ? = 'OLDEST' THEN created_at END ASC, CASE WHEN ? = 'COLOR' THEN color END ASC, CASE WHEN ? = 'TYPE' THEN created_at END ASC";
    // Pinned notes come first. Then only the CASE whose sortBy value matches takes effect:
    // 'NEWEST' sorts by created_at descending, 'OLDEST' and 'TYPE' by created_at ascending, and
    // 'COLOR' by color ascending. For any other sortBy every CASE is NULL, and rows within each
    // pinned group have no defined order.
    return __db.getInvalidationTracker().createLiveData(new String[] {"notes"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments are bound in placeholder order: 1 to 3 the search text, 4 archived as 1 or 0,
        // 5 and 6 filterType, 7 color, and 8 to 11 sortBy. The SQL and these indexes must change
        // together.
        int _argIndex = 1;
        // A null searchQuery binds NULL, and LIKE NULL is never true, so the result is then an
        // empty list.
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchQuery);
        }
        _argIndex = 2;
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchQuery);
        }
        _argIndex = 3;
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchQuery);
        }
        _argIndex = 4;
        final int _tmp = archived ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 5;
        if (filterType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterType);
        }
        _argIndex = 6;
        if (filterType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterType);
        }
        _argIndex = 7;
        // color is always bound but is only compared when filterType is 'COLOR'.
        _stmt.bindLong(_argIndex, color);
        _argIndex = 8;
        if (sortBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortBy);
        }
        _argIndex = 9;
        if (sortBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortBy);
        }
        _argIndex = 10;
        if (sortBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortBy);
        }
        _argIndex = 11;
        if (sortBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortBy);
        }
        // Column lookups happen after binding and before the first step, once for each run of the
        // query.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfIsPinned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfCheckListItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_list_items");
        final int _columnIndexOfSketch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sketch");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "archived");
        final int _columnIndexOfReminder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder");
        final int _columnIndexOfRevisionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "revisionId");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified");
        final List<NoteEntity> _result = new ArrayList<NoteEntity>();
        while (_stmt.step()) {
          final NoteEntity _item = new NoteEntity();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null;
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle);
          }
          if (_stmt.isNull(_columnIndexOfContent)) {
            _item.content = null;
          } else {
            _item.content = _stmt.getText(_columnIndexOfContent);
          }
          _item.createdAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPinned));
          _item.isPinned = _tmp_1 != 0;
          _item.color = (int) (_stmt.getLong(_columnIndexOfColor));
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfCheckListItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCheckListItems);
          }
          _item.checkListItems = __checkListItemConverter.toCheckListItemList(_tmp_2);
          if (_stmt.isNull(_columnIndexOfSketch)) {
            _item.sketch = null;
          } else {
            _item.sketch = _stmt.getText(_columnIndexOfSketch);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfImages);
          }
          _item.images = StringListConverter.fromString(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfAudio);
          }
          _item.audio = StringListConverter.fromString(_tmp_4);
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfArchived));
          _item.archived = _tmp_5 != 0;
          _item.reminder = _stmt.getLong(_columnIndexOfReminder);
          _item.revisionId = _stmt.getLong(_columnIndexOfRevisionId);
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _item.guid = null;
          } else {
            _item.guid = _stmt.getText(_columnIndexOfGuid);
          }
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfModified));
          _item.modified = _tmp_6 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the note with this id, or null when none exists. Only the first row is read.
  @Override
  @Nullable
  public NoteEntity getNoteByIdSync(final int noteId) {
    final String _sql = "SELECT * FROM notes WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfIsPinned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfCheckListItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_list_items");
        final int _columnIndexOfSketch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sketch");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "archived");
        final int _columnIndexOfReminder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder");
        final int _columnIndexOfRevisionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "revisionId");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified");
        final NoteEntity _result;
        // No row means a null result, so callers must check it before use.
        if (_stmt.step()) {
          _result = new NoteEntity();
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _result.title = null;
          } else {
            _result.title = _stmt.getText(_columnIndexOfTitle);
          }
          if (_stmt.isNull(_columnIndexOfContent)) {
            _result.content = null;
          } else {
            _result.content = _stmt.getText(_columnIndexOfContent);
          }
          _result.createdAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _result.updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _result.position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPinned));
          _result.isPinned = _tmp != 0;
          _result.color = (int) (_stmt.getLong(_columnIndexOfColor));
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfCheckListItems)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCheckListItems);
          }
          _result.checkListItems = __checkListItemConverter.toCheckListItemList(_tmp_1);
          if (_stmt.isNull(_columnIndexOfSketch)) {
            _result.sketch = null;
          } else {
            _result.sketch = _stmt.getText(_columnIndexOfSketch);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfImages);
          }
          _result.images = StringListConverter.fromString(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAudio);
          }
          _result.audio = StringListConverter.fromString(_tmp_3);
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArchived));
          _result.archived = _tmp_4 != 0;
          _result.reminder = _stmt.getLong(_columnIndexOfReminder);
          _result.revisionId = _stmt.getLong(_columnIndexOfRevisionId);
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _result.guid = null;
          } else {
            _result.guid = _stmt.getText(_columnIndexOfGuid);
          }
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfModified));
          _result.modified = _tmp_5 != 0;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // LiveData of one note, rerun on every change to the notes table, including changes to other
  // notes. It emits null once the note is deleted, or from the start if the id never existed.
  @Override
  @NonNull
  public LiveData<NoteEntity> getNoteByIdLive(final int noteId) {
    final String _sql = "SELECT * FROM notes WHERE id = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"notes"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfIsPinned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pinned");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfCheckListItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_list_items");
        final int _columnIndexOfSketch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sketch");
        final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
        final int _columnIndexOfAudio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio");
        final int _columnIndexOfArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "archived");
        final int _columnIndexOfReminder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder");
        final int _columnIndexOfRevisionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "revisionId");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _columnIndexOfModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modified");
        final NoteEntity _result;
        if (_stmt.step()) {
          _result = new NoteEntity();
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _result.title = null;
          } else {
            _result.title = _stmt.getText(_columnIndexOfTitle);
          }
          if (_stmt.isNull(_columnIndexOfContent)) {
            _result.content = null;
          } else {
            _result.content = _stmt.getText(_columnIndexOfContent);
          }
          _result.createdAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _result.updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _result.position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPinned));
          _result.isPinned = _tmp != 0;
          _result.color = (int) (_stmt.getLong(_columnIndexOfColor));
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfCheckListItems)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCheckListItems);
          }
          _result.checkListItems = __checkListItemConverter.toCheckListItemList(_tmp_1);
          if (_stmt.isNull(_columnIndexOfSketch)) {
            _result.sketch = null;
          } else {
            _result.sketch = _stmt.getText(_columnIndexOfSketch);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfImages);
          }
          _result.images = StringListConverter.fromString(_tmp_2);
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfAudio)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAudio);
          }
          _result.audio = StringListConverter.fromString(_tmp_3);
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfArchived));
          _result.archived = _tmp_4 != 0;
          _result.reminder = _stmt.getLong(_columnIndexOfReminder);
          _result.revisionId = _stmt.getLong(_columnIndexOfRevisionId);
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _result.guid = null;
          } else {
            _result.guid = _stmt.getText(_columnIndexOfGuid);
          }
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfModified));
          _result.modified = _tmp_5 != 0;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the id of the first row with this guid, or 0 when none matches. A null guid binds
  // NULL, and guid = NULL is never true, so it also gives 0. If several rows share a guid, the
  // query does not fix which one comes first.
  @Override
  public int getNoteIdByGuid(final String guid) {
    final String _sql = "SELECT id FROM notes WHERE guid = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // 0 signals no match, so callers cannot tell it apart from a note whose stored id is 0.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets one color on every listed note, increments each note's revisionId and sets modified to 1,
  // all in a single statement inside a write transaction.
  @Override
  public void updateColor(final int[] noteIds, final int color) {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE notes SET color = ?, revisionId = revisionId + 1, modified = 1 WHERE id IN (");
    // One placeholder per id. A null array still gets one placeholder, which is bound NULL below,
    // and id IN (NULL) matches no row. For example, ids {3, 8} give IN (?,?), with color at 1, 3
    // at 2 and 8 at 3.
    final int _inputSize = noteIds == null ? 1 : noteIds.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    // The SQL text depends only on the number of ids, so it is built before the transaction opens.
    final String _sql = _sb.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, color);
        _argIndex = 2;
        if (noteIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (int _item : noteIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
          }
        }
        // A single step runs the UPDATE. The number of changed rows is not returned.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Stores the reminder time and bumps revisionId and modified the same way updateColor does. An
  // id that matches nothing changes no row and raises no error.
  @Override
  @Nullable
  public Void updateReminder(final int noteId, final long timeInMillis) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE notes SET reminder = ?, revisionId = revisionId + 1, modified = 1 WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timeInMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, noteId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Clears modified without touching revisionId, undoing the flag that updateColor and
  // updateReminder set.
  @Override
  @Nullable
  public Void setNoteBackedUp(final int noteId) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE notes SET modified = 0 WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty, because the converters used here are either created inside this class or called
  // statically. Nothing has to be supplied when the database is built.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
