/*
 * Turns a Store of NewsFeed keyed by FeedStoreKey into a NewsFeedRepository for video feeds, using
 * the module's providesVideoFeedRepository method. get() takes the store from its provider and
 * forwards it. The static helper throws a NullPointerException if the module returns null.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesVideoFeedRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;

  /**
   * The Store's generic parameters are the stored value type, NewsFeed, followed by the key type,
   * FeedStoreKey.
   */
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesVideoFeedRepository$app_katcReleaseFactory(
      RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository get() {
    // Each call reaches the module again. Whether repositories share one store depends on how the
    // store provider is bound.
    return providesVideoFeedRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesVideoFeedRepository$app_katcReleaseFactory create(
      RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesVideoFeedRepository$app_katcReleaseFactory(
        module, feedStoreProvider);
  }

  public static NewsFeedRepository providesVideoFeedRepository$app_katcRelease(
      RepositoryModule instance, Store<NewsFeed, FeedStoreKey> feedStore) {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesVideoFeedRepository$app_katcRelease(feedStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
