/*
 * Supplies a NewsFeed Store keyed by FeedStoreKey through StoreModule.providesDeepLinkStore, which
 * receives a Context and a NewsFeedService. get resolves both dependencies and passes them to the
 * static providesDeepLinkStore, which calls the module and refuses null.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.service.news.NewsFeedService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesDeepLinkStoreFactory
    implements Factory<Store<NewsFeed, FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewsFeedService> newsFeedServiceProvider;

  public StoreModule_ProvidesDeepLinkStoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<NewsFeedService> newsFeedServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.newsFeedServiceProvider = newsFeedServiceProvider;
  }

  @Override
  public Store<NewsFeed, FeedStoreKey> get() {
    // Arguments are evaluated left to right, so the context is obtained before the service. Each
    // call repeats both lookups and the module call.
    return providesDeepLinkStore(module, contextProvider.get(), newsFeedServiceProvider.get());
  }

  public static StoreModule_ProvidesDeepLinkStoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<NewsFeedService> newsFeedServiceProvider) {
    return new StoreModule_ProvidesDeepLinkStoreFactory(
        module, contextProvider, newsFeedServiceProvider);
  }

  public static Store<NewsFeed, FeedStoreKey> providesDeepLinkStore(
      StoreModule instance, Context context, NewsFeedService newsFeedService) {
    // Usable without a factory instance when both dependencies are already in hand. A null from
    // the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        instance.providesDeepLinkStore(context, newsFeedService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
