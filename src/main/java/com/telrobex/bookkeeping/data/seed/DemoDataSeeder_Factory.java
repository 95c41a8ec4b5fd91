/*
 * Supplies DemoDataSeeder objects from providers of the hen house, record and settings DAOs, the
 * same three DAO types that LocalDashboardRepository_Factory takes, in the same order. create()
 * only stores the providers. get() resolves all three and passes them to newInstance, which runs
 * the seeder constructor.
 */
package com.telrobex.bookkeeping.data.seed;

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoDataSeeder_Factory implements Factory<DemoDataSeeder> {
  private final Provider<HenHouseDao> henHouseDaoProvider;

  private final Provider<RecordDao> recordDaoProvider;

  private final Provider<AppSettingsDao> appSettingsDaoProvider;

  public DemoDataSeeder_Factory(Provider<HenHouseDao> henHouseDaoProvider,
      Provider<RecordDao> recordDaoProvider, Provider<AppSettingsDao> appSettingsDaoProvider) {
    this.henHouseDaoProvider = henHouseDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.appSettingsDaoProvider = appSettingsDaoProvider;
  }

  @Override
  public DemoDataSeeder get() {
    return newInstance(henHouseDaoProvider.get(), recordDaoProvider.get(), appSettingsDaoProvider.get());
  }

  public static DemoDataSeeder_Factory create(Provider<HenHouseDao> henHouseDaoProvider,
      Provider<RecordDao> recordDaoProvider, Provider<AppSettingsDao> appSettingsDaoProvider) {
    return new DemoDataSeeder_Factory(henHouseDaoProvider, recordDaoProvider, appSettingsDaoProvider);
  }

  // Lets a caller that already holds the three DAOs build a seeder without providers. The DAOs are
  // forwarded to the constructor in the order hen house, record, settings.
  public static DemoDataSeeder newInstance(HenHouseDao henHouseDao, RecordDao recordDao,
      AppSettingsDao appSettingsDao) {
    return new DemoDataSeeder(henHouseDao, recordDao, appSettingsDao);
  }
}
