/*
 * Stores and reads rows of the wap_global_settings table for GlobalSettingsEntity objects through
 * Room's SQLite layer. The constructor prepares an insert adapter, an update adapter and a shared
 * delete statement once against the given database. insert and update reuse those adapters inside
 * write transactions that CoroutinesRoom runs off the caller's thread. Reads come in two forms
 * over the same SELECT: observeById returns a Flow that re-runs the query whenever the table
 * changes, and getById runs it once as a suspending call. Both read paths turn at most the first
 * matching row into an entity, or yield null when no row has the id.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity;

/**
 * Room implementation of {@link WapGlobalSettingsDao}.
 */
public final class GlobalSettingsDao extends WapGlobalSettingsDao {
  /**
   * The database that every statement, transaction and flow in this class runs against. The
   * adapters built in the constructor are tied to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so inserting a row whose key already exists leaves the stored row as it
   * was. In that case insertAndReturnId gives -1 rather than throwing.
   */
  private final EntityInsertionAdapter<GlobalSettingsEntity> __insertionAdapterOfGlobalSettingsEntity;

  /**
   * Binds every column plus the id used in the WHERE clause. OR IGNORE makes a constraint conflict
   * skip the row instead of aborting, and handle then counts 0 changed rows.
   */
  private final EntityDeletionOrUpdateAdapter<GlobalSettingsEntity> __updateAdapterOfGlobalSettingsEntity;

