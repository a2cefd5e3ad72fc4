/*
 * Supplies a NewsFeedRepository to Dagger from a Store that holds NewsFeed values keyed by
 * FeedStoreKey. get() resolves the Store from its provider and hands it, with the stored
 * RepositoryModule, to the static helper. The helper calls the module and rejects a null
 * repository with a NullPointerException. Each get() resolves the Store and calls the module
 * again, so whether the Store is shared depends on its provider.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookmarksFeedRepository$app_katcReleaseFactory
    implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;

  /**
   * In the Store type, NewsFeed is the value type and FeedStoreKey is the key type.
   */
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesBookmarksFeedRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesBookmarksFeedRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesBookmarksFeedRepository$app_katcReleaseFactory create(
      RepositoryModule module,
      Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesBookmarksFeedRepository$app_katcReleaseFactory(
        module, feedStoreProvider);
  }

  public static NewsFeedRepository providesBookmarksFeedRepository$app_katcRelease(
      RepositoryModule instance, Store<NewsFeed, FeedStoreKey> store) {
    return Preconditions.checkNotNull(
        instance.providesBookmarksFeedRepository$app_katcRelease(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
