/*
 * Supplies LocalHenHouseRepository objects by wrapping one HenHouseDao provider. get() asks that
 * provider for a DAO and passes it to newInstance, which runs the repository constructor.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalHenHouseRepository_Factory implements Factory<LocalHenHouseRepository> {
  private final Provider<HenHouseDao> henHouseDaoProvider;

  public LocalHenHouseRepository_Factory(Provider<HenHouseDao> henHouseDaoProvider) {
    this.henHouseDaoProvider = henHouseDaoProvider;
  }

  // Every call constructs a fresh repository, so whether two repositories share a DAO depends only
  // on what the provider returns.
  @Override
  public LocalHenHouseRepository get() {
    return newInstance(henHouseDaoProvider.get());
  }

  public static LocalHenHouseRepository_Factory create(Provider<HenHouseDao> henHouseDaoProvider) {
    return new LocalHenHouseRepository_Factory(henHouseDaoProvider);
  }

  public static LocalHenHouseRepository newInstance(HenHouseDao henHouseDao) {
    return new LocalHenHouseRepository(henHouseDao);
  }
}
