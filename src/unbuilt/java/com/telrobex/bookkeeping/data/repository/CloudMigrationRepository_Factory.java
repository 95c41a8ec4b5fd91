/*
 * Dagger factory for CloudMigrationRepository, whose dependencies are the local AppDatabase, the
 * EggLedgerApi, the CloudSessionStore and an Android Context. The four providers are held
 * unresolved. Each get() resolves them in that order, and newInstance builds a new repository from
 * the results.
 */
package com.telrobex.bookkeeping.data.repository;

import android.content.Context;

import com.telrobex.bookkeeping.data.local.AppDatabase;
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
public final class CloudMigrationRepository_Factory implements Factory<CloudMigrationRepository> {
  // Provider fields for the four dependencies. None is called before get(), so building the
  // factory requests none of them.
  private final Provider<AppDatabase> dbProvider;

  private final Provider<EggLedgerApi> apiProvider;

  private final Provider<CloudSessionStore> storeProvider;

  private final Provider<Context> contextProvider;

  public CloudMigrationRepository_Factory(Provider<AppDatabase> dbProvider,
      Provider<EggLedgerApi> apiProvider, Provider<CloudSessionStore> storeProvider,
      Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CloudMigrationRepository get() {
    // The argument order (database, API, store, context) must match newInstance and the
    // repository's constructor.
    return newInstance(dbProvider.get(), apiProvider.get(), storeProvider.get(), contextProvider.get());
  }

  public static CloudMigrationRepository_Factory create(Provider<AppDatabase> dbProvider,
      Provider<EggLedgerApi> apiProvider, Provider<CloudSessionStore> storeProvider,
      Provider<Context> contextProvider) {
    return new CloudMigrationRepository_Factory(dbProvider, apiProvider, storeProvider, contextProvider);
  }

  public static CloudMigrationRepository newInstance(AppDatabase db, EggLedgerApi api,
      CloudSessionStore store, Context context) {
    return new CloudMigrationRepository(db, api, store, context);
  }
}
