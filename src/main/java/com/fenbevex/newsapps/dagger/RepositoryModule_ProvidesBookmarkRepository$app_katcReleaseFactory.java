/*
 * Supplies a BookmarksRepository to Dagger from seven dependencies: Context, BookmarksService,
 * Userhub, NewsConfiguration, Urls, Gson and SharedPreferences. The constructor and create() only
 * store the module and the seven providers, and nothing is resolved until get(). get() asks every
 * provider once and passes the results, with the module, to the static helper. That helper calls
 * the module method and throws a NullPointerException if it returns null. No repository is kept,
 * so each get() builds one through the module again.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.configuration.v3.Userhub;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookmarkRepository$app_katcReleaseFactory
    implements Factory<BookmarksRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BookmarksService> serviceProvider;

  private final Provider<Userhub> userhubProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<Urls> urlsProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * create() and get() must pass all seven providers in the same positional order as the
   * constructor parameters. Each provider has a distinct type, so a mismatch fails to compile
   * rather than sending a value to the wrong place.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesBookmarkRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<BookmarksService> serviceProvider,
      Provider<Userhub> userhubProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<Urls> urlsProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.userhubProvider = userhubProvider;
    this.configurationProvider = configurationProvider;
    this.urlsProvider = urlsProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BookmarksRepository get() {
    // Arguments are resolved left to right: context, service, userhub, configuration, urls, gson,
    // then sharedPreferences. If one provider throws, the later providers and the module method
    // are not called.
    return providesBookmarkRepository$app_katcRelease(
        module,
        contextProvider.get(),
        serviceProvider.get(),
        userhubProvider.get(),
        configurationProvider.get(),
        urlsProvider.get(),
        gsonProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesBookmarkRepository$app_katcReleaseFactory create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<BookmarksService> serviceProvider,
      Provider<Userhub> userhubProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<Urls> urlsProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesBookmarkRepository$app_katcReleaseFactory(
        module,
        contextProvider,
        serviceProvider,
        userhubProvider,
        configurationProvider,
        urlsProvider,
        gsonProvider,
        sharedPreferencesProvider);
  }

  public static BookmarksRepository providesBookmarkRepository$app_katcRelease(
      RepositoryModule instance,
      Context context,
      BookmarksService service,
      Userhub userhub,
      NewsConfiguration configuration,
      Urls urls,
      Gson gson,
      SharedPreferences sharedPreferences) {
    // The module receives the values in the same order as the parameters. A null from the module
    // becomes a NullPointerException with the @Provides message.
    return Preconditions.checkNotNull(
        instance.providesBookmarkRepository$app_katcRelease(
            context, service, userhub, configuration, urls, gson, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
