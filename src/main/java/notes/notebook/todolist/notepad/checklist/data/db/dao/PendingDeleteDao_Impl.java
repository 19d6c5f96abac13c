/*
 * Implements PendingDeleteDao on Room: each method hands a block to DBUtil.performBlocking with
 * the database, a read-only flag and an in-transaction flag, then runs SQL on the connection it
 * gets. Inserts use an adapter built once in the constructor, while reads and deletes prepare a
 * statement and close it in finally. The two transaction methods run the parent's logic inside one
 * write transaction, so its insertSync calls and broadcast happen within it.
 */
package notes.notebook.todolist.notepad.checklist.data.db.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import notes.notebook.todolist.notepad.checklist.data.db.entities.PendingDeleteEntity;

public final class PendingDeleteDao_Impl extends PendingDeleteDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<PendingDeleteEntity> __insertAdapterOfPendingDeleteEntity;

  public PendingDeleteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPendingDeleteEntity = new EntityInsertAdapter<PendingDeleteEntity>() {
      @Override
      protected String createQuery() {
        // nullif stores NULL for an id of 0, which leaves SQLite to pick the key when id is the
        // integer primary key; OR ABORT makes a clashing row fail the statement.
        return "INSERT OR ABORT INTO `pending_delete` (`id`,`guid`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final PendingDeleteEntity entity) {
        statement.bindLong(1, entity.id);
        // The guid may be null and is then bound as SQL NULL.
        if (entity.guid == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.guid);
        }
      }
    };
  }

  @Override
  void insertSync(final PendingDeleteEntity pendingDeleteEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPendingDeleteEntity.insert(_connection, pendingDeleteEntity);
      return null;
    });
  }

  @Override
  public void insertTransaction(final PendingDeleteEntity pendingDeleteEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      PendingDeleteDao_Impl.super.insertTransaction(pendingDeleteEntity);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void insertMultipleTransaction(final List<PendingDeleteEntity> pendingDeleteEntities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the parent's insert loop and its broadcast inside this write transaction.
      PendingDeleteDao_Impl.super.insertMultipleTransaction(pendingDeleteEntities);
      return Unit.INSTANCE;
    });
  }

  @Override
  public List<PendingDeleteEntity> getAllPendingDeletesSync() {
    // Reads outside any transaction; an empty table yields an empty list, not null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM pending_delete";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final List<PendingDeleteEntity> _result = new ArrayList<PendingDeleteEntity>();
        while (_stmt.step()) {
          final String _tmpGuid;
          if (_stmt.isNull(_columnIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_columnIndexOfGuid);
          }
          // The guid goes through the constructor and the id is set afterwards from its column.
          final PendingDeleteEntity _item = new PendingDeleteEntity(_tmpGuid);
          _item.id = _stmt.getLong(_columnIndexOfId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteSync(final Long pendingDeleteEntityId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM pending_delete WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null id binds NULL, and id = NULL matches no row in SQL, so nothing is deleted.
        if (pendingDeleteEntityId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pendingDeleteEntityId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * This DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
