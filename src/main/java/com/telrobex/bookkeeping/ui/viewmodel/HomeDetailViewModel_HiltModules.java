package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeDetailViewModel_HiltModules {
  private HomeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeDetailViewModel.class)
    public abstract ViewModel binds(HomeDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true under this class key pairs with the binding in BindsModule. Remove both
     * entries together, or neither.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HomeDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
