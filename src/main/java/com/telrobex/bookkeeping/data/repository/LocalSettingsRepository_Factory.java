/*
 * Supplies LocalSettingsRepository objects from four providers: the settings, hen house and record
 * DAOs plus a DemoDataSeeder. The constructor and create() only store the providers, so no DAO or
 * seeder is obtained until get() runs. get() then resolves all four and passes them through
 * newInstance to the repository constructor.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;
import com.telrobex.bookkeeping.data.seed.DemoDataSeeder;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalSettingsRepository_Factory implements Factory<LocalSettingsRepository> {
  private final Provider<AppSettingsDao> appSettingsDaoProvider;

  private final Provider<HenHouseDao> henHouseDaoProvider;

  private final Provider<RecordDao> recordDaoProvider;

  // Unlike the other three fields, this provider yields a collaborator object rather than a DAO,
  // and it is the last one resolved in get().
  private final Provider<DemoDataSeeder> demoDataSeederProvider;

  public LocalSettingsRepository_Factory(Provider<AppSettingsDao> appSettingsDaoProvider,
      Provider<HenHouseDao> henHouseDaoProvider, Provider<RecordDao> recordDaoProvider,
      Provider<DemoDataSeeder> demoDataSeederProvider) {
    this.appSettingsDaoProvider = appSettingsDaoProvider;
    this.henHouseDaoProvider = henHouseDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.demoDataSeederProvider = demoDataSeederProvider;
  }

  // Java evaluates arguments left to right, so the providers are queried in the order settings,
  // hen house, record, seeder. If one throws, the later ones are not queried and no repository is
  // built.
  @Override
  public LocalSettingsRepository get() {
    return newInstance(appSettingsDaoProvider.get(), henHouseDaoProvider.get(), recordDaoProvider.get(), demoDataSeederProvider.get());
  }

  public static LocalSettingsRepository_Factory create(
      Provider<AppSettingsDao> appSettingsDaoProvider, Provider<HenHouseDao> henHouseDaoProvider,
      Provider<RecordDao> recordDaoProvider, Provider<DemoDataSeeder> demoDataSeederProvider) {
    return new LocalSettingsRepository_Factory(appSettingsDaoProvider, henHouseDaoProvider, recordDaoProvider, demoDataSeederProvider);
  }

  public static LocalSettingsRepository newInstance(AppSettingsDao appSettingsDao,
      HenHouseDao henHouseDao, RecordDao recordDao, DemoDataSeeder demoDataSeeder) {
    return new LocalSettingsRepository(appSettingsDao, henHouseDao, recordDao, demoDataSeeder);
  }
}
