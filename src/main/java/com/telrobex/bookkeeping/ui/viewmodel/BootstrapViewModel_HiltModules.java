package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BootstrapViewModel_HiltModules {
  private BootstrapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BootstrapViewModel.class)
    public abstract ViewModel binds(BootstrapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This adds a true entry under the same lazy class key as the binding above. Both modules must
     * name BootstrapViewModel, or the entries will not pair up.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BootstrapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
