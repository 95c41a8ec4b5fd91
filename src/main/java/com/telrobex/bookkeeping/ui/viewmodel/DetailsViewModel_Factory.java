/*
 * Supplies DetailsViewModel objects from a RecordRepository provider. get() resolves the
 * repository at call time, and newInstance passes it to the view model constructor.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.RecordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<RecordRepository> recordRepositoryProvider;

  public DetailsViewModel_Factory(Provider<RecordRepository> recordRepositoryProvider) {
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  // Builds a new view model on each call, so calls never return the same instance, though the view
  // models may share a repository if the provider returns one.
  @Override
  public DetailsViewModel get() {
    return newInstance(recordRepositoryProvider.get());
  }

  public static DetailsViewModel_Factory create(Provider<RecordRepository> recordRepositoryProvider) {
    return new DetailsViewModel_Factory(recordRepositoryProvider);
  }

  public static DetailsViewModel newInstance(RecordRepository recordRepository) {
    return new DetailsViewModel(recordRepository);
  }
}
