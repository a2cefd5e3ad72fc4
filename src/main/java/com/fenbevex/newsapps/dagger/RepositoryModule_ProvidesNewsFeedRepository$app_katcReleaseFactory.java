/*
 * Turns the feed Store into a NewsFeedRepository through the module's news-feed method. It
 * resolves the Store only when get is called and refuses a null repository.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesNewsFeedRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;
  /**
   * Kept as a provider rather than a Store so the dependency is looked up lazily, once per get
   * call.
   */
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesNewsFeedRepository$app_katcReleaseFactory(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesNewsFeedRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  /**
   * Equivalent to the public constructor; both only store the arguments.
   */
  public static RepositoryModule_ProvidesNewsFeedRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesNewsFeedRepository$app_katcReleaseFactory(module, feedStoreProvider);
  }

  /**
   * Usable without a factory instance when a Store is already at hand; the null check still
   * applies.
   */
  public static NewsFeedRepository providesNewsFeedRepository$app_katcRelease(RepositoryModule instance,
      Store<NewsFeed, FeedStoreKey> feedStore) {
    return Preconditions.checkNotNull(instance.providesNewsFeedRepository$app_katcRelease(feedStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
