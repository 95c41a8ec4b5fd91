package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MineViewModel_HiltModules {
  private MineViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MineViewModel.class)
    public abstract ViewModel binds(MineViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This marks MineViewModel in the keyed map. The value is constant; the entry only has to
     * share the class key used by BindsModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MineViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
