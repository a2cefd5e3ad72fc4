/*
 * Supplies a SimpleNewsFeedRepository to a Dagger graph by taking a Urls, a NewsFeedRepository and
 * a key repository from three providers and passing them to RepositoryModule's matching provides
 * method. The constructor and create() only store the module and the providers, so nothing is
 * built until get() runs. get() resolves all three dependencies and calls the static helper, which
 * calls the module and checks its result for null.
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

public final class RepositoryModule_ProvidesSimpleNewsFeedRepository$app_katcReleaseFactory implements Factory<SimpleNewsFeedRepository> {
  private final RepositoryModule module;

  private final Provider<Urls> urls3Provider;

  private final Provider<NewsFeedRepository> repositoryProvider;

  private final Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider;

  public RepositoryModule_ProvidesSimpleNewsFeedRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Urls> urls3Provider,
      Provider<NewsFeedRepository> repositoryProvider,
      Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    this.module = module;
    this.urls3Provider = urls3Provider;
    this.repositoryProvider = repositoryProvider;
    this.keyRepositoryProvider = keyRepositoryProvider;
  }

  @Override
  public SimpleNewsFeedRepository get() {
    // Java evaluates the arguments left to right, so the URL provider is asked first, then the
    // feed repository provider, then the key repository provider. If any provider throws, the
    // build stops before the module is called. Nothing is cached in this class, so every call runs
    // the module method again.
    return providesSimpleNewsFeedRepository$app_katcRelease(
        module, urls3Provider.get(), repositoryProvider.get(), keyRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSimpleNewsFeedRepository$app_katcReleaseFactory
      create(
          RepositoryModule module,
          Provider<Urls> urls3Provider,
          Provider<NewsFeedRepository> repositoryProvider,
          Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider) {
    return new RepositoryModule_ProvidesSimpleNewsFeedRepository$app_katcReleaseFactory(
        module, urls3Provider, repositoryProvider, keyRepositoryProvider);
  }

  public static SimpleNewsFeedRepository providesSimpleNewsFeedRepository$app_katcRelease(
      RepositoryModule instance,
      Urls urls,
      NewsFeedRepository repository,
      StoreKeyRepository<FeedStoreKey> keyRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.providesSimpleNewsFeedRepository$app_katcRelease(
            urls, repository, keyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
