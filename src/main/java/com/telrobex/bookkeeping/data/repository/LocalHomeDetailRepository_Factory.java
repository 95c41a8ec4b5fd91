/*
 * Dagger factory that builds LocalHomeDetailRepository from the record DAO alone. get() resolves
 * the DAO provider on each call and passes the DAO to newInstance, which always constructs a new
 * repository.
 */
package com.telrobex.bookkeeping.data.repository;

import com.telrobex.bookkeeping.data.local.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LocalHomeDetailRepository_Factory implements Factory<LocalHomeDetailRepository> {
  private final Provider<RecordDao> recordDaoProvider;

  public LocalHomeDetailRepository_Factory(Provider<RecordDao> recordDaoProvider) {
    this.recordDaoProvider = recordDaoProvider;
  }

  @Override
  public LocalHomeDetailRepository get() {
    return newInstance(recordDaoProvider.get());
  }

  public static LocalHomeDetailRepository_Factory create(Provider<RecordDao> recordDaoProvider) {
    return new LocalHomeDetailRepository_Factory(recordDaoProvider);
  }

  // Direct construction path for callers that already hold a RecordDao.
  public static LocalHomeDetailRepository newInstance(RecordDao recordDao) {
    return new LocalHomeDetailRepository(recordDao);
  }
}
