/*
 * Supplies HomeViewModel objects from a DashboardRepository provider. The repository is resolved
 * only when get() runs and is handed to the view model constructor through newInstance.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.domain.repository.DashboardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  public HomeViewModel_Factory(Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(dashboardRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    return new HomeViewModel_Factory(dashboardRepositoryProvider);
  }

  // Takes the repository interface type, so any DashboardRepository implementation can be passed
  // directly, bypassing the provider.
  public static HomeViewModel newInstance(DashboardRepository dashboardRepository) {
    return new HomeViewModel(dashboardRepository);
  }
}
