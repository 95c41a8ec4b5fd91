/*
 * Builds ApkUpdateDownloader objects for Dagger from a Context provider. get() resolves the
 * Context on each call and passes it through newInstance to the downloader's constructor.
 */
package com.telrobex.bookkeeping.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkUpdateDownloader_Factory implements Factory<ApkUpdateDownloader> {
  private final Provider<Context> contextProvider;

  public ApkUpdateDownloader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApkUpdateDownloader get() {
    // The Context is fetched per call, so the provider's binding decides which Context each
    // downloader keeps.
    return newInstance(contextProvider.get());
  }

  public static ApkUpdateDownloader_Factory create(Provider<Context> contextProvider) {
    return new ApkUpdateDownloader_Factory(contextProvider);
  }

  public static ApkUpdateDownloader newInstance(Context context) {
    return new ApkUpdateDownloader(context);
  }
}
