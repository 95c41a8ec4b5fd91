package com.telrobex.bookkeeping.ui.viewmodel;

import dagger.internal.Factory;

public final class BootstrapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from KeyModule is boxed here. get() always returns true, because
    // provide() has no other branch.
    return provide();
  }

  public static BootstrapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BootstrapViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BootstrapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BootstrapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
