package com.telrobex.bookkeeping.di;

import com.telrobex.bookkeeping.data.local.AppDatabase;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the hen-house DAO obtained from the AppDatabase supplied by dbProvider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseModule_ProvideHenHouseDaoFactory implements Factory<HenHouseDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideHenHouseDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HenHouseDao get() {
    return provideHenHouseDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideHenHouseDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideHenHouseDaoFactory(dbProvider);
  }

  // If DatabaseModule returns null, this check throws NullPointerException here, before the null
  // can reach a repository.
  public static HenHouseDao provideHenHouseDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHenHouseDao(db));
  }
}
