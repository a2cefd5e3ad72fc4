/*
 * Builds a SimpleNewsFeedRepository3 for dependency injection from a Urls, a NewsFeedRepository3
 * and a StoreKeyRepository keyed by FeedStoreKey. The constructor and create() hold only the
 * module and the three providers. get() asks each provider for a value and forwards the values to
 * the static helper. The helper calls the module and rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository3;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSimpleNewsFeedRepository3$app_katcReleaseFactory implements Factory<SimpleNewsFeedRepository3> {
  private final RepositoryModule module;

  private final Provider<Urls> urls3Provider;

  private final Provider<NewsFeedRepository3> repositoryProvider;

  private final Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider;

  public RepositoryModule_ProvidesSimpleNewsFeedRepository3$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Urls> urls3Provider,
      Provider<NewsFeedRepository3> repositoryProvider,
      Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    this.module = module;
    this.urls3Provider = urls3Provider;
    this.repositoryProvider = repositoryProvider;
    this.keyRepositoryProvider = keyRepositoryProvider;
  }

  @Override
  public SimpleNewsFeedRepository3 get() {
    // Each call resolves the three providers again, in argument order, and calls the module again.
    // Whether callers share one instance therefore depends on the providers and the module, not on
    // this class.
    return providesSimpleNewsFeedRepository3$app_katcRelease(
        module, urls3Provider.get(), repositoryProvider.get(), keyRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSimpleNewsFeedRepository3$app_katcReleaseFactory
      create(
          RepositoryModule module,
          Provider<Urls> urls3Provider,
          Provider<NewsFeedRepository3> repositoryProvider,
          Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    return new RepositoryModule_ProvidesSimpleNewsFeedRepository3$app_katcReleaseFactory(
        module, urls3Provider, repositoryProvider, keyRepositoryProvider);
  }

  /**
   * This method is static, so a caller that already holds the three dependencies can build the
   * repository without a factory instance. The null check still applies on that path.
   */
  public static SimpleNewsFeedRepository3 providesSimpleNewsFeedRepository3$app_katcRelease(
      RepositoryModule instance,
      Urls urls,
      NewsFeedRepository3 repository,
      StoreKeyRepository<FeedStoreKey> keyRepository) {
    // A null return from the module method makes checkNotNull throw a NullPointerException with
    // this message, so null never enters the graph.
    return Preconditions.checkNotNull(
        instance.providesSimpleNewsFeedRepository3$app_katcRelease(
            urls, repository, keyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
