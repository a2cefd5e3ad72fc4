/*
 * Builds a NewsFeedRepository from the feed Store by way of the module's sections-feed method. get
 * resolves the Store lazily, and the static helper ensures the repository is non-null or throws.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSectionsFeedRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;
  /**
   * Looked up on each get, so repeated calls may share one Store or get new ones, depending on how
   * this provider is set up.
   */
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesSectionsFeedRepository$app_katcReleaseFactory(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesSectionsFeedRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesSectionsFeedRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesSectionsFeedRepository$app_katcReleaseFactory(module, feedStoreProvider);
  }

  /**
   * Callable without a factory when the Store is already resolved.
   */
  public static NewsFeedRepository providesSectionsFeedRepository$app_katcRelease(RepositoryModule instance,
      Store<NewsFeed, FeedStoreKey> feedStore) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(instance.providesSectionsFeedRepository$app_katcRelease(feedStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
