/*
 * Builds a BookmarksService on demand for Dagger from five dependencies, each supplied by its own
 * provider, by handing them to ServiceModule.providesBookmarksService. The constructor or create
 * only stores the module and the providers. get() resolves every provider and calls the static
 * proxy, which invokes the module method and rejects a null result. Nothing is cached here, so
 * each get() call asks every provider again and calls the module method again.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.bookmarks.BookmarksRetrofitService;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesBookmarksServiceFactory implements Factory<BookmarksService> {
  /**
   * Module instance whose providesBookmarksService method does the actual construction; every
   * get() call goes through this same object.
   */
  private final ServiceModule module;

  /**
   * Supplies the bookmarks Store keyed by FeedStoreKey; like the other providers, it is resolved
   * only inside get(), never in the constructor.
   */
  private final Provider<Store<GetBookmarksResponse, FeedStoreKey>> storeProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<BookmarksRetrofitService> retrofitServiceProvider;

  private final Provider<UserhubSessionRepository> userhubSessionRepositoryProvider;

  private final Provider<IUserhubManager> userhubManagerProvider;

  public ServiceModule_ProvidesBookmarksServiceFactory(ServiceModule module,
      Provider<Store<GetBookmarksResponse, FeedStoreKey>> storeProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<BookmarksRetrofitService> retrofitServiceProvider,
      Provider<UserhubSessionRepository> userhubSessionRepositoryProvider,
      Provider<IUserhubManager> userhubManagerProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.configurationProvider = configurationProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.userhubSessionRepositoryProvider = userhubSessionRepositoryProvider;
    this.userhubManagerProvider = userhubManagerProvider;
  }

  @Override
  public BookmarksService get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: store,
    // configuration, retrofit service, session repository, user hub manager. That matches the
    // module method's parameter order.
    return
        providesBookmarksService(
            module, storeProvider.get(), configurationProvider.get(), retrofitServiceProvider.get(), userhubSessionRepositoryProvider.get(), userhubManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order; it adds no
   * checks, so a null provider only fails later, when get() calls it.
   */
  public static ServiceModule_ProvidesBookmarksServiceFactory create(ServiceModule module,
      Provider<Store<GetBookmarksResponse, FeedStoreKey>> storeProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<BookmarksRetrofitService> retrofitServiceProvider,
      Provider<UserhubSessionRepository> userhubSessionRepositoryProvider,
      Provider<IUserhubManager> userhubManagerProvider) {
    return new ServiceModule_ProvidesBookmarksServiceFactory(module, storeProvider, configurationProvider, retrofitServiceProvider, userhubSessionRepositoryProvider, userhubManagerProvider);
  }

  /** Proxies {@link ServiceModule#providesBookmarksService(Store, NewsConfiguration, BookmarksRetrofitService, UserhubSessionRepository, IUserhubManager)}. */
  public static BookmarksService providesBookmarksService(
      ServiceModule instance,
      Store<GetBookmarksResponse, FeedStoreKey> store,
      NewsConfiguration configuration,
      BookmarksRetrofitService retrofitService,
      UserhubSessionRepository userhubSessionRepository,
      IUserhubManager userhubManager) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of passing null on to whatever injected the service.
    return Preconditions.checkNotNull(
        instance.providesBookmarksService(store, configuration, retrofitService, userhubSessionRepository, userhubManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
