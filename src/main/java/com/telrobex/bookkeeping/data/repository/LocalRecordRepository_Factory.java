package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LocalRecordRepository. The record and hen house DAOs are looked up only when get()
 * runs, never at construction.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalRecordRepository_Factory implements Factory<LocalRecordRepository> {
  private final Provider<RecordDao> recordDaoProvider;

  private final Provider<HenHouseDao> henHouseDaoProvider;

  public LocalRecordRepository_Factory(Provider<RecordDao> recordDaoProvider,
      Provider<HenHouseDao> henHouseDaoProvider) {
    this.recordDaoProvider = recordDaoProvider;
    this.henHouseDaoProvider = henHouseDaoProvider;
  }

  @Override
  public LocalRecordRepository get() {
    return newInstance(recordDaoProvider.get(), henHouseDaoProvider.get());
  }

  public static LocalRecordRepository_Factory create(Provider<RecordDao> recordDaoProvider,
      Provider<HenHouseDao> henHouseDaoProvider) {
    return new LocalRecordRepository_Factory(recordDaoProvider, henHouseDaoProvider);
  }

  // Builds the repository directly from DAOs the caller supplies.
  public static LocalRecordRepository newInstance(RecordDao recordDao, HenHouseDao henHouseDao) {
    return new LocalRecordRepository(recordDao, henHouseDao);
  }
}
