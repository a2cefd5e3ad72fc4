/*
 * Supplies a NewsFeed Store keyed by FeedStoreKey by giving a Context and a NewsFeedService to
 * StoreModule.providesNewsFeedStore. get fetches both dependencies, then calls the static
 * providesNewsFeedStore, which delegates to the module and turns a null result into an exception.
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

public final class StoreModule_ProvidesNewsFeedStoreFactory
    implements Factory<Store<NewsFeed, FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewsFeedService> newsFeedServiceProvider;

  public StoreModule_ProvidesNewsFeedStoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<NewsFeedService> newsFeedServiceProvider) {
    // Providers are stored, not resolved, so a dependency that cannot be produced fails only when
    // get runs.
    this.module = module;
    this.contextProvider = contextProvider;
    this.newsFeedServiceProvider = newsFeedServiceProvider;
  }

  @Override
  public Store<NewsFeed, FeedStoreKey> get() {
    // Makes a fresh module call on each invocation; the context is fetched before the service.
    return providesNewsFeedStore(module, contextProvider.get(), newsFeedServiceProvider.get());
  }

  public static StoreModule_ProvidesNewsFeedStoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<NewsFeedService> newsFeedServiceProvider) {
    return new StoreModule_ProvidesNewsFeedStoreFactory(
        module, contextProvider, newsFeedServiceProvider);
  }

  public static Store<NewsFeed, FeedStoreKey> providesNewsFeedStore(
      StoreModule instance, Context context, NewsFeedService newsFeedService) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.providesNewsFeedStore(context, newsFeedService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
