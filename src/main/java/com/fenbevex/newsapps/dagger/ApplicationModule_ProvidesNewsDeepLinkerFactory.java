/*
 * Supplies a NewsDeepLinker to Dagger. get() first pulls a StoreKeyRepository of FeedStoreKey from
 * its provider. It then passes that repository, with the stored ApplicationModule, to the static
 * providesNewsDeepLinker, which calls the module and rejects a null linker with a
 * NullPointerException. The repository is fetched anew on each get(), so whether two linkers share
 * one depends on that provider.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNewsDeepLinkerFactory
    implements Factory<NewsDeepLinker> {
  private final ApplicationModule module;

  /**
   * Holds the source of the key repository, not the repository itself, so the repository is
   * resolved only when get() runs.
   */
  private final Provider<StoreKeyRepository<FeedStoreKey>> deepLinkKeyRepositoryProvider;

  public ApplicationModule_ProvidesNewsDeepLinkerFactory(
      ApplicationModule module,
      Provider<StoreKeyRepository<FeedStoreKey>> deepLinkKeyRepositoryProvider) {
    this.module = module;
    this.deepLinkKeyRepositoryProvider = deepLinkKeyRepositoryProvider;
  }

  @Override
  public NewsDeepLinker get() {
    return providesNewsDeepLinker(module, deepLinkKeyRepositoryProvider.get());
  }

  public static ApplicationModule_ProvidesNewsDeepLinkerFactory create(
      ApplicationModule module,
      Provider<StoreKeyRepository<FeedStoreKey>> deepLinkKeyRepositoryProvider) {
    return new ApplicationModule_ProvidesNewsDeepLinkerFactory(
        module, deepLinkKeyRepositoryProvider);
  }

  public static NewsDeepLinker providesNewsDeepLinker(
      ApplicationModule instance, StoreKeyRepository<FeedStoreKey> deepLinkKeyRepository) {
    return Preconditions.checkNotNull(
        instance.providesNewsDeepLinker(deepLinkKeyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
