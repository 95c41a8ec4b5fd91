package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.HenHouseRepository;
import com.telrobex.bookkeeping.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Takes the settings repository before the hen-house repository. This order matches
 * SettingsViewModel's constructor and differs from RecordFormViewModel_Factory, where hen house
 * precedes settings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<HenHouseRepository> henHouseRepositoryProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.henHouseRepositoryProvider = henHouseRepositoryProvider;
  }

  // Both providers are resolved per call, and each call builds a new SettingsViewModel.
  @Override
  public SettingsViewModel get() {
    return newInstance(settingsRepositoryProvider.get(), henHouseRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider) {
    return new SettingsViewModel_Factory(settingsRepositoryProvider, henHouseRepositoryProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository settingsRepository,
      HenHouseRepository henHouseRepository) {
    return new SettingsViewModel(settingsRepository, henHouseRepository);
  }
}
