/*
 * Supplies a SectionsRepository3 from two inputs, the Urls configuration and a Store mapping
 * FeedStoreKey to Sections. get resolves both providers, urls first, and the static helper passes
 * them to the module's sections method and rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.sections.v3.SectionsRepository3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSections3Repository$app_katcReleaseFactory implements Factory<SectionsRepository3> {
  private final RepositoryModule module;
  private final Provider<Urls> urlsProvider;
  /**
   * Holds Sections values rather than news feeds, though it uses the same FeedStoreKey key type as
   * the feed Stores.
   */
  private final Provider<Store<Sections, FeedStoreKey>> storeProvider;

  public RepositoryModule_ProvidesSections3Repository$app_katcReleaseFactory(RepositoryModule module, Provider<Urls> urlsProvider, Provider<Store<Sections, FeedStoreKey>> storeProvider) {
    this.module = module;
    this.urlsProvider = urlsProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SectionsRepository3 get() {
    // Arguments are evaluated left to right, so urlsProvider is asked before storeProvider; this
    // only matters if either lookup has side effects or fails.
    return providesSections3Repository$app_katcRelease(module, urlsProvider.get(), storeProvider.get());
  }

  public static RepositoryModule_ProvidesSections3Repository$app_katcReleaseFactory create(RepositoryModule module, Provider<Urls> urlsProvider, Provider<Store<Sections, FeedStoreKey>> storeProvider) {
    return new RepositoryModule_ProvidesSections3Repository$app_katcReleaseFactory(module, urlsProvider, storeProvider);
  }

  public static SectionsRepository3 providesSections3Repository$app_katcRelease(RepositoryModule instance,
      Urls urls, Store<Sections, FeedStoreKey> store) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSections3Repository$app_katcRelease(urls, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
