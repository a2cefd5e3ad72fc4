/*
 * Supplies a NewsFeed3 Store keyed by FeedStoreKey from StoreModule.providesNewsFeed3Store, fed
 * with a Context and a BufferedSourceRetrofitService. get draws both from their providers and
 * delegates to the static providesNewsFeed3Store, which invokes the module and rejects null;
 * create only wraps the constructor.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesNewsFeed3StoreFactory
    implements Factory<Store<NewsFeed3, FeedStoreKey>> {
  /**
   * Module instance that holds the store-building method; the factory keeps a reference to it and
   * calls it on every get.
   */
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BufferedSourceRetrofitService> retrofitServiceProvider;

  public StoreModule_ProvidesNewsFeed3StoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public Store<NewsFeed3, FeedStoreKey> get() {
    return providesNewsFeed3Store(module, contextProvider.get(), retrofitServiceProvider.get());
  }

  public static StoreModule_ProvidesNewsFeed3StoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    return new StoreModule_ProvidesNewsFeed3StoreFactory(
        module, contextProvider, retrofitServiceProvider);
  }

  public static Store<NewsFeed3, FeedStoreKey> providesNewsFeed3Store(
      StoreModule instance, Context context, BufferedSourceRetrofitService retrofitService) {
    // A null return fails here with NullPointerException and this message rather than reaching the
    // consumer of the store.
    return Preconditions.checkNotNull(
        instance.providesNewsFeed3Store(context, retrofitService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
