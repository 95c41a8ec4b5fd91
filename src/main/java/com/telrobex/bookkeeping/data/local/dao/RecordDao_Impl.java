/*
 * Reads and writes the records table. List queries come back as flows that re-run their query
 * whenever records changes. Single lookups and the SUM totals run once as suspend calls through
 * CoroutinesRoom, while upsert and the two deletes run inside transactions, so observers re-query
 * after each commit. readEntity turns a cursor row into a RecordEntity, and the insertion adapter
 * binds an entity back in the same twenty-column order as the records table in AppDatabase_Impl.
 * Each query object is taken from Room's pool per call and released after its cursor closes, or
 * when a flow's callable is finalized.
 */
package com.telrobex.bookkeeping.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrobex.bookkeeping.data.local.entity.RecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the records table, written by hand in the form Room generates for RecordDao.
 * Every query text here must stay the same as its @Query in RecordDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDao_Impl implements RecordDao {
  // Runs every query here and owns the transactions; the adapter and both shared statements are
  // compiled against it.
  private final RoomDatabase db;

  // INSERT OR REPLACE makes insert an upsert: a row whose id already exists is replaced whole, so
  // every column, createdAtMillis included, takes the entity's value.
  private final EntityInsertionAdapter<RecordEntity> insertionAdapterOfRecordEntity;

  // Compiled once and reused. acquire returns the cached statement, or a new one while the cached
  // one is in use, and release hands it back.
  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public RecordDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfRecordEntity = new EntityInsertionAdapter<RecordEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twenty columns and twenty placeholders. bind uses indexes 1 to 20 in this same order, so
        // adding a column means changing both.
        return "INSERT OR REPLACE INTO `records` (`id`,`type`,`dateEpochDay`,`amountMinor`,`henHouseId`,`eggCategory`,`sellUnit`,`quantity`,`unitPriceMinor`,`settlement`,`customerName`,`creditPaidMinor`,`parentRecordId`,`feedType`,`itemName`,`flockChangeType`,`flockQuantity`,`remark`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // NOT NULL columns are bound straight from the entity, and every nullable column binds SQL
      // NULL when its value is null.
      @Override
      protected void bind(SupportSQLiteStatement statement, RecordEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindLong(3, entity.getDateEpochDay());
        bindNullableLong(statement, 4, entity.getAmountMinor());
        bindNullableString(statement, 5, entity.getHenHouseId());
        bindNullableString(statement, 6, entity.getEggCategory());
        bindNullableString(statement, 7, entity.getSellUnit());
        // quantity is a REAL column, so a non-null value is bound as a double, while flockQuantity
        // at index 17 is widened to a long.
        if (entity.getQuantity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getQuantity());
        }
        bindNullableLong(statement, 9, entity.getUnitPriceMinor());
        bindNullableString(statement, 10, entity.getSettlement());
        bindNullableString(statement, 11, entity.getCustomerName());
        statement.bindLong(12, entity.getCreditPaidMinor());
        bindNullableString(statement, 13, entity.getParentRecordId());
        bindNullableString(statement, 14, entity.getFeedType());
        bindNullableString(statement, 15, entity.getItemName());
        bindNullableString(statement, 16, entity.getFlockChangeType());
        if (entity.getFlockQuantity() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFlockQuantity());
        }
        bindNullableString(statement, 18, entity.getRemark());
        statement.bindLong(19, entity.getCreatedAtMillis());
        statement.bindLong(20, entity.getUpdatedAtMillis());
      }
    };
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM records WHERE id = ?";
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM records";
      }
    };
  }

  @Override
  public Flow<List<RecordEntity>> observeAll() {
    // Newest day first and, within one day, the later-created record first. For a record of day
    // 19001 and two of day 19000 created at 1000 and 2000, the order is the 19001 record, then the
    // one created at 2000, then the one created at 1000.
    final String _sql = "SELECT * FROM records ORDER BY dateEpochDay DESC, createdAtMillis DESC";
    return observeList(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Flow<List<RecordEntity>> observeFiltered(final String type, final Long startDay,
      final Long endDay) {
    // Each "? IS NULL OR" turns a null argument into a condition that always holds, and both day
    // bounds are inclusive. With type null, startDay 19000 and endDay null, the result is records
    // of any type dated 19000 or later.
    final String _sql = "\n"
        + "        SELECT * FROM records\n"
        + "        WHERE (? IS NULL OR type = ?)\n"
        + "        AND (? IS NULL OR dateEpochDay >= ?)\n"
        + "        AND (? IS NULL OR dateEpochDay <= ?)\n"
        + "        ORDER BY dateEpochDay DESC, createdAtMillis DESC\n"
        + "        ";
    // Six placeholders: type fills 1 and 2, startDay fills 3 and 4, and endDay fills 5 and 6, in
    // the order they occur in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Each named parameter appears twice in the query, so it is bound at two indexes.
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      if (type == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, type);
      }
    }
    for (int _argIndex = 3; _argIndex <= 4; _argIndex++) {
      if (startDay == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, startDay);
      }
    }
    for (int _argIndex = 5; _argIndex <= 6; _argIndex++) {
      if (endDay == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, endDay);
      }
    }
    return observeList(_statement);
  }

  @Override
  public Flow<List<RecordEntity>> observeOpenCreditSales() {
    // A credit sale stays open while its amount exceeds what has been paid. amountMinor 5000 with
    // creditPaidMinor 2000 is listed, but 5000 with 5000 is not. A sale with a null amountMinor
    // never matches, because a comparison with NULL is not true. Oldest day first.
    final String _sql = "SELECT * FROM records WHERE type = 'SELL_EGGS' AND settlement = 'CREDIT' AND amountMinor > creditPaidMinor ORDER BY dateEpochDay ASC";
    return observeList(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Object getById(final String id, final Continuation<? super RecordEntity> $completion) {
    // Returns at most one row by id, and getById yields null when no row matches. The cancellation
    // signal lets a cancelled coroutine abort the query, and the statement is released after the
    // cursor closes.
    final String _sql = "SELECT * FROM records WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<RecordEntity>() {
      @Override
      public RecordEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final RecordEntity entity, final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction dispatcher. The explicit transaction
    // commits only when insert returns; an exception skips setTransactionSuccessful, so
    // endTransaction rolls back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfRecordEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction and released in the outer finally,
        // so it goes back even when the delete throws. An id with no row deletes nothing and
        // raises no error.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
        _stmt.bindString(1, id);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same order as deleteById: the statement is acquired outside the transaction and always
        // released, and the whole table is emptied in one commit.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object sumEggsOnDay(final long day, final Continuation<? super Integer> $completion) {
    // SUM skips rows whose flockQuantity is NULL. Two EGG_PRODUCTION rows of 120 and 80 on the day
    // give 200, and no matching row gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_PRODUCTION' AND dateEpochDay = ?", 1);
    _statement.bindLong(1, day);
    return sumInt(_statement, $completion);
  }

  @Override
  public Object sumEggsForHouseOnDay(final String houseId, final long day,
      final Continuation<? super Integer> $completion) {
    // Bind order follows the placeholders: day at 1, houseId at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_PRODUCTION' AND dateEpochDay = ? AND henHouseId = ?", 2);
    _statement.bindLong(1, day);
    _statement.bindString(2, houseId);
    return sumInt(_statement, $completion);
  }

  @Override
  public Object sumAllProductionEggs(final Continuation<? super Integer> $completion) {
    return sumInt(RoomSQLiteQuery.acquire("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_PRODUCTION' AND isEstimated = 0", 0), $completion);
  }

  @Override
  public Object sumAllLossEggs(final Continuation<? super Integer> $completion) {
    // Totals EGG_LOSS rows across every day and house.
    return sumInt(RoomSQLiteQuery.acquire("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_LOSS'", 0), $completion);
  }

  @Override
  public Object sumFlockChange(final String houseId, final String changeType,
      final Continuation<? super Integer> $completion) {
    // Sums one house's FLOCK_CHANGE rows of a single change type; each changeType gets its own
    // total.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(flockQuantity) FROM records WHERE type = 'FLOCK_CHANGE' AND henHouseId = ? AND flockChangeType = ?", 2);
    _statement.bindString(1, houseId);
    _statement.bindString(2, changeType);
    return sumInt(_statement, $completion);
  }

  @Override
  public Object sumPayments(final long startDay, final long endDay,
      final Continuation<? super Long> $completion) {
    // Both day bounds are inclusive, so startDay 19000 and endDay 19006 cover seven days.
    return sumLong("SELECT SUM(amountMinor) FROM records WHERE type = 'PAYMENT_RECEIVED' AND dateEpochDay >= ? AND dateEpochDay <= ?", startDay, endDay, $completion);
  }

  @Override
  public Object sumCashSales(final long startDay, final long endDay,
      final Continuation<? super Long> $completion) {
    return sumLong("SELECT SUM(amountMinor) FROM records WHERE type = 'SELL_EGGS' AND settlement = 'CASH' AND dateEpochDay >= ? AND dateEpochDay <= ?", startDay, endDay, $completion);
  }

  @Override
  public Object sumCashIncome(final long startDay, final long endDay,
      final Continuation<? super Long> $completion) {
    // AND binds tighter than OR, so the inner condition reads as (SELL_EGGS and CASH) or
    // PAYMENT_RECEIVED, and the outer parentheses apply the date range to both. A CREDIT sale in
    // range is left out. Without the outer parentheses, the range would limit only payments.
    return sumLong("SELECT SUM(amountMinor) FROM records WHERE (type = 'SELL_EGGS' AND settlement = 'CASH' OR type = 'PAYMENT_RECEIVED') AND dateEpochDay >= ? AND dateEpochDay <= ?", startDay, endDay, $completion);
  }

  @Override
  public Object sumExpenses(final long startDay, final long endDay,
      final Continuation<? super Long> $completion) {
    // Only these three types count as expenses; any other type, sales and payments included, is
    // ignored.
    return sumLong("SELECT SUM(amountMinor) FROM records WHERE type IN ('BUY_FEED', 'BUY_MEDICINE', 'OTHER_EXPENSE') AND dateEpochDay >= ? AND dateEpochDay <= ?", startDay, endDay, $completion);
  }

  // The flow re-runs the query after every write to records. The statement is reused by each run
  // and released when the callable is finalized.
  private Flow<List<RecordEntity>> observeList(final RoomSQLiteQuery _statement) {
    // records is the only table watched, so a flow re-runs only after writes to it. The name must
    // also appear in AppDatabase_Impl's invalidation tracker list.
    return CoroutinesRoom.createFlow(db, false, new String[] {"records"}, new Callable<List<RecordEntity>>() {
      @Override
      public List<RecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Sized from the row count; no rows give an empty list, never null.
          final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // SUM yields null when no row matches, so a null column value is returned as null.
  private Object sumInt(final RoomSQLiteQuery _statement,
      final Continuation<? super Integer> $completion) {
    // The statement is released after this one run, so each caller acquires a fresh query object
    // before calling sumInt.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private Object sumLong(final String _sql, final long startDay, final long endDay,
      final Continuation<? super Long> $completion) {
    // Binds startDay to the first placeholder and endDay to the second, so each query passed in
    // must have exactly these two, in the order dateEpochDay >= ? then dateEpochDay <= ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, startDay);
    _statement.bindLong(2, endDay);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Amounts are minor units stored in INTEGER columns, so they are read as a long.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Columns are looked up by name, so a missing column throws instead of reading the wrong field.
  private static RecordEntity readEntity(final Cursor _cursor) {
    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _dateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
    final int _amountMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "amountMinor");
    final int _henHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "henHouseId");
    final int _eggCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "eggCategory");
    final int _sellUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellUnit");
    final int _quantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
    final int _unitPriceMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPriceMinor");
    final int _settlement = CursorUtil.getColumnIndexOrThrow(_cursor, "settlement");
    final int _customerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
    final int _creditPaidMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "creditPaidMinor");
    final int _parentRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentRecordId");
    final int _feedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
    final int _itemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
    final int _flockChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "flockChangeType");
    final int _flockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "flockQuantity");
    final int _remark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
    final int _createdAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
    final int _updatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtMillis");
    // Arguments follow the RecordEntity constructor order. Nullable columns are checked with
    // isNull first because getLong and getInt cannot return null, so a NULL amountMinor becomes
    // null here rather than 0.
    return new RecordEntity(
        _cursor.getString(_id),
        _cursor.getString(_type),
        _cursor.getLong(_dateEpochDay),
        _cursor.isNull(_amountMinor) ? null : _cursor.getLong(_amountMinor),
        _cursor.isNull(_henHouseId) ? null : _cursor.getString(_henHouseId),
        _cursor.isNull(_eggCategory) ? null : _cursor.getString(_eggCategory),
        _cursor.isNull(_sellUnit) ? null : _cursor.getString(_sellUnit),
        _cursor.isNull(_quantity) ? null : _cursor.getDouble(_quantity),
        _cursor.isNull(_unitPriceMinor) ? null : _cursor.getLong(_unitPriceMinor),
        _cursor.isNull(_settlement) ? null : _cursor.getString(_settlement),
        _cursor.isNull(_customerName) ? null : _cursor.getString(_customerName),
        _cursor.getLong(_creditPaidMinor),
        _cursor.isNull(_parentRecordId) ? null : _cursor.getString(_parentRecordId),
        _cursor.isNull(_feedType) ? null : _cursor.getString(_feedType),
        _cursor.isNull(_itemName) ? null : _cursor.getString(_itemName),
        _cursor.isNull(_flockChangeType) ? null : _cursor.getString(_flockChangeType),
        _cursor.isNull(_flockQuantity) ? null : _cursor.getInt(_flockQuantity),
        _cursor.isNull(_remark) ? null : _cursor.getString(_remark),
        _cursor.getLong(_createdAtMillis),
        _cursor.getLong(_updatedAtMillis));
  }

  // Used by bind for nullable text columns: a null value becomes SQL NULL.
  private static void bindNullableString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Does the same for nullable INTEGER columns holding Long values.
  private static void bindNullableLong(SupportSQLiteStatement statement, int index, Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No column needs a type converter, so AppDatabase_Impl registers an empty list for RecordDao.
    return Collections.emptyList();
  }
}
