/*
 * Stores, updates, deletes and observes rows of the subscriber_tab table through Room for
 * SubscriberTabDao. Rows are keyed by site_id together with tab_id. One IntegerListConverter
 * instance turns the group id list into a single text column on write and back into a list on
 * read. Writes run in transactions and resume the caller through a Continuation, while observeRaw
 * returns a Flow that re-runs a caller-supplied query whenever Room sees the table change. A
 * shared cursor mapper accepts queries that select only some of the columns.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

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

import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity;

import converters.IntegerListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class SubscriberTabDao2 extends SubscriberTabDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriberTabEntity> __insertionAdapterOfSubscriberTabEntity;

  /**
   * One converter instance serves the insert adapter, the update adapter and the cursor mapper, so
   * all three encode and decode type_group_ids the same way.
   */
  private final IntegerListConverter converter = new IntegerListConverter();

  private final EntityDeletionOrUpdateAdapter<SubscriberTabEntity> __updateAdapterOfSubscriberTabEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySite;

  public SubscriberTabDao2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Uses INSERT OR IGNORE, so a row whose key already exists is skipped and the stored row kept.
    this.__insertionAdapterOfSubscriberTabEntity = new EntityInsertionAdapter<SubscriberTabEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `subscriber_tab` (`tab_id`,`consumer_mode_name`,`sort_order`,`is_reservation`,`is_enrollment`,`is_appointment`,`type_group_ids`,`tab_data`,`site_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions follow the column list in the INSERT text, and the entity's getters map onto
      // differently named columns: getId to tab_id, getTitle to consumer_mode_name and getOrder to
      // sort_order.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SubscriberTabEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        statement.bindLong(3, entity.getOrder());
        // SQLite has no boolean type, so each flag is stored as 1 or 0; for example, isClasses()
        // returning true writes 1 into is_reservation.
        final int _tmp = entity.isClasses() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isEnrollments() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isAppointments() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // A null result from the converter is stored as SQL NULL rather than as text.
        final String _tmp_3 = converter.toDelimitedString(entity.getGroupIds());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        if (entity.getData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getData());
        }
        statement.bindLong(9, entity.getSiteId());
        statement.bindLong(10, entity.getTimestamp());
      }
    };
    // Matches the row on both site_id and tab_id, so the same tab id under a different site is a
    // separate row that this update leaves alone.
    this.__updateAdapterOfSubscriberTabEntity = new EntityDeletionOrUpdateAdapter<SubscriberTabEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR IGNORE `subscriber_tab` SET `tab_id` = ?,`consumer_mode_name` = ?,`sort_order` = ?,`is_reservation` = ?,`is_enrollment` = ?,`is_appointment` = ?,`type_group_ids` = ?,`tab_data` = ?,`site_id` = ?,`timestamp` = ? WHERE `site_id` = ? AND `tab_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SubscriberTabEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        statement.bindLong(3, entity.getOrder());
        final int _tmp = entity.isClasses() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isEnrollments() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isAppointments() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final String _tmp_3 = converter.toDelimitedString(entity.getGroupIds());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        if (entity.getData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getData());
        }
        statement.bindLong(9, entity.getSiteId());
        statement.bindLong(10, entity.getTimestamp());
        // Key columns of the WHERE clause
        statement.bindLong(11, entity.getSiteId());
        statement.bindLong(12, entity.getId());
      }
    };
    // Compiled once and shared; deleteBySite acquires it, binds the site id and releases it after
    // each run.
    this.__preparedStmtOfDeleteBySite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_tab WHERE site_id = ?";
        return _query;
      }
    };
  }

  /**
   * getColumnIndex returns -1 for a column that the query did not select, so a partial projection
   * yields 0, false or null for that field instead of throwing.
   */
  @NonNull
  private SubscriberTabEntity __entityCursorConverter_comWeldazaFmaCoreDataCacheEntitiesSubscriberTabEntity(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfTabId = cursor.getColumnIndex("tab_id");
    final int _cursorIndexOfConsumerModeName = cursor.getColumnIndex("consumer_mode_name");
    final int _cursorIndexOfSortOrder = cursor.getColumnIndex("sort_order");
    final int _cursorIndexOfIsReservation = cursor.getColumnIndex("is_reservation");
    final int _cursorIndexOfIsEnrollment = cursor.getColumnIndex("is_enrollment");
    final int _cursorIndexOfIsAppointment = cursor.getColumnIndex("is_appointment");
    final int _cursorIndexOfTypeGroupIds = cursor.getColumnIndex("type_group_ids");
    final int _cursorIndexOfTabData = cursor.getColumnIndex("tab_data");
    final int _cursorIndexOfSiteId = cursor.getColumnIndex("site_id");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final int _tmpTabId;
    if (_cursorIndexOfTabId == -1) {
      _tmpTabId = 0;
    } else {
      _tmpTabId = cursor.getInt(_cursorIndexOfTabId);
    }
    final String _tmpConsumerModeName;
    // Text fields fall back to null both when the column is missing and when its stored value is
    // SQL NULL.
    if (_cursorIndexOfConsumerModeName == -1 || cursor.isNull(_cursorIndexOfConsumerModeName)) {
      _tmpConsumerModeName = null;
    } else {
      _tmpConsumerModeName = cursor.getString(_cursorIndexOfConsumerModeName);
    }
    final int _tmpSortOrder;
    if (_cursorIndexOfSortOrder == -1) {
      _tmpSortOrder = 0;
    } else {
      _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
    }
    final boolean _tmpIsReservation;
    if (_cursorIndexOfIsReservation == -1) {
      _tmpIsReservation = false;
    } else {
      // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
      _tmpIsReservation = cursor.getInt(_cursorIndexOfIsReservation) != 0;
    }
    final boolean _tmpIsEnrollment;
    if (_cursorIndexOfIsEnrollment == -1) {
      _tmpIsEnrollment = false;
    } else {
      _tmpIsEnrollment = cursor.getInt(_cursorIndexOfIsEnrollment) != 0;
    }
    final boolean _tmpIsAppointment;
    if (_cursorIndexOfIsAppointment == -1) {
      _tmpIsAppointment = false;
    } else {
      _tmpIsAppointment = cursor.getInt(_cursorIndexOfIsAppointment) != 0;
    }
    final List<Integer> _tmpTypeGroupIds;
    // A missing column gives a null list without calling the converter. A present but NULL column
    // passes null to converter.fromString, and whatever that returns is used as is.
    if (_cursorIndexOfTypeGroupIds == -1) {
      _tmpTypeGroupIds = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfTypeGroupIds)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfTypeGroupIds);
      }
      _tmpTypeGroupIds = converter.fromString(_tmp);
    }
    final String _tmpTabData;
    if (_cursorIndexOfTabData == -1 || cursor.isNull(_cursorIndexOfTabData)) {
      _tmpTabData = null;
    } else {
      _tmpTabData = cursor.getString(_cursorIndexOfTabData);
    }
    final long _tmpSiteId;
    if (_cursorIndexOfSiteId == -1) {
      _tmpSiteId = 0L;
    } else {
      _tmpSiteId = cursor.getLong(_cursorIndexOfSiteId);
    }
    final SubscriberTabEntity _entity = new SubscriberTabEntity(_tmpTabId,_tmpConsumerModeName,_tmpSortOrder,_tmpIsReservation,_tmpIsEnrollment,_tmpIsAppointment,_tmpTypeGroupIds,_tmpTabData,_tmpSiteId);
    // The timestamp is not a constructor argument, so when the query omits it the entity keeps the
    // timestamp it was constructed with.
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.setTimestamp(_tmpTimestamp);
    }
    return _entity;
  }

  // Runs the base implementation inside the transaction opened by upsertAll
  private Object insertAllInTransaction(
      @NonNull final List<? extends SubscriberTabEntity> param,
      @NonNull final Continuation<? super Unit> para) {
    // Calls the inherited upsertAll through super, because calling upsertAll on this object would
    // re-enter the override below and recurse without end.
    return SubscriberTabDao2.super.upsertAll(param, para);
  }

  @Override
  public Object upsertAll(@NonNull final List<? extends SubscriberTabEntity> param,
      @NonNull final Continuation<? super Unit> p1) {

    // The inherited batch runs inside one transaction that commits only if the lambda completes
    // normally, so a failure part way rolls back every row it wrote.
    return RoomDatabaseKt.withTransaction(this.__db,(Function1<Continuation<? super Unit>, Object>)(Continuation<? super Unit> __cont) ->{
      return SubscriberTabDao2.this.insertAllInTransaction(param, __cont);
    }, p1);
  }

  @Override
  public Object deleteBySite(final long siteId,
      @NonNull final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySite.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, siteId);
        __db.beginTransaction();
        try {
          // The deleted-row count is discarded, and callers get Unit whether zero or many rows
          // went.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Without setTransactionSuccessful, ending the transaction rolls back the delete; the
          // statement is released either way so the next call can acquire it.
          __db.endTransaction();
          __preparedStmtOfDeleteBySite.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  @NonNull
  protected Flow<List<SubscriberTabEntity>> observeRaw(final SqlQuery query) {
    // The SqlQuery is used directly as a SupportSQLiteQuery, so its SQL and arguments run
    // unchanged.
    final SupportSQLiteQuery _statement = query;
    // Room re-runs the callable and emits a fresh list each time a write invalidates
    // subscriber_tab; changes to any other table the query reads do not cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"subscriber_tab"}, new Callable<List<SubscriberTabEntity>>() {
      @Override
      @NonNull
      public List<SubscriberTabEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SubscriberTabEntity> _result = new ArrayList<SubscriberTabEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubscriberTabEntity _item;
            // Every row goes through the shared mapper, which is why a caller's query may select
            // any subset of the columns.
            _item = __entityCursorConverter_comWeldazaFmaCoreDataCacheEntitiesSubscriberTabEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object insert(@NonNull final SubscriberTabEntity item,
      @NonNull final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the new row id, or -1 when OR IGNORE skipped a row whose site
          // and tab key already exist.
          final Long _result = __insertionAdapterOfSubscriberTabEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(@NonNull final SubscriberTabEntity item,
      @NonNull final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns 1 when a row with the same site_id and tab_id was found and 0 when none
          // was.
          final int _total = __updateAdapterOfSubscriberTabEntity.handle(item);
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
    // Returns an empty list; this class creates its IntegerListConverter itself as a field.
    return Collections.emptyList();
  }
}
