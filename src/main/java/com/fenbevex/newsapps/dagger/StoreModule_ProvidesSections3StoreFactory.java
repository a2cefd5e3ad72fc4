/*
 * Supplies a Store of Sections keyed by FeedStoreKey through StoreModule.providesSections3Store,
 * which takes a Context and a BufferedSourceRetrofitService. get obtains both from their providers
 * and delegates to the static providesSections3Store, where the module is called and a null result
 * is refused; create is a thin wrapper over the constructor.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesSections3StoreFactory
    implements Factory<Store<Sections, FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BufferedSourceRetrofitService> retrofitServiceProvider;

  public StoreModule_ProvidesSections3StoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public Store<Sections, FeedStoreKey> get() {
    // No caching: every call fetches both values and asks the module for a store again.
    return providesSections3Store(module, contextProvider.get(), retrofitServiceProvider.get());
  }

  public static StoreModule_ProvidesSections3StoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    return new StoreModule_ProvidesSections3StoreFactory(
        module, contextProvider, retrofitServiceProvider);
  }

  public static Store<Sections, FeedStoreKey> providesSections3Store(
      StoreModule instance, Context context, BufferedSourceRetrofitService retrofitService) {
    // Callable directly with resolved dependencies. A null from the module raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesSections3Store(context, retrofitService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
