/*
 * Keeps track of blocked reviews in the blocked_reviews table, where each row holds a review_id,
 * site_id, location_id and timestamp. The constructor builds an insert adapter and an update
 * adapter against the same database. insert and update each run their adapter inside their own
 * write transaction. getBlockedReviewIds runs a read-only query that returns the review ids stored
 * for one site and location pair. Each of these three DAO methods takes a Continuation and hands
 * its work to CoroutinesRoom, which runs the database call off the caller's thread.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BlockedReviewDaoImpl extends BlockedReviewDao {
  /**
   * Every adapter, pooled query and transaction in this class is created against this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Writes all four columns with INSERT OR IGNORE, so a row that breaks a key or constraint is
   * skipped and the stored row is left unchanged.
   */
  private final EntityInsertionAdapter<BlockedReviewEntity> __insertionAdapterOfBlockedReviewEntity;

  private final EntityDeletionOrUpdateAdapter<BlockedReviewEntity> __updateAdapterOfBlockedReviewEntity;

  public BlockedReviewDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockedReviewEntity = new EntityInsertionAdapter<BlockedReviewEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `blocked_reviews` (`review_id`,`site_id`,`location_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final BlockedReviewEntity entity) {
        // A null getter result is bound as SQL NULL instead of a string; the timestamp is a
        // primitive long, so it is always bound.
        if (entity.getReviewId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getReviewId());
        }
        if (entity.getSiteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSiteId());
        }
        if (entity.getLocationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getLocationId());
        }
        stmt.bindLong(4, entity.getTimestamp());
      }
    };
    // The UPDATE sets all four columns and selects the row by review_id, so the entity must carry
    // the id of an existing row.
    this.__updateAdapterOfBlockedReviewEntity = new EntityDeletionOrUpdateAdapter<BlockedReviewEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `blocked_reviews` SET `review_id` = ?,`site_id` = ?,`location_id` = ?,`timestamp` = ? WHERE `review_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final BlockedReviewEntity entity) {
        if (entity.getReviewId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getReviewId());
        }
        if (entity.getSiteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSiteId());
        }
        if (entity.getLocationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getLocationId());
        }
        stmt.bindLong(4, entity.getTimestamp());
        // Placeholder 5 feeds the WHERE clause with the same reviewId bound at placeholder 1, so
        // an update can never change a row's review_id.
        if (entity.getReviewId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getReviewId());
        }
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> emptyBlockedReviewList() {
    return Collections.emptyList();
  }

  /**
   * Returns the review_id of every row whose site and location both match, and an empty list when
   * none do. A null argument binds NULL, and site_id = NULL is never true in SQL, so for example
   * (null, "L1") yields an empty list.
   */
  @Override
  public Object getBlockedReviewIds(final String siteId, final String locationId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT review_id FROM blocked_reviews WHERE site_id = ? AND location_id = ?";
    // Takes a pooled statement sized for two arguments; it is released in the finally block only
    // after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    _argIndex = 2;
    if (locationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locationId);
    }
    // The signal lets Room stop the running query if the calling coroutine is cancelled; passing
    // false means no transaction is opened for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count up front, and a row whose review_id is NULL adds
          // a null element instead of being skipped.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the rowid of the new row, or -1 when OR IGNORE skipped the insert because of a
   * conflict.
   */
  @Override
  public Object insert(final BlockedReviewEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert is committed only after setTransactionSuccessful; if insertAndReturnId
        // throws, endTransaction in the finally block rolls it back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfBlockedReviewEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns how many rows changed: 1 when a row with this review_id exists, and 0 when none does
   * or the update was ignored.
   */
  @Override
  public Object update(final BlockedReviewEntity entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfBlockedReviewEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
