/*
 * Dagger factory for LocalFarmRepository, which is assembled from eight domain repository
 * interfaces: settings, hen houses, egg categories, records, dashboard, stats, home detail and
 * sync. The factory keeps only providers. get() resolves each one when called and hands the
 * results to newInstance, which always builds a new LocalFarmRepository. The static create and
 * newInstance methods let wiring code either build the factory or construct the repository
 * directly.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.domain.repository.DashboardRepository;
import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository;
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository;
import com.telrobex.bookkeeping.domain.repository.HomeDetailRepository;
import com.telrobex.bookkeeping.domain.repository.RecordRepository;
import com.telrobex.bookkeeping.domain.repository.SettingsRepository;
import com.telrobex.bookkeeping.domain.repository.StatsRepository;
import com.telrobex.bookkeeping.domain.repository.SyncRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LocalFarmRepository_Factory implements Factory<LocalFarmRepository> {
  // Each field holds a provider rather than an instance, so no dependency is created until get()
  // runs. Whether a dependency is shared across calls depends on how its provider is bound.
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<HenHouseRepository> henHouseRepositoryProvider;

  private final Provider<EggCategoryRepository> eggCategoryRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<StatsRepository> statsRepositoryProvider;

  private final Provider<HomeDetailRepository> homeDetailRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  // Stores the providers without calling them, so constructing the factory requests none of the
  // eight dependencies.
  public LocalFarmRepository_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider,
      Provider<EggCategoryRepository> eggCategoryRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<StatsRepository> statsRepositoryProvider,
      Provider<HomeDetailRepository> homeDetailRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.henHouseRepositoryProvider = henHouseRepositoryProvider;
    this.eggCategoryRepositoryProvider = eggCategoryRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.statsRepositoryProvider = statsRepositoryProvider;
    this.homeDetailRepositoryProvider = homeDetailRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  @Override
  public LocalFarmRepository get() {
    // Providers are called left to right in the order listed, from settings to sync. Every
    // parameter is a different interface type, so a misplaced argument fails to compile rather
    // than silently swapping dependencies.
    return newInstance(settingsRepositoryProvider.get(), henHouseRepositoryProvider.get(), eggCategoryRepositoryProvider.get(), recordRepositoryProvider.get(), dashboardRepositoryProvider.get(), statsRepositoryProvider.get(), homeDetailRepositoryProvider.get(), syncRepositoryProvider.get());
  }

  // Takes the same eight providers in the same order as the constructor and only forwards them.
  public static LocalFarmRepository_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider,
      Provider<EggCategoryRepository> eggCategoryRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<StatsRepository> statsRepositoryProvider,
      Provider<HomeDetailRepository> homeDetailRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    return new LocalFarmRepository_Factory(settingsRepositoryProvider, henHouseRepositoryProvider, eggCategoryRepositoryProvider, recordRepositoryProvider, dashboardRepositoryProvider, statsRepositoryProvider, homeDetailRepositoryProvider, syncRepositoryProvider);
  }

  // Constructs the repository directly from already-resolved dependencies, for callers that bypass
  // the providers; every call returns a new object.
  public static LocalFarmRepository newInstance(SettingsRepository settingsRepository,
      HenHouseRepository henHouseRepository, EggCategoryRepository eggCategoryRepository,
      RecordRepository recordRepository, DashboardRepository dashboardRepository,
      StatsRepository statsRepository, HomeDetailRepository homeDetailRepository,
      SyncRepository syncRepository) {
    return new LocalFarmRepository(settingsRepository, henHouseRepository, eggCategoryRepository, recordRepository, dashboardRepository, statsRepository, homeDetailRepository, syncRepository);
  }
}
