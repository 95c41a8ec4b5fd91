/*
 * Dagger factory that builds LocalAuthRepository from an Android Context. get() asks the provider
 * for the Context at call time and passes it to newInstance, so each call creates a new
 * repository.
 */
package com.telrobex.bookkeeping.data.repository;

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
public final class LocalAuthRepository_Factory implements Factory<LocalAuthRepository> {
  private final Provider<Context> contextProvider;

  public LocalAuthRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalAuthRepository get() {
    return newInstance(contextProvider.get());
  }

  public static LocalAuthRepository_Factory create(Provider<Context> contextProvider) {
    return new LocalAuthRepository_Factory(contextProvider);
  }

  // Static path for callers that already hold a Context; it skips the provider.
  public static LocalAuthRepository newInstance(Context context) {
    return new LocalAuthRepository(context);
  }
}
