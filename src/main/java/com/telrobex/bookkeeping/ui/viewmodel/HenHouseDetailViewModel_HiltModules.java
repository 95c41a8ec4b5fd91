package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HenHouseDetailViewModel_HiltModules {
  private HenHouseDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key. KeyModule below must use the
     * same key for the entries to correspond.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HenHouseDetailViewModel.class)
    public abstract ViewModel binds(HenHouseDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HenHouseDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
