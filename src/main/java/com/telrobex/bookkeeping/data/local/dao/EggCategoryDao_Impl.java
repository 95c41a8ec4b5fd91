/*
 * Persists egg categories in the egg_categories table through Room and reads them back as
 * EggCategoryEntity values. Two insert adapters bind the same columns but handle conflicts
 * differently: upsert uses REPLACE to overwrite a clashing row, while insertAll uses IGNORE so
 * that rows already present keep their stored values. observeAll streams the whole sorted list and
 * re-queries whenever the table changes. findByLabel and findById are one-shot lookups that return
 * null when nothing matches. isBuiltIn is stored as 1 or 0 and read back as true for any nonzero
 * value.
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

import com.telrobex.bookkeeping.data.local.entity.EggCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EggCategoryDao_Impl implements EggCategoryDao {
  private final RoomDatabase db;

  // Used by upsert, where the caller's values must win over any clashing stored row.
  private final EntityInsertionAdapter<EggCategoryEntity> insertionAdapterOfEggCategoryEntity;

  // Used by insertAll: a row that clashes with an existing key is skipped silently, without being
  // overwritten and without raising a constraint error.
  private final EntityInsertionAdapter<EggCategoryEntity> insertionAdapterOfEggCategoryEntityIgnore;

  public EggCategoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfEggCategoryEntity = new EntityInsertionAdapter<EggCategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Bind indexes follow this column list: id 1, label 2, isBuiltIn 3, eggsPerBox 4,
        // eggsPerJin 5. The IGNORE adapter below repeats the same order, so any column change must
        // be made in both adapters.
        return "INSERT OR REPLACE INTO `egg_categories` (`id`,`label`,`isBuiltIn`,`eggsPerBox`,`eggsPerJin`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, EggCategoryEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLabel());
        // SQLite has no boolean type, so the flag is written as 1 or 0.
        final int _tmp = entity.isBuiltIn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getEggsPerBox());
        statement.bindLong(5, entity.getEggsPerJin());
      }
    };
    this.insertionAdapterOfEggCategoryEntityIgnore = new EntityInsertionAdapter<EggCategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // For example, if a row with a given id already exists and insertAll passes another entity
        // with that id but different egg counts, the stored counts stay unchanged.
        return "INSERT OR IGNORE INTO `egg_categories` (`id`,`label`,`isBuiltIn`,`eggsPerBox`,`eggsPerJin`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, EggCategoryEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLabel());
        final int _tmp = entity.isBuiltIn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getEggsPerBox());
        statement.bindLong(5, entity.getEggsPerJin());
      }
    };
  }

  @Override
  public Object upsert(final EggCategoryEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // REPLACE deletes the clashing row and inserts the new one, so every column takes the
          // entity's value.
          insertionAdapterOfEggCategoryEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<EggCategoryEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The rows are inserted one at a time inside one transaction. If any insert throws, none
          // of them commit. An empty list commits nothing. If the list holds two entities with the
          // same id, the first is kept and the second is ignored.
          insertionAdapterOfEggCategoryEntityIgnore.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<EggCategoryEntity>> observeAll() {
    // Built-in categories come first, because 1 sorts before 0 in DESC order. Each group is then
    // ordered by label, ignoring letter case.
    final String _sql = "SELECT * FROM egg_categories ORDER BY isBuiltIn DESC, label COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each change to egg_categories re-runs the callable, so the flow emits a fresh full list,
    // which may be empty but is never null.
    return CoroutinesRoom.createFlow(db, false, new String[] {"egg_categories"}, new Callable<List<EggCategoryEntity>>() {
      @Override
      public List<EggCategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsBuiltIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuiltIn");
          final int _cursorIndexOfEggsPerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerBox");
          final int _cursorIndexOfEggsPerJin = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerJin");
          // The list is presized to the row count so it does not regrow while the cursor is
          // drained.
          final List<EggCategoryEntity> _result = new ArrayList<EggCategoryEntity>(_cursor.getCount());
          // The cursor starts before the first row, so an empty table skips the loop and returns
          // an empty list.
          while (_cursor.moveToNext()) {
            final EggCategoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final boolean _tmpIsBuiltIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBuiltIn);
            _tmpIsBuiltIn = _tmp != 0;
            final int _tmpEggsPerBox;
            _tmpEggsPerBox = _cursor.getInt(_cursorIndexOfEggsPerBox);
            final int _tmpEggsPerJin;
            _tmpEggsPerJin = _cursor.getInt(_cursorIndexOfEggsPerJin);
            _item = new EggCategoryEntity(_tmpId,_tmpLabel,_tmpIsBuiltIn,_tmpEggsPerBox,_tmpEggsPerJin);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept for every re-run of the flow and goes back to the pool only when
      // this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findByLabel(final String label,
      final Continuation<? super EggCategoryEntity> $completion) {
    // COLLATE NOCASE makes "Brown" match a stored "brown", though SQLite's NOCASE folds only ASCII
    // letters. Nothing here makes labels unique, so when several rows match, LIMIT 1 returns one
    // of them with no guaranteed order.
    final String _sql = "SELECT * FROM egg_categories WHERE label = ? COLLATE NOCASE LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, label);
    // Ties the query to coroutine cancellation, so an abandoned lookup can stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<EggCategoryEntity>() {
      @Override
      public EggCategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsBuiltIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuiltIn");
          final int _cursorIndexOfEggsPerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerBox");
          final int _cursorIndexOfEggsPerJin = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerJin");
          final EggCategoryEntity _result;
          // When nothing matches, moveToFirst is false and the method returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final boolean _tmpIsBuiltIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBuiltIn);
            _tmpIsBuiltIn = _tmp != 0;
            final int _tmpEggsPerBox;
            _tmpEggsPerBox = _cursor.getInt(_cursorIndexOfEggsPerBox);
            final int _tmpEggsPerJin;
            _tmpEggsPerJin = _cursor.getInt(_cursorIndexOfEggsPerJin);
            _result = new EggCategoryEntity(_tmpId,_tmpLabel,_tmpIsBuiltIn,_tmpEggsPerBox,_tmpEggsPerJin);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This one-shot statement is not reused, so it is released here, even when reading
          // throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final String id, final Continuation<? super EggCategoryEntity> $completion) {
    // Unlike findByLabel, this match has no NOCASE clause, so it follows the id column's own
    // collation.
    final String _sql = "SELECT * FROM egg_categories WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<EggCategoryEntity>() {
      @Override
      public EggCategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsBuiltIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuiltIn");
          final int _cursorIndexOfEggsPerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerBox");
          final int _cursorIndexOfEggsPerJin = CursorUtil.getColumnIndexOrThrow(_cursor, "eggsPerJin");
          final EggCategoryEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final boolean _tmpIsBuiltIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBuiltIn);
            _tmpIsBuiltIn = _tmp != 0;
            final int _tmpEggsPerBox;
            _tmpEggsPerBox = _cursor.getInt(_cursorIndexOfEggsPerBox);
            final int _tmpEggsPerJin;
            _tmpEggsPerJin = _cursor.getInt(_cursorIndexOfEggsPerJin);
            _result = new EggCategoryEntity(_tmpId,_tmpLabel,_tmpIsBuiltIn,_tmpEggsPerBox,_tmpEggsPerJin);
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

  // Empty because all five columns are plain strings, ints or a boolean mapped inline, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
