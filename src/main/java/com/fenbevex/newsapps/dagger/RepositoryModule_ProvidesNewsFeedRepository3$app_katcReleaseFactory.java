/*
 * Supplies a NewsFeedRepository3 backed by a Store keyed by FeedStoreKey but holding NewsFeed3
 * values, so it cannot be wired to the Store the NewsFeed factories take. get resolves that Store
 * and the module's method builds the repository.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesNewsFeedRepository3$app_katcReleaseFactory implements Factory<NewsFeedRepository3> {
  private final RepositoryModule module;
  /**
   * Its type parameters must match the module method's Store<NewsFeed3, FeedStoreKey> parameter,
   * or the call in the static helper will not compile.
   */
  private final Provider<Store<NewsFeed3, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesNewsFeedRepository3$app_katcReleaseFactory(RepositoryModule module, Provider<Store<NewsFeed3, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository3 get() {
    return providesNewsFeedRepository3$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesNewsFeedRepository3$app_katcReleaseFactory create(
      RepositoryModule module, Provider<Store<NewsFeed3, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesNewsFeedRepository3$app_katcReleaseFactory(module, feedStoreProvider);
  }

  public static NewsFeedRepository3 providesNewsFeedRepository3$app_katcRelease(RepositoryModule instance,
      Store<NewsFeed3, FeedStoreKey> feedStore) {
    // A null return raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(instance.providesNewsFeedRepository3$app_katcRelease(feedStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
