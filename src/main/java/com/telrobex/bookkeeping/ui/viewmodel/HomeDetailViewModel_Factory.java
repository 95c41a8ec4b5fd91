/*
 * Creates HomeDetailViewModel instances for Dagger from a single farm repository provider. The
 * provider is stored at construction, not resolved; each get() asks it for a repository and passes
 * that through newInstance to the constructor.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.FarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDetailViewModel_Factory implements Factory<HomeDetailViewModel> {
  private final Provider<FarmRepository> farmRepositoryProvider;

  public HomeDetailViewModel_Factory(Provider<FarmRepository> farmRepositoryProvider) {
    this.farmRepositoryProvider = farmRepositoryProvider;
  }

  @Override
  public HomeDetailViewModel get() {
    return newInstance(farmRepositoryProvider.get());
  }

  public static HomeDetailViewModel_Factory create(
      Provider<FarmRepository> farmRepositoryProvider) {
    return new HomeDetailViewModel_Factory(farmRepositoryProvider);
  }

  /**
   * Static entry point lets code that already holds a repository build the view model without any
   * provider.
   */
  public static HomeDetailViewModel newInstance(FarmRepository farmRepository) {
    return new HomeDetailViewModel(farmRepository);
  }
}
