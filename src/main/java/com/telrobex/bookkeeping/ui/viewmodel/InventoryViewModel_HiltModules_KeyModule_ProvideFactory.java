package com.telrobex.bookkeeping.ui.viewmodel;

import dagger.internal.Factory;

public final class InventoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InventoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Forwards to KeyModule.provide, so this always yields true. The holder below builds a single
   * instance on the first create() call.
   */
  public static boolean provide() {
    return InventoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InventoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InventoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
