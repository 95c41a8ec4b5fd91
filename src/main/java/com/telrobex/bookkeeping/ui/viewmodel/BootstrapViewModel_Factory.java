/*
 * Creates BootstrapViewModel instances for Dagger from two injected providers, one for the farm
 * repository and one for the auth repository. The factory only stores the providers; each get()
 * asks both for a current value and passes them to the constructor through newInstance.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.AuthRepository;
import com.telrobex.bookkeeping.domain.repository.FarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootstrapViewModel_Factory implements Factory<BootstrapViewModel> {
  private final Provider<FarmRepository> farmRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public BootstrapViewModel_Factory(Provider<FarmRepository> farmRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.farmRepositoryProvider = farmRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public BootstrapViewModel get() {
    // Providers are queried on every call rather than at construction, so their own scope decides
    // whether repositories are shared between view models; the argument order follows the
    // constructor's.
    return newInstance(farmRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static BootstrapViewModel_Factory create(
      Provider<FarmRepository> farmRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new BootstrapViewModel_Factory(farmRepositoryProvider, authRepositoryProvider);
  }

  public static BootstrapViewModel newInstance(FarmRepository farmRepository,
      AuthRepository authRepository) {
    return new BootstrapViewModel(farmRepository, authRepository);
  }
}
