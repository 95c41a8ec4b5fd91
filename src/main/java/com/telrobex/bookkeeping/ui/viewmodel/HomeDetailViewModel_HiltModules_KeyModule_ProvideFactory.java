package com.telrobex.bookkeeping.ui.viewmodel;

import dagger.internal.Factory;

public final class HomeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * One shared, lazily built instance. It is safe to share because the factory holds no fields and
   * provide() returns a constant.
   */
  public static HomeDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HomeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
