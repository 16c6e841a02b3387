/*
 * Caches payment methods in the payment_method table and reads them back as entities. The
 * constructor builds insert and update adapters plus two shared delete statements, one for every
 * row and one for a single id. Insert, update and both deletes each run inside their own write
 * transaction. Reads use SQL supplied by the base class: rawQueryList returns one list, and
 * rawQueryFlow returns a Flow that queries again whenever payment_method changes. Both reads turn
 * each row into an entity through the private cursor converter. purgeAndStorePaymentMethods runs
 * the base-class logic inside a single Room transaction.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PaymentMethodDaoImpl extends PaymentMethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PaymentMethodEntity> __insertionAdapterOfPaymentMethodEntity;

  private final EntityDeletionOrUpdateAdapter<PaymentMethodEntity> __updateAdapterOfPaymentMethodEntity;

  /**
   * A compiled DELETE that is reused across calls; every acquire in deleteAll is paired with a
   * release in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * A compiled DELETE by id that is reused in the same way; deletePaymentMethod binds the id after
   * acquiring it and releases it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentMethod;

  public PaymentMethodDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentMethodEntity = new EntityInsertionAdapter<PaymentMethodEntity>(__db) {
      @Override
      public String createQuery() {
        // The eleven values are bound in the order of this column list, so the bind method must
        // follow the same order if a column is added or moved.
        return "INSERT OR IGNORE INTO `payment_method` (`id`,`billing_info_id`,`type`,`credit_card_type`,`credit_card_last_four_digits`,`expiration_date`,`gift_card_id`,`balance`,`site_id`,`site_name`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final PaymentMethodEntity entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        // billingInfoId, the studio id and timestamp are primitives and are bound with no null
        // branch.
        stmt.bindLong(2, entity.getBillingInfoId());
        if (entity.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getType());
        }
        if (entity.getCardType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCardType());
        }
        if (entity.getLastFour() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getLastFour());
        }
        if (entity.getExpirationDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getExpirationDate());
        }
        if (entity.getGiftCardId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getGiftCardId());
        }
        if (entity.getBalance() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getBalance());
        }
        // The site_id column is filled from getStudioId, and site_name is filled from
        // getStudioName.
        stmt.bindLong(9, entity.getStudioId());
        if (entity.getStudioName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStudioName());
        }
        stmt.bindLong(11, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfPaymentMethodEntity = new EntityDeletionOrUpdateAdapter<PaymentMethodEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches; UPDATE OR IGNORE skips the change
        // when it would break a constraint.
        return "UPDATE OR IGNORE `payment_method` SET `id` = ?,`billing_info_id` = ?,`type` = ?,`credit_card_type` = ?,`credit_card_last_four_digits` = ?,`expiration_date` = ?,`gift_card_id` = ?,`balance` = ?,`site_id` = ?,`site_name` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final PaymentMethodEntity entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        stmt.bindLong(2, entity.getBillingInfoId());
        if (entity.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getType());
        }
        if (entity.getCardType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCardType());
        }
        if (entity.getLastFour() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getLastFour());
        }
        if (entity.getExpirationDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getExpirationDate());
        }
        if (entity.getGiftCardId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getGiftCardId());
        }
        if (entity.getBalance() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getBalance());
        }
        stmt.bindLong(9, entity.getStudioId());
        if (entity.getStudioName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStudioName());
        }
        stmt.bindLong(11, entity.getTimestamp());
        // Placeholder 12 repeats the id bound at placeholder 1 so the WHERE clause finds the row;
        // an update can therefore never change a row's id.
        if (entity.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payment_method";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaymentMethod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payment_method WHERE payment_method.id=?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> emptyPaymentMethodList() {
    return Collections.emptyList();
  }

  /**
   * Returns the new rowid, or -1 when OR IGNORE skipped the insert because of a conflict; the
   * transaction commits only after the adapter returns.
   */
  @Override
  public Object insert(final PaymentMethodEntity paymentMethod,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPaymentMethodEntity.insertAndReturnId(paymentMethod);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the number of rows changed: 1 when a row with this id exists, and 0 when none does or
   * the update was ignored.
   */
  @Override
  public Object update(final PaymentMethodEntity paymentMethod,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfPaymentMethodEntity.handle(paymentMethod);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every row for every site in one write transaction and returns Unit once it commits.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released only after it ends,
        // so it is never handed back while it is still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns how many rows were removed: 1 for a matching id and 0 otherwise. A null id binds NULL,
   * and id = NULL never matches, so that case always returns 0.
   */
  @Override
  public Object deletePaymentMethod(final String paymentMethodId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentMethod.acquire();
        int _argIndex = 1;
        if (paymentMethodId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, paymentMethodId);
        }
        __db.beginTransaction();
        try {
          // The row count from executeUpdateDelete is boxed into the Integer result handed back to
          // the coroutine.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePaymentMethod.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The Flow runs the query when it is first collected and again each time Room sees a write to
   * payment_method, emitting a fresh list each time. The query object comes from the caller, so
   * nothing is released here; only the cursor is closed.
   */
  @Override
  protected Flow<List<PaymentMethodEntity>> rawQueryFlow(final SqlQuery sqlQuery) {
    // sqlQuery is passed to DBUtil.query as a SupportSQLiteQuery, so its SQL and bindings are used
    // exactly as supplied.
    final SupportSQLiteQuery _internalQuery = sqlQuery;
    final Flow<List<PaymentMethodEntity>> _result = CoroutinesRoom.createFlow(__db, false, new String[]{"payment_method"}, new Callable<List<PaymentMethodEntity>>() {
      @Override
      public List<PaymentMethodEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list is sized from the row count up front; each row becomes one entity, and the
          // cursor is closed even if the converter throws.
          final List<PaymentMethodEntity> _result = new ArrayList<PaymentMethodEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentMethodEntity _item = __entityCursorConverter_comWeldazaFmaCoreDataCacheEntitiesPaymentMethodEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
    return _result;
  }

  /**
   * Runs the supplied query once on Room's read path without a transaction, and the cancellation
   * signal lets a cancelled coroutine stop it. Each row is mapped the same way as in rawQueryFlow.
   */
  @Override
  protected Object rawQueryList(final SqlQuery sqlQuery,
      final Continuation<? super List<PaymentMethodEntity>> $completion) {
    final SupportSQLiteQuery _internalQuery = sqlQuery;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PaymentMethodEntity>>() {
      @Override
      public List<PaymentMethodEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<PaymentMethodEntity> _result = new ArrayList<PaymentMethodEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentMethodEntity _item = __entityCursorConverter_comWeldazaFmaCoreDataCacheEntitiesPaymentMethodEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  /**
   * Runs the supplied SQL through a read cursor with no transaction, and the cancellation signal
   * can stop it early. The result is whatever integer that statement returns in its first row, for
   * example 3 when the first row's first column holds 3.
   */
  @Override
  protected Object rawDelete(final SqlQuery sqlQuery,
      final Continuation<? super Integer> $completion) {
    final SupportSQLiteQuery _internalQuery = sqlQuery;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Reads the integer in the first column of the first row, if any.
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // An empty result gives null rather than 0, so callers must handle a missing count.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  /**
   * Because the call is wrapped in a Room transaction, an exception anywhere in the base
   * implementation rolls back all of its writes. siteId and the list are passed through unchanged.
   */
  @Override
  public Object purgeAndStorePaymentMethods(final int siteId,
      final List<PaymentMethodEntity> paymentMethods, final Continuation<? super Unit> $completion) {
    // Runs the base implementation inside one database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PaymentMethodDaoImpl.super.purgeAndStorePaymentMethods(siteId, paymentMethods, __cont), $completion);
  }

  /**
   * Builds one entity from the cursor's current row by looking up each column by name, so a raw
   * query may select its columns in any order or select only some of them.
   */
  private PaymentMethodEntity __entityCursorConverter_comWeldazaFmaCoreDataCacheEntitiesPaymentMethodEntity(
      final Cursor cursor) {
    final PaymentMethodEntity _entity;
    // getColumnIndex returns -1 for a column missing from the result, and each field then falls
    // back to null for strings or 0 for numbers.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfBillingInfoId = cursor.getColumnIndex("billing_info_id");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfCreditCardType = cursor.getColumnIndex("credit_card_type");
    final int _cursorIndexOfCreditCardLastFourDigits = cursor.getColumnIndex("credit_card_last_four_digits");
    final int _cursorIndexOfExpirationDate = cursor.getColumnIndex("expiration_date");
    final int _cursorIndexOfGiftCardId = cursor.getColumnIndex("gift_card_id");
    final int _cursorIndexOfBalance = cursor.getColumnIndex("balance");
    final int _cursorIndexOfSiteId = cursor.getColumnIndex("site_id");
    final int _cursorIndexOfSiteName = cursor.getColumnIndex("site_name");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final long _tmpBillingInfoId;
    // billing_info_id is read as a primitive long, so it has only the missing-column branch and no
    // isNull check.
    if (_cursorIndexOfBillingInfoId == -1) {
      _tmpBillingInfoId = 0;
    } else {
      _tmpBillingInfoId = cursor.getLong(_cursorIndexOfBillingInfoId);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else if (cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpCreditCardType;
    if (_cursorIndexOfCreditCardType == -1) {
      _tmpCreditCardType = null;
    } else if (cursor.isNull(_cursorIndexOfCreditCardType)) {
      _tmpCreditCardType = null;
    } else {
      _tmpCreditCardType = cursor.getString(_cursorIndexOfCreditCardType);
    }
    final String _tmpCreditCardLastFourDigits;
    if (_cursorIndexOfCreditCardLastFourDigits == -1) {
      _tmpCreditCardLastFourDigits = null;
    } else if (cursor.isNull(_cursorIndexOfCreditCardLastFourDigits)) {
      _tmpCreditCardLastFourDigits = null;
    } else {
      _tmpCreditCardLastFourDigits = cursor.getString(_cursorIndexOfCreditCardLastFourDigits);
    }
    final String _tmpExpirationDate;
    if (_cursorIndexOfExpirationDate == -1) {
      _tmpExpirationDate = null;
    } else if (cursor.isNull(_cursorIndexOfExpirationDate)) {
      _tmpExpirationDate = null;
    } else {
      _tmpExpirationDate = cursor.getString(_cursorIndexOfExpirationDate);
    }
    final String _tmpGiftCardId;
    if (_cursorIndexOfGiftCardId == -1) {
      _tmpGiftCardId = null;
    } else if (cursor.isNull(_cursorIndexOfGiftCardId)) {
      _tmpGiftCardId = null;
    } else {
      _tmpGiftCardId = cursor.getString(_cursorIndexOfGiftCardId);
    }
    final String _tmpBalance;
    if (_cursorIndexOfBalance == -1) {
      _tmpBalance = null;
    } else if (cursor.isNull(_cursorIndexOfBalance)) {
      _tmpBalance = null;
    } else {
      _tmpBalance = cursor.getString(_cursorIndexOfBalance);
    }
    // site_id is read with getInt into an int, while the adapters bind it with bindLong.
    final int _tmpSiteId;
    if (_cursorIndexOfSiteId == -1) {
      _tmpSiteId = 0;
    } else {
      _tmpSiteId = cursor.getInt(_cursorIndexOfSiteId);
    }
    final String _tmpSiteName;
    if (_cursorIndexOfSiteName == -1) {
      _tmpSiteName = null;
    } else if (cursor.isNull(_cursorIndexOfSiteName)) {
      _tmpSiteName = null;
    } else {
      _tmpSiteName = cursor.getString(_cursorIndexOfSiteName);
    }
    // The constructor takes every column except timestamp, which is set afterwards and only when
    // the column is present; otherwise the entity keeps whatever timestamp its constructor gives
    // it.
    _entity = new PaymentMethodEntity(_tmpId,_tmpBillingInfoId,_tmpType,_tmpCreditCardType,_tmpCreditCardLastFourDigits,_tmpExpirationDate,_tmpGiftCardId,_tmpBalance,_tmpSiteId,_tmpSiteName);
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.setTimestamp(_tmpTimestamp);
    }
    return _entity;
  }
}
