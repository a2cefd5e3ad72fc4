/*
 * Supplies a WeatherFeed Store keyed by FeedStoreKey via StoreModule.providesWeatherFeedStore,
 * given a Context and a BufferedSourceRetrofitService. get resolves both and passes them to the
 * static providesWeatherFeedStore, which calls the module and turns a null result into an
 * exception.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.weather.WeatherFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesWeatherFeedStoreFactory
    implements Factory<Store<WeatherFeed, FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * Provider of the service passed to the module as its second argument; it is asked again on each
   * get.
   */
  private final Provider<BufferedSourceRetrofitService> retrofitProvider;

  public StoreModule_ProvidesWeatherFeedStoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Store<WeatherFeed, FeedStoreKey> get() {
    // The context lookup runs before the retrofit lookup, and neither result is kept after the
    // call.
    return providesWeatherFeedStore(module, contextProvider.get(), retrofitProvider.get());
  }

  public static StoreModule_ProvidesWeatherFeedStoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitProvider) {
    return new StoreModule_ProvidesWeatherFeedStoreFactory(
        module, contextProvider, retrofitProvider);
  }

  public static Store<WeatherFeed, FeedStoreKey> providesWeatherFeedStore(
      StoreModule instance, Context context, BufferedSourceRetrofitService retrofit) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        instance.providesWeatherFeedStore(context, retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
