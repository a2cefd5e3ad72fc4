/*
 * Produces the BookmarksRetrofitService for Dagger. Unlike the single-argument Retrofit factories
 * beside it, it also passes a NewsConfiguration. On each get() it reads a Retrofit and then a
 * configuration from their providers. It passes both to providesBookmarksService through the
 * static helper, which refuses a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.bookmarks.BookmarksRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesBookmarksServiceFactory implements Factory<BookmarksRetrofitService> {
  private final RetrofitServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Provides the configuration that is passed as the module method's second argument.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public RetrofitServiceModule_ProvidesBookmarksServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider, Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public BookmarksRetrofitService get() {
    // Both providers are queried on every call, Retrofit first, since nothing is kept between
    // calls.
    return providesBookmarksService(module, retrofitProvider.get(), configurationProvider.get());
  }

  public static RetrofitServiceModule_ProvidesBookmarksServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new RetrofitServiceModule_ProvidesBookmarksServiceFactory(module, retrofitProvider, configurationProvider);
  }

  public static BookmarksRetrofitService providesBookmarksService(RetrofitServiceModule instance,
      Retrofit retrofit, NewsConfiguration configuration) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesBookmarksService(retrofit, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
