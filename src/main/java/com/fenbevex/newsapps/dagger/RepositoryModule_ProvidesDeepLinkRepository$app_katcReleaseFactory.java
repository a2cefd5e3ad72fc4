/*
 * Builds a NewsFeedRepository on demand. get pulls the current feed Store from its provider and
 * hands it, with the held RepositoryModule, to the static helper. The helper calls the module's
 * deep-link method and rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesDeepLinkRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;
  /**
   * Resolved again on every get call. Whether that yields a shared Store or a new one depends on
   * the provider, not on this factory.
   */
  private final Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider;

  public RepositoryModule_ProvidesDeepLinkRepository$app_katcReleaseFactory(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    this.module = module;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesDeepLinkRepository$app_katcRelease(module, feedStoreProvider.get());
  }

  public static RepositoryModule_ProvidesDeepLinkRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<Store<NewsFeed, FeedStoreKey>> feedStoreProvider) {
    return new RepositoryModule_ProvidesDeepLinkRepository$app_katcReleaseFactory(module, feedStoreProvider);
  }

  public static NewsFeedRepository providesDeepLinkRepository$app_katcRelease(RepositoryModule instance, Store<NewsFeed, FeedStoreKey> feedStore) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never receive a null repository.
    return Preconditions.checkNotNull(instance.providesDeepLinkRepository$app_katcRelease(feedStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
