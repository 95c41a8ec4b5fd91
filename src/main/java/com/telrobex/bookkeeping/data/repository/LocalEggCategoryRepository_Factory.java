/*
 * Dagger factory for LocalEggCategoryRepository, which is built from three DAOs: egg categories,
 * hen houses and records. The providers are stored unresolved. Each get() resolves all three in
 * that order and calls newInstance, which always constructs a new repository.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LocalEggCategoryRepository_Factory implements Factory<LocalEggCategoryRepository> {
  private final Provider<EggCategoryDao> eggCategoryDaoProvider;

  private final Provider<HenHouseDao> henHouseDaoProvider;

  private final Provider<RecordDao> recordDaoProvider;

  public LocalEggCategoryRepository_Factory(Provider<EggCategoryDao> eggCategoryDaoProvider,
      Provider<HenHouseDao> henHouseDaoProvider, Provider<RecordDao> recordDaoProvider) {
    this.eggCategoryDaoProvider = eggCategoryDaoProvider;
    this.henHouseDaoProvider = henHouseDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
  }

  @Override
  public LocalEggCategoryRepository get() {
    // Java evaluates these arguments left to right, so the DAOs are fetched in parameter order.
    // Swapping positions here would not compile, because each parameter has its own DAO type.
    return newInstance(eggCategoryDaoProvider.get(), henHouseDaoProvider.get(), recordDaoProvider.get());
  }

  // Wiring code uses this to create the factory once; no provider is called until get().
  public static LocalEggCategoryRepository_Factory create(
      Provider<EggCategoryDao> eggCategoryDaoProvider, Provider<HenHouseDao> henHouseDaoProvider,
      Provider<RecordDao> recordDaoProvider) {
    return new LocalEggCategoryRepository_Factory(eggCategoryDaoProvider, henHouseDaoProvider, recordDaoProvider);
  }

  public static LocalEggCategoryRepository newInstance(EggCategoryDao eggCategoryDao,
      HenHouseDao henHouseDao, RecordDao recordDao) {
    return new LocalEggCategoryRepository(eggCategoryDao, henHouseDao, recordDao);
  }
}
