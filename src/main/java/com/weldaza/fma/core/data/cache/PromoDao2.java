/*
 * Stores and reads rows of the promos table through Room, supplying the operations that PromoDao
 * declares. The constructor builds three reusable statements: an insert, an update keyed on id,
 * and a delete by group and gym. The suspending methods later bind and run these statements. Each
 * write runs inside a database transaction, through CoroutinesRoom.execute or withTransaction, and
 * returns its result through the supplied Continuation. upsertAll wraps the inherited batch logic
 * in one transaction so that it commits or rolls back as a unit, and getByGroupGym maps cursor
 * rows back into PromoEntity objects.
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
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.PromoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PromoDao2 extends PromoDao {
  /**
   * Database that every statement, adapter and transaction in this class runs against; each
   * adapter receives it in the constructor so its statement is compiled on it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so when a row with a conflicting key already exists SQLite skips the
   * new row instead of failing, and the stored row is kept unchanged.
   */
  private final EntityInsertionAdapter<PromoEntity> __insertionAdapterOfPromoEntity;

  private final EntityDeletionOrUpdateAdapter<PromoEntity> __updateAdapterOfPromoEntity;

  /**
   * Compiled once and shared between calls; each use must acquire it, bind both arguments and
   * release it afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroupGym;

  public PromoDao2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromoEntity = new EntityInsertionAdapter<PromoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `promos` (`id`,`gym_id`,`group_id`,`number`,`title`,`url`,`link`,`flurry_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 9 follow the column list in createQuery, so moving a column there
      // without moving its bind here would store values in the wrong columns. Nullable strings
      // become SQL NULL, while number and timestamp are primitives and are always bound as
      // integers.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PromoEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getGymId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGymId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGroupId());
        }
        statement.bindLong(4, entity.getNumber());
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
        if (entity.getLink() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLink());
        }
        if (entity.getFlurryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFlurryId());
        }
        statement.bindLong(9, entity.getTimestamp());
      }
    };
    // Rewrites every column of the row whose id equals the entity's id. With OR IGNORE, a
    // constraint conflict skips the row, so handle counts it as unchanged.
    this.__updateAdapterOfPromoEntity = new EntityDeletionOrUpdateAdapter<PromoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR IGNORE `promos` SET `id` = ?,`gym_id` = ?,`group_id` = ?,`number` = ?,`title` = ?,`url` = ?,`link` = ?,`flurry_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PromoEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getGymId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGymId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGroupId());
        }
        statement.bindLong(4, entity.getNumber());
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
        if (entity.getLink() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLink());
        }
        if (entity.getFlurryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFlurryId());
        }
        statement.bindLong(9, entity.getTimestamp());
        // Key column of the WHERE clause
        if (entity.getId() == null) {
          // A null id binds NULL, and `id = NULL` is never true in SQL, so no row is updated and
          // the count is 0.
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByGroupGym = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM promos WHERE group_id = ? AND gym_id = ?";
        return _query;
      }
    };
  }

  // Runs the base implementation inside the transaction opened by upsertAll
  private Object insertAllInTransaction(
      @NonNull final List<? extends PromoEntity> param, @NonNull final Continuation<? super Unit> para) {
    // Calls the inherited upsertAll explicitly through super, because calling upsertAll on this
    // object would re-enter the override below and recurse without end.
    return PromoDao2.super.upsertAll(param, para);
  }

  @Override
  public Object upsertAll(@NonNull final List<? extends PromoEntity> param,
      @NonNull final Continuation<? super Unit> p1) {

    // withTransaction suspends until a transaction is open and runs the lambda with the
    // continuation it supplies. It commits only if the lambda completes normally, and an exception
    // rolls back every row the inherited method wrote.
    return RoomDatabaseKt.withTransaction(this.__db,(Function1<Continuation<? super Unit>, Object>)(Continuation<? super Unit> __cont) ->{
      return PromoDao2.this.insertAllInTransaction(param, __cont);
    }, p1);
  }

  @Override
  public Object deleteByGroupGym(final String groupId, final String gymId,
      @NonNull final Continuation<? super Integer> p2) {
    // The true flag makes Room run the callable as a write inside a transaction, and the number of
    // deleted rows resumes the caller through p2.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroupGym.acquire();
        int _argIndex = 1;
        // A null groupId or gymId binds NULL, and `group_id = NULL` never matches, so the delete
        // removes 0 rows rather than the rows whose ids are null.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (gymId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gymId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of removed rows, for example 3 when three promos
          // share this group and gym.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Ending the transaction without setTransactionSuccessful rolls it back, so a failed
          // delete leaves the table unchanged; the statement is released in every case, so the
          // shared slot is never left held.
          __db.endTransaction();
          __preparedStmtOfDeleteByGroupGym.release(_stmt);
        }
      }
    }, p2);
  }

  @Override
  public Object getByGroupGym(final String groupId, final String gymId,
      @NonNull final Continuation<? super List<PromoEntity>> p2) {
    final String _sql = "SELECT * FROM promos WHERE group_id = ? AND gym_id = ?";
    // Takes a pooled query object sized for two arguments; the finally block releases it back to
    // the pool only after the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (gymId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gymId);
    }
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PromoEntity>>() {
      @Override
      @NonNull
      public List<PromoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the result lacks any of these columns, instead
          // of silently reading defaults.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGymId = CursorUtil.getColumnIndexOrThrow(_cursor, "gym_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfFlurryId = CursorUtil.getColumnIndexOrThrow(_cursor, "flurry_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The list is presized to the row count, and no matching rows gives an empty list, never
          // null.
          final List<PromoEntity> _result = new ArrayList<PromoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PromoEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpGymId;
            if (_cursor.isNull(_cursorIndexOfGymId)) {
              _tmpGymId = null;
            } else {
              _tmpGymId = _cursor.getString(_cursorIndexOfGymId);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpFlurryId;
            if (_cursor.isNull(_cursorIndexOfFlurryId)) {
              _tmpFlurryId = null;
            } else {
              _tmpFlurryId = _cursor.getString(_cursorIndexOfFlurryId);
            }
            // The constructor takes no timestamp, so the timestamp is read from its column and set
            // afterwards, before the item is added.
            _item = new PromoEntity(_tmpId,_tmpGymId,_tmpGroupId,_tmpNumber,_tmpTitle,_tmpUrl,_tmpLink,_tmpFlurryId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object insert(@NonNull final PromoEntity item,
      @NonNull final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the new row id, or -1 when OR IGNORE skipped the row because
          // of a key conflict.
          final Long _result = __insertionAdapterOfPromoEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(@NonNull final PromoEntity item,
      @NonNull final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows the keyed update changed: 1 for an existing id and 0 when
          // no row has that id.
          final int _total = __updateAdapterOfPromoEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list, since every promos column maps straight to a string or an integer.
    return Collections.emptyList();
  }
}
