/*
 * Builds LocalDashboardRepository objects by holding three providers and resolving them only when
 * get() runs. The constructor and create() just store the providers. get() then pulls a hen house
 * DAO, a record DAO and a settings DAO and hands them to newInstance, which calls the repository
 * constructor.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalDashboardRepository_Factory implements Factory<LocalDashboardRepository> {
  private final Provider<HenHouseDao> henHouseDaoProvider;

  private final Provider<RecordDao> recordDaoProvider;

  private final Provider<AppSettingsDao> appSettingsDaoProvider;

  public LocalDashboardRepository_Factory(Provider<HenHouseDao> henHouseDaoProvider,
      Provider<RecordDao> recordDaoProvider, Provider<AppSettingsDao> appSettingsDaoProvider) {
    this.henHouseDaoProvider = henHouseDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.appSettingsDaoProvider = appSettingsDaoProvider;
  }

  // Each call builds a new repository. The three providers are queried left to right in argument
  // order, so a null provider fails here with a NullPointerException rather than when the factory
  // is constructed.
  @Override
  public LocalDashboardRepository get() {
    return newInstance(henHouseDaoProvider.get(), recordDaoProvider.get(), appSettingsDaoProvider.get());
  }

  public static LocalDashboardRepository_Factory create(
      Provider<HenHouseDao> henHouseDaoProvider, Provider<RecordDao> recordDaoProvider,
      Provider<AppSettingsDao> appSettingsDaoProvider) {
    return new LocalDashboardRepository_Factory(henHouseDaoProvider, recordDaoProvider, appSettingsDaoProvider);
  }

  public static LocalDashboardRepository newInstance(HenHouseDao henHouseDao,
      RecordDao recordDao, AppSettingsDao appSettingsDao) {
    return new LocalDashboardRepository(henHouseDao, recordDao, appSettingsDao);
  }
}
