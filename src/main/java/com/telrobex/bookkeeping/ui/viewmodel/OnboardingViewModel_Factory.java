/*
 * Creates OnboardingViewModel instances for Dagger from one farm repository provider, which is
 * resolved again on every get() call and forwarded to the constructor via newInstance.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.FarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<FarmRepository> farmRepositoryProvider;

  public OnboardingViewModel_Factory(Provider<FarmRepository> farmRepositoryProvider) {
    this.farmRepositoryProvider = farmRepositoryProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(farmRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the dependency-free factories in this package,
   * which hand out one shared instance.
   */
  public static OnboardingViewModel_Factory create(Provider<FarmRepository> farmRepositoryProvider) {
    return new OnboardingViewModel_Factory(farmRepositoryProvider);
  }

  public static OnboardingViewModel newInstance(FarmRepository farmRepository) {
    return new OnboardingViewModel(farmRepository);
  }
}
