package com.telrobex.bookkeeping.di;

import com.telrobex.bookkeeping.data.local.AppDatabase;
import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideEggCategoryDaoFactory implements Factory<EggCategoryDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideEggCategoryDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public EggCategoryDao get() {
    return provideEggCategoryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideEggCategoryDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideEggCategoryDaoFactory(dbProvider);
  }

  public static EggCategoryDao provideEggCategoryDao(AppDatabase db) {
    // If DatabaseModule.provideEggCategoryDao returns null, checkNotNullFromProvides throws here,
    // so callers never receive a null DAO from this path.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEggCategoryDao(db));
  }
}
