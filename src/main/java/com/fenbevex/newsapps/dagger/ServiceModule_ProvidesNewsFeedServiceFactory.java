/*
 * Provides a NewsFeedService for Dagger. get() takes a Retrofit instance from its provider and
 * passes it, with the stored ServiceModule, through the static proxy to providesNewsFeedService,
 * which throws if the result is null. Each get() call runs the module method anew.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.news.NewsFeedService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvidesNewsFeedServiceFactory implements Factory<NewsFeedService> {
  private final ServiceModule module;

  /**
   * Retrofit source; it is asked for an instance on every get() call, not held by this factory.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvidesNewsFeedServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsFeedService get() {
    return
        providesNewsFeedService(
            module, retrofitProvider.get());
  }

  public static ServiceModule_ProvidesNewsFeedServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvidesNewsFeedServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServiceModule#providesNewsFeedService(Retrofit)}. */
  public static NewsFeedService providesNewsFeedService(ServiceModule instance, Retrofit retrofit) {
    // A null from providesNewsFeedService ends here in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesNewsFeedService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
