package com.telrobex.bookkeeping.di;

import com.telrobex.bookkeeping.data.local.AppDatabase;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the record DAO obtained from the AppDatabase supplied by dbProvider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseModule_ProvideRecordDaoFactory implements Factory<RecordDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideRecordDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RecordDao get() {
    return provideRecordDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideRecordDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideRecordDaoFactory(dbProvider);
  }

  // A null from DatabaseModule.provideRecordDao throws NullPointerException here instead of
  // surfacing later in a caller.
  public static RecordDao provideRecordDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRecordDao(db));
  }
}
