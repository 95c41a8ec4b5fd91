/*
 * Creates HenHouseDetailViewModel instances for Dagger, pairing a SavedStateHandle with the farm
 * repository. Both values come from providers kept since construction; get() resolves each one and
 * hands them to newInstance, which code holding ready objects can also call directly.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.telrobex.bookkeeping.domain.repository.FarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HenHouseDetailViewModel_Factory implements Factory<HenHouseDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FarmRepository> farmRepositoryProvider;

  public HenHouseDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FarmRepository> farmRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.farmRepositoryProvider = farmRepositoryProvider;
  }

  @Override
  public HenHouseDetailViewModel get() {
    // The SavedStateHandle is resolved anew on each call, so every view model receives whatever
    // handle the provider yields at that moment rather than one captured when the factory was
    // built.
    return newInstance(savedStateHandleProvider.get(), farmRepositoryProvider.get());
  }

  public static HenHouseDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FarmRepository> farmRepositoryProvider) {
    return new HenHouseDetailViewModel_Factory(savedStateHandleProvider, farmRepositoryProvider);
  }

  public static HenHouseDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      FarmRepository farmRepository) {
    return new HenHouseDetailViewModel(savedStateHandle, farmRepository);
  }
}
