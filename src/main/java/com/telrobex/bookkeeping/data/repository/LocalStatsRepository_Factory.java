/*
 * Supplies LocalStatsRepository objects from a record DAO provider and a hen house DAO provider.
 * Both are resolved only inside get() and passed through newInstance to the repository
 * constructor.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalStatsRepository_Factory implements Factory<LocalStatsRepository> {
  private final Provider<RecordDao> recordDaoProvider;

  private final Provider<HenHouseDao> henHouseDaoProvider;

  public LocalStatsRepository_Factory(Provider<RecordDao> recordDaoProvider,
      Provider<HenHouseDao> henHouseDaoProvider) {
    this.recordDaoProvider = recordDaoProvider;
    this.henHouseDaoProvider = henHouseDaoProvider;
  }

  // Each call yields a new repository. The record DAO is requested before the hen house DAO, and
  // both are passed positionally in the constructor's parameter order.
  @Override
  public LocalStatsRepository get() {
    return newInstance(recordDaoProvider.get(), henHouseDaoProvider.get());
  }

  public static LocalStatsRepository_Factory create(Provider<RecordDao> recordDaoProvider,
      Provider<HenHouseDao> henHouseDaoProvider) {
    return new LocalStatsRepository_Factory(recordDaoProvider, henHouseDaoProvider);
  }

  public static LocalStatsRepository newInstance(RecordDao recordDao, HenHouseDao henHouseDao) {
    return new LocalStatsRepository(recordDao, henHouseDao);
  }
}
