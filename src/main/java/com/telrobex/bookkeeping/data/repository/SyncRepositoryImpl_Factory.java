/*
 * Builds SyncRepositoryImpl objects for Dagger. It needs no dependencies, so create() hands out
 * one shared factory, while each get() call still constructs a new repository.
 */
package com.telrobex.bookkeeping.data.repository;

import dagger.internal.Factory;

public final class SyncRepositoryImpl_Factory implements Factory<SyncRepositoryImpl> {
  @Override
  public SyncRepositoryImpl get() {
    return newInstance();
  }

  public static SyncRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncRepositoryImpl newInstance() {
    return new SyncRepositoryImpl();
  }

  /**
   * Holder class delays making the shared factory until create() first reads INSTANCE; the JVM's
   * class initialization makes that setup lazy and one-time.
   */
  private static final class InstanceHolder {
    private static final SyncRepositoryImpl_Factory INSTANCE = new SyncRepositoryImpl_Factory();
  }
}
