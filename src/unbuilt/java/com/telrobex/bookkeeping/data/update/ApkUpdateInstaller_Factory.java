/*
 * Builds ApkUpdateInstaller objects for Dagger from a Context provider. get() resolves the Context
 * on each call and passes it through newInstance to the installer's constructor.
 */
package com.telrobex.bookkeeping.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkUpdateInstaller_Factory implements Factory<ApkUpdateInstaller> {
  private final Provider<Context> contextProvider;

  public ApkUpdateInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApkUpdateInstaller get() {
    // The Context is fetched per call, so the provider's binding decides which Context each
    // installer keeps.
    return newInstance(contextProvider.get());
  }

  public static ApkUpdateInstaller_Factory create(Provider<Context> contextProvider) {
    return new ApkUpdateInstaller_Factory(contextProvider);
  }

  public static ApkUpdateInstaller newInstance(Context context) {
    return new ApkUpdateInstaller(context);
  }
}
