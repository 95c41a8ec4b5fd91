/*
 * Supplies RecordFormViewModel objects from three repository providers: records, hen houses and
 * settings. The constructor and create() only store the providers. get() resolves each in that
 * order, and newInstance passes them to the view model constructor.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.HenHouseRepository;
import com.telrobex.bookkeeping.domain.repository.RecordRepository;
import com.telrobex.bookkeeping.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordFormViewModel_Factory implements Factory<RecordFormViewModel> {
  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<HenHouseRepository> henHouseRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public RecordFormViewModel_Factory(Provider<RecordRepository> recordRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.henHouseRepositoryProvider = henHouseRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  // Every call creates a separate view model. If a provider throws, the providers after it are not
  // queried and nothing is returned.
  @Override
  public RecordFormViewModel get() {
    return newInstance(recordRepositoryProvider.get(), henHouseRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static RecordFormViewModel_Factory create(
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<HenHouseRepository> henHouseRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new RecordFormViewModel_Factory(recordRepositoryProvider, henHouseRepositoryProvider, settingsRepositoryProvider);
  }

  // Depends on the repository interfaces rather than the Local implementations, so which
  // implementation arrives is decided by whatever supplies these providers. Callers holding
  // repositories can also call this directly.
  public static RecordFormViewModel newInstance(RecordRepository recordRepository,
      HenHouseRepository henHouseRepository, SettingsRepository settingsRepository) {
    return new RecordFormViewModel(recordRepository, henHouseRepository, settingsRepository);
  }
}
