/*
 * Stores and reads subscriber profile rows in the subscriber_user_profile SQLite table through
 * Room, where each row is addressed by the pair of userId and siteId. The constructor builds
 * reusable statement holders from one database handle. The insert and update adapters each turn an
 * entity into positional bind arguments in the same 26-column order, and the lookup turns a cursor
 * row back into an entity. Each public data method runs its work through CoroutinesRoom.execute as
 * a suspending call, so it returns Object and delivers its result through the given Continuation.
 * One LocalDateConverter instance is shared by both write paths and the read path for the birth
 * date column.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity;

import typeconverter.LocalDateConverter;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements the abstract SubscriberProfileDao on top of the RoomDatabase given to the
 * constructor. Every query, transaction and shared statement in this class goes through that same
 * handle.
 */
public final class SubscriberUserProfileDaoImpl extends SubscriberProfileDao {
  /**
   * Database handle used to open cursors and to begin and end the transactions in insert and
   * update; both write methods also pass it to CoroutinesRoom.execute with inTransaction true.
   */
  private final RoomDatabase __db;

  /**
   * Writes one entity with INSERT OR IGNORE, so a row that would violate a table constraint is
   * skipped instead of raising an error; insertAndReturnId then yields -1 instead of a row ID.
   */
  private final EntityInsertionAdapter<SubscriberClientProfileEntity> __insertionAdapterOfSubscriberClientProfileEntity;

  /**
   * Rewrites all 26 columns of the row matched by the entity's own userId and siteId; OR IGNORE
   * makes a constraint conflict skip the row, so handle reports no change for it.
   */
  private final EntityDeletionOrUpdateAdapter<SubscriberClientProfileEntity> __updateAdapterOfSubscriberClientProfileEntity;

  /**
   * Turns LocalDate birth dates into the text stored in the birthDate column and back again; the
   * insert bind, the update bind and the lookup all use this one instance.
   */
  private final LocalDateConverter __localDateConverter = new LocalDateConverter();

