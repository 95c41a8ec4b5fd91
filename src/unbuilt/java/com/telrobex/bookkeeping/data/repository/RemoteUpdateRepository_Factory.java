/*
 * Builds RemoteUpdateRepository objects for Dagger. It has no dependencies, so create() returns
 * one lazily made shared factory, and each get() constructs a new repository.
 */
package com.telrobex.bookkeeping.data.repository;

import dagger.internal.Factory;

public final class RemoteUpdateRepository_Factory implements Factory<RemoteUpdateRepository> {
  @Override
  public RemoteUpdateRepository get() {
    return newInstance();
  }

  public static RemoteUpdateRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteUpdateRepository newInstance() {
    return new RemoteUpdateRepository();
  }

  /**
   * Loaded, and its INSTANCE created, only when create() is first called.
   */
  private static final class InstanceHolder {
    private static final RemoteUpdateRepository_Factory INSTANCE = new RemoteUpdateRepository_Factory();
  }
}
