/*
 * Reads and writes the single Settings row with id 1 in a Room database. The constructor builds an
 * insertion adapter and an update adapter that turn a Settings object into bound SQL parameters.
 * The two writers run those adapters inside a transaction on Room's coroutine executor. The two
 * readers run the same SELECT and map the cursor back into a Settings with identical conversions:
 * one as LiveData that re-runs whenever the Settings table is invalidated, one as a one-shot
 * coroutine call. Booleans are stored as 0/1 integers, and the nullable firstInitialization as
 * NULL, 0 or 1.
 */
package com.github.zentavan.netcodeflix.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.github.zentavan.netcodeflix.database.model.Settings;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl extends SettingsDao {
  // Database shared by both adapters and every query; all reads and writes go through it.
  private final RoomDatabase __db;

  // Reusable INSERT OR REPLACE wrapper: inserting a Settings whose id already exists overwrites
  // that row instead of failing with a constraint error.
  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  // Update wrapper keyed on id; each handle call binds one entity and executes the UPDATE once.
  private final EntityDeletionOrUpdateAdapter<Settings> __updateAdapterOfSettings;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes below: 1 isDarkMode, 2 codeAmount, 3
        // lastUpdateTimestamp, 4 isCurrentlyUpdating, 5 id, 6 firstInitialization.
        return "INSERT OR REPLACE INTO `Settings` (`isDarkMode`,`codeAmount`,`lastUpdateTimestamp`,`isCurrentlyUpdating`,`id`,`firstInitialization`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isDarkMode() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getCodeAmount());
        stmt.bindLong(3, value.getLastUpdateTimestamp());
        final int _tmp_1;
        _tmp_1 = value.isCurrentlyUpdating() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getId());
        // firstInitialization is a nullable Boolean, so null maps to SQL NULL, true to 1 and false
        // to 0, and all three states survive the round trip.
        final Integer _tmp_2;
        if (value.getFirstInitialization() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFirstInitialization() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: index 5 sets it and index 7 selects the row. Both are bound from
        // the same getId(), so the key never changes. OR REPLACE resolves a constraint conflict by
        // replacing the clashing row instead of aborting.
        return "UPDATE OR REPLACE `Settings` SET `isDarkMode` = ?,`codeAmount` = ?,`lastUpdateTimestamp` = ?,`isCurrentlyUpdating` = ?,`id` = ?,`firstInitialization` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        final int _tmp;
        _tmp = value.isDarkMode() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getCodeAmount());
        stmt.bindLong(3, value.getLastUpdateTimestamp());
        final int _tmp_1;
        _tmp_1 = value.isCurrentlyUpdating() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getId());
        final Integer _tmp_2;
        if (value.getFirstInitialization() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFirstInitialization() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        // Fills the WHERE id = ? parameter; if no row has this id, the UPDATE changes nothing and
        // no row is created.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public Object insertSettings(final Settings settings, Continuation<? super Unit> continuation) {
    // The true flag runs this as a write in a transaction on Room's executor. The Continuation
    // makes it a Kotlin suspend function, so the Object return carries either Unit or Kotlin's
    // suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the write all-or-nothing: endTransaction in finally rolls
        // back whenever setTransactionSuccessful was not reached, for example when insert throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSettings.insert(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateSettings(final Settings settings, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds the entity through the update adapter, including the WHERE id, and runs the
          // UPDATE once.
          __updateAdapterOfSettings.handle(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<Settings> getSettingsLiveData() {
    // Only the row with id 1 is ever read, so a Settings written with any other id is never
    // returned by these readers.
    final String _sql = "SELECT * FROM Settings WHERE id = 1";
    // The 0 means the SQL has no placeholders. The pooled statement is released in finalize below
    // rather than after a query, because the LiveData may run the query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the Settings table: each committed write to it invalidates the LiveData, which calls
    // call() again and emits the new result. The false flag means the query runs without a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Settings"}, false, new Callable<Settings>() {
      @Override
      public Settings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name, so they stay correct whatever order SELECT *
          // returns; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfIsDarkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkMode");
          final int _cursorIndexOfCodeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "codeAmount");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimestamp");
          final int _cursorIndexOfIsCurrentlyUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentlyUpdating");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstInitialization = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInitialization");
          final Settings _result;
          // On an empty result, moveToFirst is false and the result is null rather than an
          // exception, so observers must accept null until row 1 exists.
          if(_cursor.moveToFirst()) {
            final boolean _tmpIsDarkMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDarkMode);
            _tmpIsDarkMode = _tmp != 0;
            final int _tmpCodeAmount;
            _tmpCodeAmount = _cursor.getInt(_cursorIndexOfCodeAmount);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpIsCurrentlyUpdating;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrentlyUpdating);
            _tmpIsCurrentlyUpdating = _tmp_1 != 0;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Boolean _tmpFirstInitialization;
            final Integer _tmp_2;
            // NULL is checked before reading, because an int cannot hold null and a direct getInt
            // would lose the unset state.
            if (_cursor.isNull(_cursorIndexOfFirstInitialization)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFirstInitialization);
            }
            if (_tmp_2 == null) {
              _tmpFirstInitialization = null;
            } else {
              // Any non-zero value reads as true, matching the 1 the adapters write.
              _tmpFirstInitialization = _tmp_2 != 0;
            }
            _result = new Settings(_tmpIsDarkMode,_tmpCodeAmount,_tmpLastUpdateTimestamp,_tmpIsCurrentlyUpdating,_tmpId,_tmpFirstInitialization);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when this Callable is garbage-collected, since it may be called
      // any number of times and cannot release the statement after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSettings(Continuation<? super Settings> continuation) {
    final String _sql = "SELECT * FROM Settings WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag makes this a read without a transaction. It runs once on Room's executor and
    // resumes the caller with the Settings, or null when row 1 is absent.
    return CoroutinesRoom.execute(__db, false, new Callable<Settings>() {
      @Override
      public Settings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsDarkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkMode");
          final int _cursorIndexOfCodeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "codeAmount");
          final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimestamp");
          final int _cursorIndexOfIsCurrentlyUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentlyUpdating");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstInitialization = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInitialization");
          final Settings _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpIsDarkMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDarkMode);
            _tmpIsDarkMode = _tmp != 0;
            final int _tmpCodeAmount;
            _tmpCodeAmount = _cursor.getInt(_cursorIndexOfCodeAmount);
            final long _tmpLastUpdateTimestamp;
            _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            final boolean _tmpIsCurrentlyUpdating;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrentlyUpdating);
            _tmpIsCurrentlyUpdating = _tmp_1 != 0;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Boolean _tmpFirstInitialization;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFirstInitialization)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFirstInitialization);
            }
            if (_tmp_2 == null) {
              _tmpFirstInitialization = null;
            } else {
              _tmpFirstInitialization = _tmp_2 != 0;
            }
            _result = new Settings(_tmpIsDarkMode,_tmpCodeAmount,_tmpLastUpdateTimestamp,_tmpIsCurrentlyUpdating,_tmpId,_tmpFirstInitialization);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData reader, the statement is used once, so it is released right away;
          // doing this in finally returns it to the pool even when the read throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // This DAO needs no type converters, because every field is bound and read directly as an SQLite
  // integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
