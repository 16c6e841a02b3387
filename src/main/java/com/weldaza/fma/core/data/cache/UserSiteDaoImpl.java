/*
 * Persists UserSiteEntity rows in the user_site table of a RoomDatabase, offering suspend insert,
 * update and delete-all calls plus a Flow of every row. Inserts skip rows that break a constraint,
 * updates match on id, and batch writes run the inherited upsertAll inside a single transaction.
 * observeAll maps each row of SELECT * back into an entity, building it from five columns and then
 * setting its timestamp.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.UserSiteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSiteDaoImpl extends UserSiteDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserSiteEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<UserSiteEntity> deletionOrUpdateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public UserSiteDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Binds fields in the column order of createQuery: id, connect_user_id, site_id, site_name,
    // site_client_id, timestamp; the two text fields are bound as NULL when absent.
    this.insertionAdapter = new EntityInsertionAdapter<UserSiteEntity>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserSiteEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getConnectUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConnectUserId());
        }
        statement.bindLong(3, entity.getSiteId());
        if (entity.getSiteName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSiteName());
        }
        statement.bindLong(5, entity.getSiteClientId());
        statement.bindLong(6, entity.getTimestamp());
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR IGNORE skips a conflicting row, such as one reusing an existing id, and insert then
        // returns -1 for it.
        return "INSERT OR IGNORE INTO `user_site` (`id`,`connect_user_id`,`site_id`,`site_name`,`site_client_id`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<UserSiteEntity>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserSiteEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getConnectUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConnectUserId());
        }
        statement.bindLong(3, entity.getSiteId());
        if (entity.getSiteName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSiteName());
        }
        statement.bindLong(5, entity.getSiteClientId());
        statement.bindLong(6, entity.getTimestamp());
        // Placeholder 7 is the WHERE id. Placeholder 1 rewrites id with the same value, so the key
        // is unchanged; with no matching row, handle returns 0.
        statement.bindLong(7, entity.getId());
      }

      @NonNull
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `user_site` SET `id` = ?,`connect_user_id` = ?,`site_id` = ?,`site_name` = ?,`site_client_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }
    };
    // Compiled once and shared; deleteAllRows acquires it and releases it in a finally block.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_site";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every field is written with bindLong or bindString.
    return Collections.emptyList();
  }

  private Object insertAllInTransaction(List<? extends UserSiteEntity> entities,
      Continuation<? super Unit> continuation) {
    // Calls the inherited upsertAll directly; calling the override below would re-enter
    // withTransaction and recurse without end.
    return super.upsertAll(entities, continuation);
  }

  @Override
  public Object upsertAll(final List<? extends UserSiteEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Runs the inherited upsertAll inside one Room transaction, so all of its writes commit, or
    // all roll back on an exception.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> insertAllInTransaction(entities, __cont), continuation);
  }

  @Override
  public Flow<List<UserSiteEntity>> observeAll() {
    final String _sql = "SELECT * FROM user_site";
    // The query has no placeholders, hence 0 arguments. It is taken from Room's pool and reused
    // for every emission of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registering user_site makes the Flow re-run the query and emit a fresh list each time that
    // table changes.
    return CoroutinesRoom.createFlow(database, false, new String[] {"user_site"}, new Callable<List<UserSiteEntity>>() {
      @NonNull
      @Override
      public List<UserSiteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // A missing column throws here instead of yielding -1; the insert statement above writes
          // these same six columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConnectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_user_id");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "site_name");
          final int _cursorIndexOfSiteClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_client_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<UserSiteEntity> _result = new ArrayList<UserSiteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSiteEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpConnectUserId;
            if (_cursor.isNull(_cursorIndexOfConnectUserId)) {
              _tmpConnectUserId = null;
            } else {
              _tmpConnectUserId = _cursor.getString(_cursorIndexOfConnectUserId);
            }
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            if (_cursor.isNull(_cursorIndexOfSiteName)) {
              _tmpSiteName = null;
            } else {
              _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            }
            final int _tmpSiteClientId;
            _tmpSiteClientId = _cursor.getInt(_cursorIndexOfSiteClientId);
            // Example: a row (5, NULL, 12, 'North', 3, 1000) becomes id 5, connectUserId null,
            // siteId 12, siteName North and siteClientId 3, and then gets timestamp 1000 below.
            _item = new UserSiteEntity(_tmpId,_tmpConnectUserId,_tmpSiteId,_tmpSiteName,_tmpSiteClientId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            // Timestamp is not a constructor argument, so it is copied in through the setter after
            // construction.
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized, because the Flow may
      // call call() again after every table change and needs the query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final UserSiteEntity entity, final Continuation<? super Long> continuation) {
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
  public Object update(final UserSiteEntity entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @NonNull
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // The number of rows the UPDATE changed: 1 for a matching id, 0 otherwise.
          final Integer _result = deletionOrUpdateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  protected Object deleteAllRows(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released only after the transaction ends, on both the commit path and the exception
          // path.
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }
}
