/*
 * Dagger factory that constructs CloudSessionStore from an Android Context. It resolves the
 * Context provider each time get() is called and creates a new store every time through
 * newInstance.
 */
package com.telrobex.bookkeeping.data.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CloudSessionStore_Factory implements Factory<CloudSessionStore> {
  private final Provider<Context> contextProvider;

  public CloudSessionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CloudSessionStore get() {
    return newInstance(contextProvider.get());
  }

  // Only wraps the provider; no Context is requested until get() runs.
  public static CloudSessionStore_Factory create(Provider<Context> contextProvider) {
    return new CloudSessionStore_Factory(contextProvider);
  }

  public static CloudSessionStore newInstance(Context context) {
    return new CloudSessionStore(context);
  }
}
