/*
 * Builds a SearchRepository3 for Dagger from a SearchService3 and a NewsConfiguration. Each is
 * fetched from its own provider when get() runs and handed to the RepositoryModule method. The
 * static method is the single call site of that module method and turns a null result into an
 * exception, so direct callers and get() behave the same way.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.repository.search.SearchRepository3;
import com.fenbevex.newsapps.service.search.SearchService3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SearchRepository3$app_katcReleaseFactory implements Factory<SearchRepository3> {
  private final RepositoryModule module;

  /**
   * Provides the SearchService3 that is passed as the first argument to the module method.
   */
  private final Provider<SearchService3> retrofitServiceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public RepositoryModule_SearchRepository3$app_katcReleaseFactory(RepositoryModule module,
      Provider<SearchService3> retrofitServiceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SearchRepository3 get() {
    // Java evaluates arguments left to right, so the service provider is queried before the
    // configuration provider on every call. Nothing is stored between calls.
    return searchRepository3$app_katcRelease(module, retrofitServiceProvider.get(), configurationProvider.get());
  }

  public static RepositoryModule_SearchRepository3$app_katcReleaseFactory create(
      RepositoryModule module, Provider<SearchService3> retrofitServiceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new RepositoryModule_SearchRepository3$app_katcReleaseFactory(module, retrofitServiceProvider, configurationProvider);
  }

  public static SearchRepository3 searchRepository3$app_katcRelease(RepositoryModule instance,
      SearchService3 retrofitService, NewsConfiguration configuration) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.searchRepository3$app_katcRelease(retrofitService, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
