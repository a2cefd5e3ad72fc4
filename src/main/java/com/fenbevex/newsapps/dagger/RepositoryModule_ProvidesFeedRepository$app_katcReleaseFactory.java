/*
 * Supplies a NewsFeedRepository by passing the feed Store from its provider to the module's feed
 * method. It takes the same Store type and returns the same repository type as the deep-link,
 * search and sections-feed factories, so only the module method called tells them apart.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesFeedRepository$app_katcReleaseFactory(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  /**
   * No result is cached here, so each call runs the module method again with whatever Store the
   * provider returns.
   */
  @Override
  public NewsFeedRepository get() {
    return providesFeedRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesFeedRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesFeedRepository$app_katcReleaseFactory(module, feedStoreProvider);
  }

  public static NewsFeedRepository providesFeedRepository$app_katcRelease(RepositoryModule instance,
      Store<NewsFeed, FeedStoreKey> feedStore) {
    // A null from the module ends in a NullPointerException rather than a null dependency.
    return Preconditions.checkNotNull(instance.providesFeedRepository$app_katcRelease(feedStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
