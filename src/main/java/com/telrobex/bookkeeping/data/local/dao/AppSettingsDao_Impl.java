/*
 * Stores and reads one app-settings row in the app_settings table through Room, offering
 * suspend-style methods that take a Continuation and a Flow. upsert writes the whole row inside a
 * write transaction with INSERT OR REPLACE. observe and get both read only the row whose id is 1
 * and map its columns back into an AppSettingsEntity, or into null if that row is absent. Booleans
 * are stored as 1 or 0 and read back as true for any nonzero value. observe re-runs its query
 * whenever app_settings changes, while get runs it once.
 */
package com.telrobex.bookkeeping.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrobex.bookkeeping.data.local.entity.AppSettingsEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppSettingsDao_Impl implements AppSettingsDao {
  // Every method runs its work through this handle, so all reads and writes here go to the same
  // Room database.
  private final RoomDatabase db;

  // Built once and reused by upsert; it compiles the statement from createQuery and fills it
  // through bind for each entity.
  private final EntityInsertionAdapter<AppSettingsEntity> insertionAdapterOfAppSettingsEntity;

  public AppSettingsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfAppSettingsEntity = new EntityInsertionAdapter<AppSettingsEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order must match the bind indexes below: id 1, eggsPerBox 2, eggsPerJin 3,
        // demoSeeded 4, onboardingComplete 5, updatedAtMillis 6. With OR REPLACE, a save that
        // clashes with an existing row on a unique or primary key overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `app_settings` (`id`,`eggsPerBox`,`eggsPerJin`,`demoSeeded`,`onboardingComplete`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AppSettingsEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEggsPerBox());
        statement.bindLong(3, entity.getEggsPerJin());
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        final int _tmp = entity.getDemoSeeded() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getOnboardingComplete() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, entity.getUpdatedAtMillis());
      }
    };
  }

  @Override
  public Object upsert(final AppSettingsEntity entity, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable in its transaction context, so the suspend call
    // resumes only after the write has committed or thrown.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        db.beginTransaction();
        try {
          insertionAdapterOfAppSettingsEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<AppSettingsEntity> observe() {
    // Only id 1 is read, so a settings entity upserted under any other id is stored but never
    // returned by observe or get.
    final String _sql = "SELECT * FROM app_settings WHERE id = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what Room watches: each write to app_settings re-runs the callable,
    // and the flow emits a fresh entity, or null if the row is gone.
    return CoroutinesRoom.createFlow(db, false, new String[] {"app_settings"}, new Callable<AppSettingsEntity>() {
      @Override
      public AppSettingsEntity call() throws Exception {
        // getColumnIndexOrThrow raises an exception if a column is missing from the result, rather
        // than reading a wrong index.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEggsPerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerBox");
          final int _cursorIndexOfEggsPerJin = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerJin");
          final int _cursorIndexOfDemoSeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "demoSeeded");
          final int _cursorIndexOfOnboardingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingComplete");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final AppSettingsEntity _result;
          // On an empty result moveToFirst returns false, and that is how a missing settings row
          // becomes a null value.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEggsPerBox;
            _tmpEggsPerBox = _cursor.getInt(_cursorIndexOfEggsPerBox);
            final int _tmpEggsPerJin;
            _tmpEggsPerJin = _cursor.getInt(_cursorIndexOfEggsPerJin);
            final boolean _tmpDemoSeeded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDemoSeeded);
            _tmpDemoSeeded = _tmp != 0;
            final boolean _tmpOnboardingComplete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnboardingComplete);
            _tmpOnboardingComplete = _tmp_1 != 0;
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new AppSettingsEntity(_tmpId,_tmpEggsPerBox,_tmpEggsPerJin,_tmpDemoSeeded,_tmpOnboardingComplete,_tmpUpdatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every re-run of the flow, so it cannot be released after one
      // query. It goes back to Room's pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final Continuation<? super AppSettingsEntity> $completion) {
    final String _sql = "SELECT * FROM app_settings WHERE id = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AppSettingsEntity>() {
      @Override
      public AppSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEggsPerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerBox");
          final int _cursorIndexOfEggsPerJin = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerJin");
          final int _cursorIndexOfDemoSeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "demoSeeded");
          final int _cursorIndexOfOnboardingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingComplete");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final AppSettingsEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEggsPerBox;
            _tmpEggsPerBox = _cursor.getInt(_cursorIndexOfEggsPerBox);
            final int _tmpEggsPerJin;
            _tmpEggsPerJin = _cursor.getInt(_cursorIndexOfEggsPerJin);
            final boolean _tmpDemoSeeded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDemoSeeded);
            _tmpDemoSeeded = _tmp != 0;
            final boolean _tmpOnboardingComplete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnboardingComplete);
            _tmpOnboardingComplete = _tmp_1 != 0;
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new AppSettingsEntity(_tmpId,_tmpEggsPerBox,_tmpEggsPerJin,_tmpDemoSeeded,_tmpOnboardingComplete,_tmpUpdatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // get runs once, so the pooled statement is released right after the cursor closes, even
          // if reading threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column is converted inline, so no type converters are registered for this
  // DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
