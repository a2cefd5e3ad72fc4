/*
 * Supplies a Store of ClosingsResponse keyed by URLKey, built by StoreModule.providesClosingsStore
 * from a ClosingsService alone. get fetches the service and routes it through the static method,
 * which refuses a null store.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.closings.ClosingsResponse;
import com.fenbevex.newsapps.model.store.URLKey;
import com.fenbevex.newsapps.service.closings.ClosingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesClosingsStoreFactory
    implements Factory<Store<ClosingsResponse, URLKey>> {
  private final StoreModule module;

  private final Provider<ClosingsService> closingsServiceProvider;

  public StoreModule_ProvidesClosingsStoreFactory(
      StoreModule module, Provider<ClosingsService> closingsServiceProvider) {
    this.module = module;
    this.closingsServiceProvider = closingsServiceProvider;
  }

  @Override
  public Store<ClosingsResponse, URLKey> get() {
    // The service is fetched from its provider on every call and the module is invoked each time,
    // so this factory itself never holds one store across calls.
    return providesClosingsStore(module, closingsServiceProvider.get());
  }

  public static StoreModule_ProvidesClosingsStoreFactory create(
      StoreModule module, Provider<ClosingsService> closingsServiceProvider) {
    return new StoreModule_ProvidesClosingsStoreFactory(module, closingsServiceProvider);
  }

  public static Store<ClosingsResponse, URLKey> providesClosingsStore(
      StoreModule instance, ClosingsService closingsService) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesClosingsStore(closingsService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
