/*
 * Produces a NewsFeedRepository by giving the feed Store to the module's search method. The Store
 * is resolved from its provider at get time, and the module's result is checked for null before it
 * is returned.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSearchRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;
  /**
   * Same Store type as the feed, deep-link and sections-feed factories take. The compiler cannot
   * tell them apart, so which Store arrives depends only on the provider passed in.
   */
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesSearchRepository$app_katcReleaseFactory(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesSearchRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesSearchRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesSearchRepository$app_katcReleaseFactory(module, feedStoreProvider);
  }

  public static NewsFeedRepository providesSearchRepository$app_katcRelease(RepositoryModule instance,
      Store<NewsFeed, FeedStoreKey> feedStore) {
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesSearchRepository$app_katcRelease(feedStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