  /**
   * Reusable statement that empties the whole table; as a SharedSQLiteStatement, one compiled
   * statement can be acquired and released again rather than compiled anew for each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable delete filtered on both userId and siteId; as with any SQL equality test, a NULL
   * argument matches no row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  /**
   * Only creates the statement holders; building them runs no SQL, and the queries are prepared
   * against __db when they are used.
   */
  public SubscriberUserProfileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriberClientProfileEntity = new EntityInsertionAdapter<SubscriberClientProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions used in bind below: position 1 is userId, 2 is
        // siteId, and so on up to 26 for timestamp. Adding a column means changing this list, the
        // placeholder count and every bind index together.
        return "INSERT OR IGNORE INTO `subscriber_user_profile` (`userId`,`siteId`,`addressLine`,`birthDate`,`city`,`country`,`email`,`emailOptIn`,`emergencyContactInfoEmail`,`emergencyContactInfoName`,`emergencyContactInfoPhone`,`emergencyContactInfoRelationship`,`firstName`,`gender`,`homePhone`,`isCompany`,`isMale`,`lastName`,`liabilityRelease`,`middleName`,`mobilePhone`,`postalCode`,`referredBy`,`state`,`workPhone`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable strings are bound with bindNull when absent, because Android's bindString rejects
      // null. getIdentityUserId feeds the userId column and getCountryCode feeds the country
      // column, so getter names and column names differ.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SubscriberClientProfileEntity entity) {
        if (entity.getIdentityUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdentityUserId());
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSiteId());
        }
        if (entity.getAddressLine() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAddressLine());
        }
        // Whatever text the converter returns for the birth date is stored, and a null result
        // becomes SQL NULL.
        final String _tmp = __localDateConverter.dateToString(entity.getBirthDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCity());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountryCode());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        // Booleans are stored as integers 1 or 0. The lookup turns any nonzero value back into
        // true.
        final int _tmp_1 = entity.isEmailOptIn() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getEmergencyContactInfoEmail() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmergencyContactInfoEmail());
        }
        if (entity.getEmergencyContactInfoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmergencyContactInfoName());
        }
        if (entity.getEmergencyContactInfoPhone() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmergencyContactInfoPhone());
        }
        if (entity.getEmergencyContactInfoRelationship() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEmergencyContactInfoRelationship());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFirstName());
        }
        if (entity.getGender() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGender());
        }
        if (entity.getHomePhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHomePhone());
        }
        // isCompany and isMale take positions 16 and 17, in the same order as their columns in the
        // INSERT list.
        final int _tmp_2 = entity.isCompany() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.isMale() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        if (entity.getLastName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLastName());
        }
        // liabilityRelease sits between lastName and middleName, so its index 19 must stay in step
        // with the column list above.
        final int _tmp_4 = entity.isLiabilityRelease() ? 1 : 0;
        statement.bindLong(19, _tmp_4);
        if (entity.getMiddleName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMiddleName());
        }
        if (entity.getMobilePhone() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMobilePhone());
        }
        if (entity.getPostalCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPostalCode());
        }
        if (entity.getReferredBy() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getReferredBy());
        }
        if (entity.getState() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getState());
        }
        if (entity.getWorkPhone() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWorkPhone());
        }
        // Timestamp is a primitive long, so it is always bound as a number and never as NULL.
        statement.bindLong(26, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfSubscriberClientProfileEntity = new EntityDeletionOrUpdateAdapter<SubscriberClientProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 26 receive the new values, and positions 27 and 28 receive the WHERE key.
        // Both come from the same entity, so the key columns are rewritten with the values they
        // already hold, and the update never moves a row to another key.
        return "UPDATE OR IGNORE `subscriber_user_profile` SET `userId` = ?,`siteId` = ?,`addressLine` = ?,`birthDate` = ?,`city` = ?,`country` = ?,`email` = ?,`emailOptIn` = ?,`emergencyContactInfoEmail` = ?,`emergencyContactInfoName` = ?,`emergencyContactInfoPhone` = ?,`emergencyContactInfoRelationship` = ?,`firstName` = ?,`gender` = ?,`homePhone` = ?,`isCompany` = ?,`isMale` = ?,`lastName` = ?,`liabilityRelease` = ?,`middleName` = ?,`mobilePhone` = ?,`postalCode` = ?,`referredBy` = ?,`state` = ?,`workPhone` = ?,`timestamp` = ? WHERE `userId` = ? AND `siteId` = ?";
      }

      // Binds the same 26 values as the insertion adapter, then the two key values, giving 28
      // arguments for the 28 placeholders.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SubscriberClientProfileEntity entity) {
        if (entity.getIdentityUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdentityUserId());
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSiteId());
        }
        if (entity.getAddressLine() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAddressLine());
        }
        final String _tmp = __localDateConverter.dateToString(entity.getBirthDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCity());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountryCode());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        final int _tmp_1 = entity.isEmailOptIn() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getEmergencyContactInfoEmail() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmergencyContactInfoEmail());
        }
        if (entity.getEmergencyContactInfoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmergencyContactInfoName());
        }
        if (entity.getEmergencyContactInfoPhone() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmergencyContactInfoPhone());
        }
        if (entity.getEmergencyContactInfoRelationship() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEmergencyContactInfoRelationship());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFirstName());
        }
        if (entity.getGender() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGender());
        }
        if (entity.getHomePhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHomePhone());
        }
        final int _tmp_2 = entity.isCompany() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.isMale() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        if (entity.getLastName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLastName());
        }
        final int _tmp_4 = entity.isLiabilityRelease() ? 1 : 0;
        statement.bindLong(19, _tmp_4);
        if (entity.getMiddleName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMiddleName());
        }
        if (entity.getMobilePhone() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMobilePhone());
        }
        if (entity.getPostalCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPostalCode());
        }
        if (entity.getReferredBy() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getReferredBy());
        }
        if (entity.getState() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getState());
        }
        if (entity.getWorkPhone() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWorkPhone());
        }
        statement.bindLong(26, entity.getTimestamp());
        // The WHERE key is bound from the same getters as positions 1 and 2. A null userId or
        // siteId binds NULL, which never compares equal, so no row is updated and handle reports
        // 0.
        if (entity.getIdentityUserId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getIdentityUserId());
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getSiteId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_user_profile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Parameter 1 takes userId and parameter 2 takes siteId, the same key pair used by the
        // update's WHERE clause and the lookup.
        final String _query = "DELETE FROM subscriber_user_profile WHERE userId = ? AND siteId = ?";
        return _query;
      }
    };
  }

  /**
   * Looks up one profile by userId and siteId and resumes the continuation with the entity, or
   * with null when no row matches. The query runs through CoroutinesRoom.execute with
   * inTransaction false, so it opens no transaction of its own.
   */
  @Override
  public Object getSubscriberProfile(final String userId, final String siteId,
      final Continuation<? super SubscriberClientProfileEntity> continuation) {
    final String _sql = "SELECT * FROM subscriber_user_profile WHERE userId = ? AND siteId = ?";
    // Acquires a pooled query object sized for two arguments. It goes back to the pool through
    // release in the finally block below, so it must not be used after the callable finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as NULL. Because userId = NULL is never true in SQL, the lookup then
    // returns null rather than a row with a null key; the same holds for siteId.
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
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SubscriberClientProfileEntity>() {
      @Override
      public SubscriberClientProfileEntity call() throws Exception {
        // The cursor is opened directly on the pooled statement. Everything read from it is copied
        // into local values before the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before any row is read, so the column order
          // returned by SELECT * does not matter. A column missing from the result makes
          // getColumnIndexOrThrow throw instead of reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "emailOptIn");
          final int _cursorIndexOfEmergencyContactInfoEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoEmail");
          final int _cursorIndexOfEmergencyContactInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoName");
          final int _cursorIndexOfEmergencyContactInfoPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoPhone");
          final int _cursorIndexOfEmergencyContactInfoRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoRelationship");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHomePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "homePhone");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "isMale");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfLiabilityRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "liabilityRelease");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfReferredBy = CursorUtil.getColumnIndexOrThrow(_cursor, "referredBy");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfWorkPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "workPhone");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final SubscriberClientProfileEntity _result;
          // Only the first row is mapped. An empty result leaves _result null, and any further
          // rows with the same key would be left unread.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpAddressLine;
            if (_cursor.isNull(_cursorIndexOfAddressLine)) {
              _tmpAddressLine = null;
            } else {
              _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
            }
            // Birth date is read as raw text first, possibly null, because the converter works on
            // strings rather than on the cursor.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBirthDate);
            }
            // The converter alone decides which LocalDate, or null, the stored text turns into.
            final LocalDate _tmpBirthDate;
            _tmpBirthDate = __localDateConverter.stringToDate(_tmp);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            // Integer flags become booleans by a nonzero test: a stored 1 gives true, 0 gives
            // false, and any other nonzero value such as 2 also gives true.
            final boolean _tmpEmailOptIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmailOptIn);
            _tmpEmailOptIn = _tmp_1 != 0;
            final String _tmpEmergencyContactInfoEmail;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoEmail)) {
              _tmpEmergencyContactInfoEmail = null;
            } else {
              _tmpEmergencyContactInfoEmail = _cursor.getString(_cursorIndexOfEmergencyContactInfoEmail);
            }
            final String _tmpEmergencyContactInfoName;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoName)) {
              _tmpEmergencyContactInfoName = null;
            } else {
              _tmpEmergencyContactInfoName = _cursor.getString(_cursorIndexOfEmergencyContactInfoName);
            }
            final String _tmpEmergencyContactInfoPhone;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoPhone)) {
              _tmpEmergencyContactInfoPhone = null;
            } else {
              _tmpEmergencyContactInfoPhone = _cursor.getString(_cursorIndexOfEmergencyContactInfoPhone);
            }
            final String _tmpEmergencyContactInfoRelationship;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoRelationship)) {
              _tmpEmergencyContactInfoRelationship = null;
            } else {
              _tmpEmergencyContactInfoRelationship = _cursor.getString(_cursorIndexOfEmergencyContactInfoRelationship);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpHomePhone;
            if (_cursor.isNull(_cursorIndexOfHomePhone)) {
              _tmpHomePhone = null;
            } else {
              _tmpHomePhone = _cursor.getString(_cursorIndexOfHomePhone);
            }
            // isCompany and isMale use the same nonzero rule as emailOptIn.
            final boolean _tmpIsCompany;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_2 != 0;
            final boolean _tmpIsMale;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMale);
            _tmpIsMale = _tmp_3 != 0;
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            // liabilityRelease follows the same rule, so a row written by this class always reads
            // back the value it was stored with.
            final boolean _tmpLiabilityRelease;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLiabilityRelease);
            _tmpLiabilityRelease = _tmp_4 != 0;
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpMobilePhone;
            if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpReferredBy;
            if (_cursor.isNull(_cursorIndexOfReferredBy)) {
              _tmpReferredBy = null;
            } else {
              _tmpReferredBy = _cursor.getString(_cursorIndexOfReferredBy);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpWorkPhone;
            if (_cursor.isNull(_cursorIndexOfWorkPhone)) {
              _tmpWorkPhone = null;
            } else {
              _tmpWorkPhone = _cursor.getString(_cursorIndexOfWorkPhone);
            }
            // The constructor takes 25 values, in table column order without timestamp. Java
            // arguments are positional, so this order must match the entity constructor's
            // parameters, whatever the local variables are called.
            _result = new SubscriberClientProfileEntity(_tmpUserId,_tmpSiteId,_tmpAddressLine,_tmpBirthDate,_tmpCity,_tmpCountry,_tmpEmail,_tmpEmailOptIn,_tmpEmergencyContactInfoEmail,_tmpEmergencyContactInfoName,_tmpEmergencyContactInfoPhone,_tmpEmergencyContactInfoRelationship,_tmpFirstName,_tmpGender,_tmpHomePhone,_tmpIsCompany,_tmpIsMale,_tmpLastName,_tmpLiabilityRelease,_tmpMiddleName,_tmpMobilePhone,_tmpPostalCode,_tmpReferredBy,_tmpState,_tmpWorkPhone);
            // Timestamp is not a constructor argument, so it is set afterwards with the long read
            // from the cursor.
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even when mapping throws. A
          // failed read therefore neither leaks the cursor nor keeps the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Inserts one profile inside its own transaction and resumes with the new row ID. Under INSERT
   * OR IGNORE a conflicting row is skipped and the result is -1 rather than an exception.
   */
  @Override
  public Object insert(final SubscriberClientProfileEntity entity,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only after insertAndReturnId returns. If the insert
        // throws, endTransaction in finally ends the transaction without committing it.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSubscriberClientProfileEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates the row whose userId and siteId equal the entity's and resumes with the number of rows
   * changed. For example, this is 1 when one stored row has that key, and 0 when none does or the
   * update was ignored.
   */
  @Override
  public Object update(final SubscriberClientProfileEntity entity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The count starts at zero and adds handle's result for the single entity, so it equals
        // that result.
        int _total = 0;
        __db.beginTransaction();
        try {
          // As in insert, the transaction is marked successful only after handle returns. A thrown
          // error leaves it uncommitted when endTransaction runs.
          _total += __updateAdapterOfSubscriberClientProfileEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns Collections.emptyList, which holds no classes and throws UnsupportedOperationException
   * if a caller tries to add to it.
   */
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
