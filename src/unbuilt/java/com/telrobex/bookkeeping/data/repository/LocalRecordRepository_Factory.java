package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LocalRecordRepository. The record DAO is looked up only when get() runs, never at
 * construction.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalRecordRepository_Factory implements Factory<LocalRecordRepository> {
  private final Provider<RecordDao> recordDaoProvider;

  public LocalRecordRepository_Factory(Provider<RecordDao> recordDaoProvider) {
    this.recordDaoProvider = recordDaoProvider;
  }

  @Override
  public LocalRecordRepository get() {
    return newInstance(recordDaoProvider.get());
  }

  public static LocalRecordRepository_Factory create(Provider<RecordDao> recordDaoProvider) {
    return new LocalRecordRepository_Factory(recordDaoProvider);
  }

  // Builds the repository directly from a DAO the caller supplies.
  public static LocalRecordRepository newInstance(RecordDao recordDao) {
    return new LocalRecordRepository(recordDao);
  }
}
