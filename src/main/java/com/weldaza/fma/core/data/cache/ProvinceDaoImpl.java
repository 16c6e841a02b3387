/*
 * Maps ProvinceEntity objects to and from the province table of a RoomDatabase, exposing the reads
 * and writes as suspend calls and a Flow. Writes go through three statement holders built once in
 * the constructor: an insert that skips conflicting rows, an update keyed on id, and a delete of
 * every row. Batch writes run the inherited upsertAll inside one transaction. Caller-supplied
 * queries are mapped row by row through cursorToEntity, which tolerates result sets that lack some
 * columns.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.ProvinceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProvinceDaoImpl extends ProvinceDao {
  // Shared by every operation below. Each write opens and ends its own transaction on it, and the
  // Flow and one-shot reads query it directly.
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ProvinceEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ProvinceEntity> deletionOrUpdateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public ProvinceDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Binds the six entity fields to the six placeholders in the same order as the column list in
    // createQuery; reordering one without the other would store values in the wrong columns.
    this.insertionAdapter = new EntityInsertionAdapter<ProvinceEntity>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProvinceEntity entity) {
        statement.bindLong(1, entity.getId());
        // Nullable text fields are bound as SQL NULL, so bindString is only ever given a non-null
        // value.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        statement.bindLong(5, entity.getCountryId());
        statement.bindLong(6, entity.getTimestamp());
      }

      @NonNull
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that breaks a constraint, such as one reusing an existing id, is
        // skipped without an error instead of failing the insert.
        return "INSERT OR IGNORE INTO `province` (`id`,`name`,`code`,`countryCode`,`countryId`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ProvinceEntity>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProvinceEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        statement.bindLong(5, entity.getCountryId());
        statement.bindLong(6, entity.getTimestamp());
        // The seventh placeholder is the WHERE id. Placeholder 1 sets id to that same value, so an
        // update never moves a row to another key.
        statement.bindLong(7, entity.getId());
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR IGNORE makes a constraint failure skip the row silently rather than throw.
        return "UPDATE OR IGNORE `province` SET `id` = ?,`name` = ?,`code` = ?,`countryCode` = ?,`countryId` = ?,`timestamp` = ? WHERE `id` = ?";
      }
    };
    // Compiled once and reused: a caller acquires it and must release it afterwards, as deleteAll
    // does in its finally block.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM province";
        return _query;
      }
    };
  }

  // Reads the current row by column name rather than by position, so it works for caller-supplied
  // queries whose columns come in any order.
  private ProvinceEntity cursorToEntity(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfCountryCode = cursor.getColumnIndex("countryCode");
    final int _cursorIndexOfCountryId = cursor.getColumnIndex("countryId");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final int _tmpId;
    // A column absent from the result set gives index -1; numeric fields then fall back to 0 and
    // text fields to null instead of failing. For example, SELECT name FROM province yields
    // entities with id 0, countryId 0 and only name filled.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    }
    final String _tmpCode;
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.isNull(_cursorIndexOfCode) ? null : cursor.getString(_cursorIndexOfCode);
    }
    final String _tmpCountryCode;
    if (_cursorIndexOfCountryCode == -1) {
      _tmpCountryCode = null;
    } else {
      _tmpCountryCode = cursor.isNull(_cursorIndexOfCountryCode) ? null : cursor.getString(_cursorIndexOfCountryCode);
    }
    final int _tmpCountryId;
    if (_cursorIndexOfCountryId == -1) {
      _tmpCountryId = 0;
    } else {
      _tmpCountryId = cursor.getInt(_cursorIndexOfCountryId);
    }
    final ProvinceEntity _entity = new ProvinceEntity(_tmpId, _tmpName, _tmpCode, _tmpCountryCode, _tmpCountryId);
    // Timestamp is set only when its column is present; otherwise the entity keeps whatever value
    // its constructor gave it.
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.setTimestamp(_tmpTimestamp);
    }
    return _entity;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every field is written with bindLong or bindString.
    return Collections.emptyList();
  }

  // Calls super.upsertAll, the inherited body, rather than the override below; calling the
  // override here would re-enter withTransaction and recurse without end.
  private Object insertAllInTransaction(List<? extends ProvinceEntity> entities,
      Continuation<? super Unit> continuation) {
    return super.upsertAll(entities, continuation);
  }

  @Override
  public Object upsertAll(final List<? extends ProvinceEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Runs the inherited upsertAll inside one Room transaction, so its writes commit together and
    // an exception rolls all of them back.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> insertAllInTransaction(entities, __cont), continuation);
  }

  @Override
  protected Flow<List<ProvinceEntity>> observeRaw(final SqlQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // Only the province table is registered for invalidation, so the query re-runs when that table
    // changes; a raw query that also reads other tables will not re-emit when only those tables
    // change.
    return CoroutinesRoom.createFlow(database, false, new String[] {"province"}, new Callable<List<ProvinceEntity>>() {
      @NonNull
      @Override
      public List<ProvinceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _internalQuery, false, null);
        try {
          // The list is sized from the row count; an empty result gives an empty list, not null.
          final List<ProvinceEntity> _result = new ArrayList<ProvinceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProvinceEntity _item;
            _item = cursorToEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  protected Object getRaw(final SqlQuery query, final Continuation<? super List<ProvinceEntity>> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    // The signal lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProvinceEntity>>() {
      @NonNull
      @Override
      public List<ProvinceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _internalQuery, false, null);
        try {
          final List<ProvinceEntity> _result = new ArrayList<ProvinceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProvinceEntity _item;
            _item = cursorToEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @NonNull
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // The count of removed rows, 0 for an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          // The statement goes back to its holder only after the transaction ends, whether it
          // committed or threw.
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final ProvinceEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @NonNull
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // The new row id, or -1 when OR IGNORE skipped the row.
          final Long _result = insertionAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ProvinceEntity entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @NonNull
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns how many rows the UPDATE changed: 1 when the id matches a row, 0 when
          // none matches or the row was ignored.
          final Integer _result = deletionOrUpdateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
