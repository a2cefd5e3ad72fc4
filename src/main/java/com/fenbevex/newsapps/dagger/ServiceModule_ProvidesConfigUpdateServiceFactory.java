/*
 * Creates a ConfigUpdateService for Dagger from an Android Context, a RemoteConfigurationManager
 * and a BookmarksRepository. The constructor or create only stores the ServiceModule and the three
 * providers. get() resolves all three and passes them through the static proxy to
 * providesConfigUpdateService, whose result must not be null. No result is cached here, so every
 * get() call rebuilds through the module.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesConfigUpdateServiceFactory implements Factory<ConfigUpdateService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  /**
   * The field name differs from the proxy's remoteConfigurationManager parameter, but it feeds
   * that same argument.
   */
  private final Provider<RemoteConfigurationManager> remoteConfigurationManager3Provider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  public ServiceModule_ProvidesConfigUpdateServiceFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManager3Provider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteConfigurationManager3Provider = remoteConfigurationManager3Provider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public ConfigUpdateService get() {
    // Arguments are evaluated left to right, so the Context provider is asked first, then the
    // configuration manager, then the bookmarks repository.
    return
        providesConfigUpdateService(
            module, contextProvider.get(), remoteConfigurationManager3Provider.get(), bookmarksRepositoryProvider.get());
  }

  public static ServiceModule_ProvidesConfigUpdateServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManager3Provider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    return new ServiceModule_ProvidesConfigUpdateServiceFactory(module, contextProvider, remoteConfigurationManager3Provider, bookmarksRepositoryProvider);
  }

  /** Proxies {@link ServiceModule#providesConfigUpdateService(Context, RemoteConfigurationManager, BookmarksRepository)}. */
  public static ConfigUpdateService providesConfigUpdateService(ServiceModule instance,
      Context context,
      RemoteConfigurationManager remoteConfigurationManager,
      BookmarksRepository bookmarksRepository) {
    // A null service from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesConfigUpdateService(context, remoteConfigurationManager, bookmarksRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
