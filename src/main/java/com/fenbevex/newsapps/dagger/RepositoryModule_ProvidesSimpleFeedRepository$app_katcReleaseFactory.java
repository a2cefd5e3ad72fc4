/*
 * Builds a SimpleNewsFeedRepository from two other dependencies, a NewsFeedRepository and a
 * StoreKeyRepository of FeedStoreKey. It depends on the same repository type the feed factories
 * here return. get resolves both, and the module's simple-feed method combines them into a result
 * that must be non-null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSimpleFeedRepository$app_katcReleaseFactory implements Factory<SimpleNewsFeedRepository> {
  private final RepositoryModule module;
  /**
   * Which NewsFeedRepository arrives depends on the provider passed to create, since several
   * factories here produce that type.
   */
  private final Provider<NewsFeedRepository> repositoryProvider;
  private final Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider;

  public RepositoryModule_ProvidesSimpleFeedRepository$app_katcReleaseFactory(RepositoryModule module, Provider<NewsFeedRepository> repositoryProvider, Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.keyRepositoryProvider = keyRepositoryProvider;
  }

  @Override
  public SimpleNewsFeedRepository get() {
    // repositoryProvider is resolved before keyRepositoryProvider because Java evaluates arguments
    // left to right. If the first throws, the second is never asked.
    return providesSimpleFeedRepository$app_katcRelease(module, repositoryProvider.get(), keyRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSimpleFeedRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<NewsFeedRepository> repositoryProvider, Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    return new RepositoryModule_ProvidesSimpleFeedRepository$app_katcReleaseFactory(module, repositoryProvider, keyRepositoryProvider);
  }

  public static SimpleNewsFeedRepository providesSimpleFeedRepository$app_katcRelease(RepositoryModule instance,
      NewsFeedRepository repository, StoreKeyRepository<FeedStoreKey> keyRepository) {
    // Null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSimpleFeedRepository$app_katcRelease(repository, keyRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
