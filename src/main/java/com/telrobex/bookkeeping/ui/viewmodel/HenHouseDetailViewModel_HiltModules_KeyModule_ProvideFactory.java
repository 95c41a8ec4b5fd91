package com.telrobex.bookkeeping.ui.viewmodel;

import dagger.internal.Factory;

public final class HenHouseDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HenHouseDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to KeyModule.provide, so the flag is defined in one place. Changing the value
    // there changes what get() returns here.
    return HenHouseDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HenHouseDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HenHouseDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
