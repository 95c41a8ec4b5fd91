package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InventoryViewModel_HiltModules {
  private InventoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InventoryViewModel.class)
    public abstract ViewModel binds(InventoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * A marker entry keyed like the BindsModule binding above. The value is always true, so only
     * the key's presence carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InventoryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
