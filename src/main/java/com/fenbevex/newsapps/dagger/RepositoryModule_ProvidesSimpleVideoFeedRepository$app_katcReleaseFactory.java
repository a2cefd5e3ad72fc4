/*
 * Provides a SimpleNewsFeedRepository through the module's video-feed provides method, given a
 * Urls, a NewsFeedRepository and a key repository keyed by FeedStoreKey. Its input and output
 * types match the plain news feed factory exactly; only the module method it calls differs. Which
 * object a consumer receives therefore depends on which factory the graph binds. get() fetches all
 * three values from their providers and passes them, with the module, to the static helper, which
 * null-checks the result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSimpleVideoFeedRepository$app_katcReleaseFactory implements Factory<SimpleNewsFeedRepository> {
  private final RepositoryModule module;

  private final Provider<Urls> urlsProvider;

  private final Provider<NewsFeedRepository> repositoryProvider;

  private final Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider;

  public RepositoryModule_ProvidesSimpleVideoFeedRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Urls> urlsProvider,
      Provider<NewsFeedRepository> repositoryProvider,
      Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    this.module = module;
    this.urlsProvider = urlsProvider;
    this.repositoryProvider = repositoryProvider;
    this.keyRepositoryProvider = keyRepositoryProvider;
  }

  @Override
  public SimpleNewsFeedRepository get() {
    // The URL provider is called first, then the repository provider, then the key repository
    // provider. Each call repeats all three lookups and the module call.
    return providesSimpleVideoFeedRepository$app_katcRelease(
        module, urlsProvider.get(), repositoryProvider.get(), keyRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSimpleVideoFeedRepository$app_katcReleaseFactory
      create(
          RepositoryModule module,
          Provider<Urls> urlsProvider,
          Provider<NewsFeedRepository> repositoryProvider,
          Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    return new RepositoryModule_ProvidesSimpleVideoFeedRepository$app_katcReleaseFactory(
        module, urlsProvider, repositoryProvider, keyRepositoryProvider);
  }

  public static SimpleNewsFeedRepository providesSimpleVideoFeedRepository$app_katcRelease(
      RepositoryModule instance,
      Urls urls,
      NewsFeedRepository repository,
      StoreKeyRepository<FeedStoreKey> keyRepository) {
    // If the module method returns null, this throws a NullPointerException with the given message
    // instead of returning null.
    return Preconditions.checkNotNull(
        instance.providesSimpleVideoFeedRepository$app_katcRelease(
            urls, repository, keyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
