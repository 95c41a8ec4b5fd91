/*
 * Supplies SettingsViewModel objects from four repository providers covering settings, hen houses,
 * egg categories and sync. Construction and create() only keep the providers. get() resolves each
 * repository in parameter order, and newInstance forwards them to the view model constructor.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.EggCategoryRepository;
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository;
import com.telrobex.bookkeeping.domain.repository.SettingsRepository;
import com.telrobex.bookkeeping.domain.repository.SyncRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<HenHouseRepository> henHouseRepositoryProvider;

  private final Provider<EggCategoryRepository> eggCategoryRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider,
      Provider<EggCategoryRepository> eggCategoryRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.henHouseRepositoryProvider = henHouseRepositoryProvider;
    this.eggCategoryRepositoryProvider = eggCategoryRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  // A new view model results from each call. Repositories are requested settings first and sync
  // last, and a provider that throws stops the build before the later ones are queried.
  @Override
  public SettingsViewModel get() {
    return newInstance(settingsRepositoryProvider.get(), henHouseRepositoryProvider.get(),
        eggCategoryRepositoryProvider.get(), syncRepositoryProvider.get());
  }

  // A static alternative to the constructor with the same effect. Nothing is resolved here, so
  // creating the factory never touches any repository.
  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider,
      Provider<EggCategoryRepository> eggCategoryRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    return new SettingsViewModel_Factory(settingsRepositoryProvider, henHouseRepositoryProvider,
        eggCategoryRepositoryProvider, syncRepositoryProvider);
  }

  // All four parameters are interface types, so callers already holding repositories can build a
  // view model directly without any provider.
  public static SettingsViewModel newInstance(SettingsRepository settingsRepository,
      HenHouseRepository henHouseRepository, EggCategoryRepository eggCategoryRepository,
      SyncRepository syncRepository) {
    return new SettingsViewModel(settingsRepository, henHouseRepository, eggCategoryRepository,
        syncRepository);
  }
}
