/*
 * Dagger factory for ApiFarmRepository, built from an EggLedgerApi and a CloudSessionStore. get()
 * resolves the API provider first and the store provider second. newInstance then constructs a new
 * repository from them.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.remote.CloudSessionStore;
import com.telrobex.bookkeeping.data.remote.EggLedgerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ApiFarmRepository_Factory implements Factory<ApiFarmRepository> {
  // Kept as providers so neither dependency is created before get() runs.
  private final Provider<EggLedgerApi> apiProvider;

  private final Provider<CloudSessionStore> storeProvider;

  public ApiFarmRepository_Factory(Provider<EggLedgerApi> apiProvider,
      Provider<CloudSessionStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public ApiFarmRepository get() {
    return newInstance(apiProvider.get(), storeProvider.get());
  }

  public static ApiFarmRepository_Factory create(Provider<EggLedgerApi> apiProvider,
      Provider<CloudSessionStore> storeProvider) {
    return new ApiFarmRepository_Factory(apiProvider, storeProvider);
  }

  // Direct construction path that takes resolved dependencies in the same order as get().
  public static ApiFarmRepository newInstance(EggLedgerApi api, CloudSessionStore store) {
    return new ApiFarmRepository(api, store);
  }
}
