/*
 * Stores and reads purchase_history rows for BalanceEntity objects. The constructor prepares an
 * insert adapter, an update adapter and a shared delete-all statement, and insert, update and
 * deleteAll each run one of them in a write transaction through CoroutinesRoom. upsertAll and
 * purgeAndStorePurchaseHistory have no SQL of their own: they run the superclass versions inside
 * RoomDatabaseKt.withTransaction, going through private helpers that call super. As a result,
 * every write those versions make commits or rolls back together. queryPurchaseHistory returns a
 * Flow of the rows for one user and site, rebuilt whenever purchase_history changes.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.weldaza.fma.core.data.cache.entities.BalanceEntity;
import app.model.SaleItemEntity;

/**
 * Room implementation of {@link PurchaseHistoryDao}.
 */
public final class PurchaseHistoryDaoImpl extends PurchaseHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BalanceEntity> __insertionAdapterOfBalanceEntity;

  private final EntityDeletionOrUpdateAdapter<BalanceEntity> __updateAdapterOfBalanceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts purchase amounts between BigDecimal and the text stored in the purchase_amount
   * column. One instance is shared by both adapters and by the query.
   */
  private final typeconverter.PurchaseHistoryConverter __purchaseHistoryConverter = new typeconverter.PurchaseHistoryConverter();

  public PurchaseHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBalanceEntity = new EntityInsertionAdapter<BalanceEntity>(__db) {
      @Override
      public String createQuery() {
        // The id column is the sixth placeholder, and a null getId is bound as SQL NULL there. OR
        // IGNORE leaves an existing row untouched when a new row conflicts with it.
        return "INSERT OR IGNORE INTO `purchase_history` (`description`,`sale_date`,`purchase_amount`,`site_id`,`user_id`,`id`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BalanceEntity value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        stmt.bindLong(2, value.getSaleDate());
        final String _tmp;
        // The converter's output can be null, and in that case parameter 3 is bound as NULL
        // instead of passing null to bindString.
        _tmp = __purchaseHistoryConverter.fromAmount(value.getPurchaseAmount());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSiteId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
        stmt.bindLong(7, value.getTimestamp());
      }
    };
    this.__updateAdapterOfBalanceEntity = new EntityDeletionOrUpdateAdapter<BalanceEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `purchase_history` SET `description` = ?,`sale_date` = ?,`purchase_amount` = ?,`site_id` = ?,`user_id` = ?,`id` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BalanceEntity value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        stmt.bindLong(2, value.getSaleDate());
        final String _tmp;
        _tmp = __purchaseHistoryConverter.fromAmount(value.getPurchaseAmount());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSiteId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
        stmt.bindLong(7, value.getTimestamp());
        // The WHERE parameter reuses getId. If the id is null, the statement ends with id = NULL,
        // which matches no row in SQL, so handle returns 0 and nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM purchase_history";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Calls the superclass version directly. The purgeAndStorePurchaseHistory override below calls
   * this helper inside its transaction, and calling the overriding method here instead would send
   * each call back into the override.
   */
  private Object replaceHistoryInternal(final String userId, final String siteId,
      final List<SaleItemEntity> data, final Continuation<? super Unit> continuation) {
    return super.purgeAndStorePurchaseHistory(userId, siteId, data, continuation);
  }

  /**
   * Reaches the superclass upsertAll for the same reason, so the transactional override can run
   * the real work without calling itself again.
   */
  private Object insertAllInternal(final List<? extends BalanceEntity> vararg,
      final Continuation<? super Unit> continuation) {
    return super.upsertAll(vararg, continuation);
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object upsertAll(final List<? extends BalanceEntity> entities,
      final Continuation<? super Unit> continuation) {
    // withTransaction opens a transaction, runs the base upsertAll with the continuation it
    // supplies, and commits only if that finishes normally. An exception rolls back every row
    // written so far.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> insertAllInternal(entities, __cont), continuation);
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object purgeAndStorePurchaseHistory(final String userId, final String siteId,
      final List<SaleItemEntity> data, final Continuation<? super Unit> continuation) {
    // Whatever writes the base method makes for this user and site commit together or not at all.
    // The lambda passes on the transaction's continuation, not the caller's.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> replaceHistoryInternal(userId, siteId, data, __cont), continuation);
  }

  @Override
  public Object insert(final BalanceEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // If the row conflicts with an existing one, nothing is written and the returned id is
          // -1.
          final Long _result = __insertionAdapterOfBalanceEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final BalanceEntity entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _result = 0;
        __db.beginTransaction();
        try {
          _result += __updateAdapterOfBalanceEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts. It is released in the
        // finally block after endTransaction, so it goes back to the pool even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row in the table, whatever its user or site.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * A null userId or siteId is bound as NULL. The WHERE test = NULL never matches in SQL, so such
   * a call emits an empty list rather than all rows.
   */
  @Override
  public Flow<List<BalanceEntity>> queryPurchaseHistory(final String userId, final String siteId,
      final String order) {
    final String _sql = "SELECT * FROM purchase_history WHERE user_id = ? AND site_id = ? ORDER BY ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    _argIndex = 3;
    if (order == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, order);
    }
    // The flow watches purchase_history, so any insert, update or delete on that table re-runs the
    // query with the values bound above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"purchase_history"}, new Callable<List<BalanceEntity>>() {
      @Override
      public List<BalanceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSaleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_date");
          final int _cursorIndexOfPurchaseAmountToday = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_amount");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The list is sized from the row count. It stays empty, not null, when no rows match.
          final List<BalanceEntity> _result = new ArrayList<BalanceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BalanceEntity _item;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final long _tmpSaleDate;
            _tmpSaleDate = _cursor.getLong(_cursorIndexOfSaleDate);
            final BigDecimal _tmpPurchaseAmount;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPurchaseAmountToday)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPurchaseAmountToday);
            }
            // The stored text, or null, goes back through the same converter the adapters use to
            // write it.
            _tmpPurchaseAmount = __purchaseHistoryConverter.toAmount(_tmp);
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            // id and timestamp are not constructor arguments, so they are read and set on the item
            // after it is built.
            _item = new BalanceEntity(_tmpDescription,_tmpSaleDate,_tmpPurchaseAmount,_tmpSiteId,_tmpUserId);
            final Integer _tmpId;
            // NULL is checked first so that a missing id stays null instead of being read as a
            // number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays bound for every re-run of the flow, and is only released when this
        // callable object is finalized.
        _statement.release();
      }
    });
  }
}
