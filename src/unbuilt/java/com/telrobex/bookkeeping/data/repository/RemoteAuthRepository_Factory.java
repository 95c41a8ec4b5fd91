/*
 * Dagger factory for RemoteAuthRepository, which takes an EggLedgerApi and a CloudSessionStore,
 * the same two dependencies as ApiFarmRepository_Factory. get() resolves both providers on each
 * call, and newInstance always returns a new repository.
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
public final class RemoteAuthRepository_Factory implements Factory<RemoteAuthRepository> {
  private final Provider<EggLedgerApi> apiProvider;

  private final Provider<CloudSessionStore> storeProvider;

  public RemoteAuthRepository_Factory(Provider<EggLedgerApi> apiProvider,
      Provider<CloudSessionStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public RemoteAuthRepository get() {
    // The API is requested before the store because Java evaluates arguments left to right.
    return newInstance(apiProvider.get(), storeProvider.get());
  }

  public static RemoteAuthRepository_Factory create(Provider<EggLedgerApi> apiProvider,
      Provider<CloudSessionStore> storeProvider) {
    return new RemoteAuthRepository_Factory(apiProvider, storeProvider);
  }

  // Lets callers construct the repository directly from dependencies they have already resolved.
  public static RemoteAuthRepository newInstance(EggLedgerApi api, CloudSessionStore store) {
    return new RemoteAuthRepository(api, store);
  }
}
