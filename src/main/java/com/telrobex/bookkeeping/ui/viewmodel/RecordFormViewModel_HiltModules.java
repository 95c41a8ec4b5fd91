package com.telrobex.bookkeeping.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers RecordFormViewModel. BindsModule supplies the map entry, and KeyModule records the
 * key.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordFormViewModel_HiltModules {
  private RecordFormViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // LazyClassKey keys by class name, so registering the entry does not load RecordFormViewModel.
    @Binds
    @IntoMap
    @LazyClassKey(RecordFormViewModel.class)
    public abstract ViewModel binds(RecordFormViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    // Only the presence of this true entry matters. The value is never varied.
    @Provides
    @IntoMap
    @LazyClassKey(RecordFormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
