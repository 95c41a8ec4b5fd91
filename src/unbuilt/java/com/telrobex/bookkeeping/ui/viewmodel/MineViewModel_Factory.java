/*
 * Creates MineViewModel instances for Dagger from eight providers covering authentication, farm
 * data, the cloud API and session store, cloud migration, update lookup, and APK download and
 * install. The factory only keeps the providers and resolves none of them until get(). Then it
 * asks each provider for a value and forwards all eight to the constructor through newInstance.
 * The public constructor and create() are equivalent ways to build the factory.
 */
package com.telrobex.bookkeeping.ui.viewmodel;

import com.telrobex.bookkeeping.data.remote.CloudSessionStore;
import com.telrobex.bookkeeping.data.remote.EggLedgerApi;
import com.telrobex.bookkeeping.data.repository.CloudMigrationRepository;
import com.telrobex.bookkeeping.data.update.ApkUpdateDownloader;
import com.telrobex.bookkeeping.data.update.ApkUpdateInstaller;
import com.telrobex.bookkeeping.domain.repository.AuthRepository;
import com.telrobex.bookkeeping.domain.repository.FarmRepository;
import com.telrobex.bookkeeping.domain.repository.UpdateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineViewModel_Factory implements Factory<MineViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<FarmRepository> farmRepositoryProvider;

  private final Provider<EggLedgerApi> cloudApiProvider;

  private final Provider<CloudSessionStore> cloudStoreProvider;

  private final Provider<CloudMigrationRepository> migrationProvider;

  private final Provider<UpdateRepository> updateRepositoryProvider;

  private final Provider<ApkUpdateDownloader> apkDownloaderProvider;

  private final Provider<ApkUpdateInstaller> apkInstallerProvider;

  /**
   * Each field holds a provider rather than a value, so dependencies are resolved late, once per
   * view model; the eight types are all distinct, so a misordered argument fails to compile.
   */
  public MineViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<FarmRepository> farmRepositoryProvider, Provider<EggLedgerApi> cloudApiProvider,
      Provider<CloudSessionStore> cloudStoreProvider,
      Provider<CloudMigrationRepository> migrationProvider,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<ApkUpdateDownloader> apkDownloaderProvider,
      Provider<ApkUpdateInstaller> apkInstallerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.farmRepositoryProvider = farmRepositoryProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.cloudStoreProvider = cloudStoreProvider;
    this.migrationProvider = migrationProvider;
    this.updateRepositoryProvider = updateRepositoryProvider;
    this.apkDownloaderProvider = apkDownloaderProvider;
    this.apkInstallerProvider = apkInstallerProvider;
  }

  @Override
  public MineViewModel get() {
    // Providers are resolved left to right in constructor order; if any provider throws, no view
    // model is built and the providers after it are not queried.
    return newInstance(authRepositoryProvider.get(), farmRepositoryProvider.get(), cloudApiProvider.get(), cloudStoreProvider.get(), migrationProvider.get(), updateRepositoryProvider.get(), apkDownloaderProvider.get(), apkInstallerProvider.get());
  }

  public static MineViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<FarmRepository> farmRepositoryProvider, Provider<EggLedgerApi> cloudApiProvider,
      Provider<CloudSessionStore> cloudStoreProvider,
      Provider<CloudMigrationRepository> migrationProvider,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<ApkUpdateDownloader> apkDownloaderProvider,
      Provider<ApkUpdateInstaller> apkInstallerProvider) {
    // Each call returns a new factory wrapping the given providers, with no caching.
    return new MineViewModel_Factory(authRepositoryProvider, farmRepositoryProvider, cloudApiProvider, cloudStoreProvider, migrationProvider, updateRepositoryProvider, apkDownloaderProvider, apkInstallerProvider);
  }

  /**
   * Lets code that already holds all eight dependencies build the view model directly, without any
   * providers.
   */
  public static MineViewModel newInstance(AuthRepository authRepository,
      FarmRepository farmRepository, EggLedgerApi cloudApi, CloudSessionStore cloudStore,
      CloudMigrationRepository migration, UpdateRepository updateRepository,
      ApkUpdateDownloader apkDownloader, ApkUpdateInstaller apkInstaller) {
    return new MineViewModel(authRepository, farmRepository, cloudApi, cloudStore, migration, updateRepository, apkDownloader, apkInstaller);
  }
}
