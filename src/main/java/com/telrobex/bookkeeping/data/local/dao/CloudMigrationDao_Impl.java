/*
 * Records per-scope progress in the cloud_migrations table. upsert saves a scopeKey with its
 * batchUid and a completed flag inside a write transaction. get looks one record up by scopeKey. A
 * later upsert that clashes with an existing row on a unique or primary key replaces that row, so
 * get returns the most recently saved state. A scope that was never saved yields null.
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

import com.telrobex.bookkeeping.data.local.entity.CloudMigrationEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CloudMigrationDao_Impl implements CloudMigrationDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CloudMigrationEntity> insertionAdapterOfCloudMigrationEntity;

  public CloudMigrationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfCloudMigrationEntity = new EntityInsertionAdapter<CloudMigrationEntity>(__db) {
      @Override
      protected String createQuery() {
        // Bind indexes follow this column list: scopeKey 1, batchUid 2, completed 3.
        return "INSERT OR REPLACE INTO `cloud_migrations` (`scopeKey`,`batchUid`,`completed`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CloudMigrationEntity entity) {
        statement.bindString(1, entity.getScopeKey());
        statement.bindString(2, entity.getBatchUid());
        // completed is stored as 1 or 0, and get reads it back as true for any nonzero value.
        final int _tmp = entity.getCompleted() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
  }

  @Override
  public Object upsert(final CloudMigrationEntity record,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        db.beginTransaction();
        try {
          insertionAdapterOfCloudMigrationEntity.insert(record);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String scopeKey,
      final Continuation<? super CloudMigrationEntity> $completion) {
    // The key is bound as a parameter instead of being spliced into the SQL text. LIMIT 1 stops at
    // the first match.
    final String _sql = "SELECT * FROM cloud_migrations WHERE scopeKey = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The key is bound before execute, so the statement is complete by the time the background
    // callable runs.
    _statement.bindString(1, scopeKey);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CloudMigrationEntity>() {
      @Override
      public CloudMigrationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfScopeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scopeKey");
          final int _cursorIndexOfBatchUid = CursorUtil.getColumnIndexOrThrow(_cursor, "batchUid");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final CloudMigrationEntity _result;
          // When no row exists for the scope, moveToFirst is false and the method returns null
          // instead of a default record.
          if (_cursor.moveToFirst()) {
            final String _tmpScopeKey;
            _tmpScopeKey = _cursor.getString(_cursorIndexOfScopeKey);
            final String _tmpBatchUid;
            _tmpBatchUid = _cursor.getString(_cursorIndexOfBatchUid);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            _result = new CloudMigrationEntity(_tmpScopeKey,_tmpBatchUid,_tmpCompleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is used once, so it goes back to Room's pool in the same finally that
          // closes the cursor, even when reading throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, because the strings and the boolean flag are mapped inline.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
