/*
 * Dagger factory for EggLedgerApi, whose only dependency is a CloudSessionStore. get() obtains the
 * store from its provider and passes it to newInstance, which always creates a new EggLedgerApi.
 */
package com.telrobex.bookkeeping.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EggLedgerApi_Factory implements Factory<EggLedgerApi> {
  private final Provider<CloudSessionStore> storeProvider;

  public EggLedgerApi_Factory(Provider<CloudSessionStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public EggLedgerApi get() {
    return newInstance(storeProvider.get());
  }

  public static EggLedgerApi_Factory create(Provider<CloudSessionStore> storeProvider) {
    return new EggLedgerApi_Factory(storeProvider);
  }

  // Builds the API around a store the caller already holds.
  public static EggLedgerApi newInstance(CloudSessionStore store) {
    return new EggLedgerApi(store);
  }
}