  /**
   * Clears the whole table. SharedSQLiteStatement lets callers acquire and release one compiled
   * copy instead of recompiling the SQL on each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GlobalSettingsDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalSettingsEntity = new EntityInsertionAdapter<GlobalSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow the column list in order, and bind fills them by
        // position. A new column has to be added to this list and to bind together, or values land
        // in the wrong columns.
        return "INSERT OR IGNORE INTO `wap_global_settings` (`id`,`show_signed_in_visits_only`,`show_visit_class_count`,`defer_add_user`,`hide_facebook_login`,`hide_apple_login`,`hide_google_login`,`hide_home_screen`,`video_tab`,`sync_credit_card_with_profile`,`enable_metrics`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final GlobalSettingsEntity value) {
        // Parameter 1 is the id column, and its value comes from getOwnerId.
        stmt.bindLong(1, value.getOwnerId());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The read paths turn any
        // non-zero value back into true.
        _tmp = value.getShowSignedInVisitsOnly() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShowVisitClassCount() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getDeferAddUser() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getDeferAddUserCopy() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHideAppleLogin() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHideGoogleLogin() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHideHomeScreen() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        // A null value is bound explicitly as SQL NULL in parameter 9, because bindString does not
        // accept null.
        if (value.getFilterValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterValue());
        }
        final int _tmp_7;
        _tmp_7 = value.getSyncCreditCardWithProfile() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getEnableMetrics() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        stmt.bindLong(12, value.getTimestamp());
      }
    };
    this.__updateAdapterOfGlobalSettingsEntity = new EntityDeletionOrUpdateAdapter<GlobalSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets the same twelve columns as the insert, in the same order, and adds a thirteenth
        // placeholder for the row to match.
        return "UPDATE OR IGNORE `wap_global_settings` SET `id` = ?,`show_signed_in_visits_only` = ?,`show_visit_class_count` = ?,`defer_add_user` = ?,`hide_facebook_login` = ?,`hide_apple_login` = ?,`hide_google_login` = ?,`hide_home_screen` = ?,`video_tab` = ?,`sync_credit_card_with_profile` = ?,`enable_metrics` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final GlobalSettingsEntity value) {
        stmt.bindLong(1, value.getOwnerId());
        final int _tmp;
        _tmp = value.getShowSignedInVisitsOnly() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShowVisitClassCount() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getDeferAddUser() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getDeferAddUserCopy() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHideAppleLogin() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHideGoogleLogin() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHideHomeScreen() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        if (value.getFilterValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterValue());
        }
        final int _tmp_7;
        _tmp_7 = value.getSyncCreditCardWithProfile() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getEnableMetrics() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        stmt.bindLong(12, value.getTimestamp());
        // Parameter 13 feeds the WHERE clause. It uses the same getOwnerId value as parameter 1,
        // so an update rewrites the row in place and never moves it to a different id.
        stmt.bindLong(13, value.getOwnerId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wap_global_settings";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column here maps to an integer, long or string, so no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The true flag marks this as a write, and the body opens its own transaction.
   * setTransactionSuccessful must run before endTransaction for the insert to commit. If
   * insertAndReturnId throws, the finally block ends the transaction unmarked and the insert is
   * rolled back.
   */
  @Override
  public Object insert(final GlobalSettingsEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfGlobalSettingsEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final GlobalSettingsEntity entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Starts at 0 and adds the count from handle. For example, updating an entity whose id has
        // no row, or whose update hits an ignored conflict, returns 0.
        int _result = 0;
        __db.beginTransaction();
        try {
          _result += __updateAdapterOfGlobalSettingsEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The statement is acquired and bound once, outside the callable, so every re-run of the flow
   * queries the same id. The flow watches the whole wap_global_settings table, so a write to any
   * row re-runs this query, including a write to a different id.
   */
  @Override
  public Flow<GlobalSettingsEntity> observeById(final int id) {
    final String _sql = "SELECT * FROM wap_global_settings where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"wap_global_settings"}, new Callable<GlobalSettingsEntity>() {
      @Override
      public GlobalSettingsEntity call() throws Exception {
        // Runs the bound statement with no cancellation signal, so a query that has started
        // finishes even if the collector goes away.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. getColumnIndexOrThrow throws if
          // the result lacks a column, which surfaces a schema mismatch instead of reading the
          // wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowSignedInVisitsOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "show_signed_in_visits_only");
          final int _cursorIndexOfShowVisitClassCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_visit_class_count");
          final int _cursorIndexOfDeferAddUser = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_add_user");
          final int _cursorIndexOfHideFacebookLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_facebook_login");
          final int _cursorIndexOfHideAppleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_apple_login");
          final int _cursorIndexOfHideGoogleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_google_login");
          final int _cursorIndexOfHideHomeScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home_screen");
          final int _cursorIndexOfVideoTab = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tab");
          final int _cursorIndexOfSyncCreditCardWithProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_credit_card_with_profile");
          final int _cursorIndexOfEnableMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_metrics");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final GlobalSettingsEntity _result;
          // Only the first row of the result is read, and any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpShowOnlyUserVisits;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowSignedInVisitsOnly);
            // Any non-zero integer counts as true. For example, a stored 1 or 2 reads as true, and
            // 0 reads as false.
            _tmpShowOnlyUserVisits = _tmp != 0;
            final boolean _tmpShowVisitClassCount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowVisitClassCount);
            _tmpShowVisitClassCount = _tmp_1 != 0;
            final boolean _tmpDeferAddUser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeferAddUser);
            _tmpDeferAddUser = _tmp_2 != 0;
            final boolean _tmpHideFacebookLogin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHideFacebookLogin);
            _tmpHideFacebookLogin = _tmp_3 != 0;
            final boolean _tmpHideAppleLogin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideAppleLogin);
            _tmpHideAppleLogin = _tmp_4 != 0;
            final boolean _tmpHideGoogleLogin;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHideGoogleLogin);
            _tmpHideGoogleLogin = _tmp_5 != 0;
            final boolean _tmpHideHomeScreen;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHideHomeScreen);
            _tmpHideHomeScreen = _tmp_6 != 0;
            final String _tmpVideoTab;
            if (_cursor.isNull(_cursorIndexOfVideoTab)) {
              _tmpVideoTab = null;
            } else {
              _tmpVideoTab = _cursor.getString(_cursorIndexOfVideoTab);
            }
            final boolean _tmpSyncCreditCardWithProfile;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSyncCreditCardWithProfile);
            _tmpSyncCreditCardWithProfile = _tmp_7 != 0;
            final boolean _tmpEnableMetrics;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableMetrics);
            _tmpEnableMetrics = _tmp_8 != 0;
            // timestamp is not a constructor argument, so it is read and set after the entity is
            // built. Without the setter call, the returned entity would not carry the stored
            // timestamp.
            _result = new GlobalSettingsEntity(_tmpId, _tmpShowOnlyUserVisits, _tmpShowVisitClassCount, _tmpDeferAddUser, _tmpHideFacebookLogin, _tmpHideAppleLogin, _tmpHideGoogleLogin, _tmpHideHomeScreen, _tmpVideoTab, _tmpSyncCreditCardWithProfile, _tmpEnableMetrics);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            // When no row matches, the flow emits null, so collectors have to handle a missing
            // settings row.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept so the flow can run the
          // query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The flow may run its query many times, so the shared statement cannot be released after
        // one run. It is only handed back when this callable object is finalized.
        _statement.release();
      }
    });
  }

  /**
   * A one-shot read: unlike observeById, it releases the statement in the finally block after its
   * single query.
   */
  @Override
  public Object getById(final int id, final Continuation<? super GlobalSettingsEntity> continuation) {
    final String _sql = "SELECT * FROM wap_global_settings where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this as a plain read, without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GlobalSettingsEntity>() {
      @Override
      public GlobalSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowSignedInVisitsOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "show_signed_in_visits_only");
          final int _cursorIndexOfShowVisitClassCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_visit_class_count");
          final int _cursorIndexOfDeferAddUser = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_add_user");
          final int _cursorIndexOfHideFacebookLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_facebook_login");
          final int _cursorIndexOfHideAppleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_apple_login");
          final int _cursorIndexOfHideGoogleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_google_login");
          final int _cursorIndexOfHideHomeScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home_screen");
          final int _cursorIndexOfVideoTab = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tab");
          final int _cursorIndexOfSyncCreditCardWithProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_credit_card_with_profile");
          final int _cursorIndexOfEnableMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_metrics");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final GlobalSettingsEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpShowOnlyUserVisits;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowSignedInVisitsOnly);
            _tmpShowOnlyUserVisits = _tmp != 0;
            final boolean _tmpShowVisitClassCount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowVisitClassCount);
            _tmpShowVisitClassCount = _tmp_1 != 0;
            final boolean _tmpDeferAddUser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeferAddUser);
            _tmpDeferAddUser = _tmp_2 != 0;
            final boolean _tmpHideFacebookLogin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHideFacebookLogin);
            _tmpHideFacebookLogin = _tmp_3 != 0;
            final boolean _tmpHideAppleLogin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideAppleLogin);
            _tmpHideAppleLogin = _tmp_4 != 0;
            final boolean _tmpHideGoogleLogin;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHideGoogleLogin);
            _tmpHideGoogleLogin = _tmp_5 != 0;
            final boolean _tmpHideHomeScreen;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHideHomeScreen);
            _tmpHideHomeScreen = _tmp_6 != 0;
            final String _tmpVideoTab;
            if (_cursor.isNull(_cursorIndexOfVideoTab)) {
              _tmpVideoTab = null;
            } else {
              _tmpVideoTab = _cursor.getString(_cursorIndexOfVideoTab);
            }
            final boolean _tmpSyncCreditCardWithProfile;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSyncCreditCardWithProfile);
            _tmpSyncCreditCardWithProfile = _tmp_7 != 0;
            final boolean _tmpEnableMetrics;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableMetrics);
            _tmpEnableMetrics = _tmp_8 != 0;
            _result = new GlobalSettingsEntity(_tmpId, _tmpShowOnlyUserVisits, _tmpShowVisitClassCount, _tmpDeferAddUser, _tmpHideFacebookLogin, _tmpHideAppleLogin, _tmpHideGoogleLogin, _tmpHideHomeScreen, _tmpVideoTab, _tmpSyncCreditCardWithProfile, _tmpEnableMetrics);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the statement to Room's shared pool. It must not be touched after this, so
          // release comes after the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }
}
