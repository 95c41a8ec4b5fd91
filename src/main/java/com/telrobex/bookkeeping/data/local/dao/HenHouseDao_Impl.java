/*
 * Implements HenHouseDao against the Room database's hen_houses table. Writes run as suspend calls
 * through CoroutinesRoom.execute inside a transaction. getById maps at most one row, and
 * observeAll returns a Flow that re-runs its query when the table changes. The constructor builds
 * one insertion adapter and two shared DELETE statements, which the write methods borrow and
 * return on each call. Every read copies the same seven columns, by name, into a new
 * HenHouseEntity, so the argument order in each constructor call must stay in step with that
 * class.
 */
package com.telrobex.bookkeeping.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrobex.bookkeeping.data.local.entity.HenHouseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HenHouseDao_Impl implements HenHouseDao {
  // The database that every statement and transaction here runs against; the constructor binds the
  // adapter and both shared statements to it.
  private final RoomDatabase __db;

  // Built once so upsert can reuse the same compiled insert statement on every call.
  private final EntityInsertionAdapter<HenHouseEntity> __insertionAdapterOfHenHouseEntity;

  // Shared DELETE by id. Callers must acquire it, bind, execute and release it, because the same
  // compiled statement is reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared DELETE of every row; it takes no arguments, so nothing is bound before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HenHouseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHenHouseEntity = new EntityInsertionAdapter<HenHouseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes this an upsert: in SQLite, a row that conflicts on a primary key or
        // unique constraint is removed and the new row is inserted in its place. bind below fills
        // the seven placeholders in this exact column order.
        return "INSERT OR REPLACE INTO `hen_houses` (`id`,`name`,`breed`,`eggCategory`,`stockCount`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HenHouseEntity entity) {
        // Indexes start at 1 and follow the column list in createQuery. For example, index 5 is
        // stockCount and index 6 is createdAtMillis, so reordering only one side writes values
        // into the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getBreed());
        statement.bindString(4, entity.getEggCategory());
        statement.bindLong(5, entity.getStockCount());
        statement.bindLong(6, entity.getCreatedAtMillis());
        statement.bindLong(7, entity.getUpdatedAtMillis());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM hen_houses WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM hen_houses";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final HenHouseEntity entity, final Continuation<? super Unit> $completion) {
    // The true flag tells Room that the block runs inside a transaction, so it uses its
    // transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHenHouseEntity.insert(entity);
          // Marking success before endTransaction is what commits. If insert throws, this line is
          // skipped and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is borrowed for this call only. The outer finally releases it even
        // when the delete fails, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Deleting an id that has no row changes nothing and is not an error; the count of
            // affected rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Follows the same acquire, transaction and release sequence as deleteById, with no
        // argument to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Oldest first, as HenHouseDao declares. An empty table emits an empty list, not null.
  @Override
  public Flow<List<HenHouseEntity>> observeAll() {
    final String _sql = "SELECT * FROM hen_houses ORDER BY createdAtMillis ASC";
    // The query takes zero arguments. This query object is kept across every re-run of the flow
    // and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call() whenever a write invalidates hen_houses, so every upsert or delete above
    // produces a fresh list. The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"hen_houses"}, new Callable<List<HenHouseEntity>>() {
      @Override
      @NonNull
      public List<HenHouseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * does not fix their positions; a missing
          // column throws rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBreed = CursorUtil.getColumnIndexOrThrow(_cursor, "breed");
          final int _cursorIndexOfEggCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "eggCategory");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stockCount");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          // Sized from the row count so the list does not grow while it fills.
          final List<HenHouseEntity> _result = new ArrayList<HenHouseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HenHouseEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpBreed;
            _tmpBreed = _cursor.getString(_cursorIndexOfBreed);
            final String _tmpEggCategory;
            _tmpEggCategory = _cursor.getString(_cursorIndexOfEggCategory);
            final int _tmpStockCount;
            _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _item = new HenHouseEntity(_tmpId,_tmpName,_tmpBreed,_tmpEggCategory,_tmpStockCount,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement must outlive individual queries because the flow may query many times. It
        // goes back to Room's pool only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getById(final String id, final Continuation<? super HenHouseEntity> $completion) {
    // LIMIT 1 stops the lookup at the first matching row.
    final String _sql = "SELECT * FROM hen_houses WHERE id = ? LIMIT 1";
    // Unlike in observeAll, this statement is used once, so call() releases it in its finally
    // block right after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HenHouseEntity>() {
      @Override
      @Nullable
      public HenHouseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBreed = CursorUtil.getColumnIndexOrThrow(_cursor, "breed");
          final int _cursorIndexOfEggCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "eggCategory");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stockCount");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final int _cursorIndexOfUpdatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
          final HenHouseEntity _result;
          // An unknown id leaves the cursor empty, so the method resolves to null instead of
          // throwing; for example, getById on a deleted id returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpBreed;
            _tmpBreed = _cursor.getString(_cursorIndexOfBreed);
            final String _tmpEggCategory;
            _tmpEggCategory = _cursor.getString(_cursorIndexOfEggCategory);
            final int _tmpStockCount;
            _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            final long _tmpUpdatedAtMillis;
            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAtMillis);
            _result = new HenHouseEntity(_tmpId,_tmpName,_tmpBreed,_tmpEggCategory,_tmpStockCount,_tmpCreatedAtMillis,_tmpUpdatedAtMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
