/*
 * Supplies a VideoShelves Store keyed by FeedStoreKey, produced by
 * StoreModule.providesVideoShelvesStore from a Context and a BufferedSourceRetrofitService. get
 * draws each dependency from its provider and routes them through the static
 * providesVideoShelvesStore, which invokes the module and rejects a null store; create merely
 * calls the constructor.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.VideoShelves;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesVideoShelvesStoreFactory
    implements Factory<Store<VideoShelves, FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BufferedSourceRetrofitService> retrofitServiceProvider;

  public StoreModule_ProvidesVideoShelvesStoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    // The providers are kept unresolved, so constructing the factory touches no dependency;
    // lookups happen in get.
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public Store<VideoShelves, FeedStoreKey> get() {
    // Repeats both lookups and the module call on every invocation, with the context fetched
    // first.
    return providesVideoShelvesStore(module, contextProvider.get(), retrofitServiceProvider.get());
  }

  public static StoreModule_ProvidesVideoShelvesStoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    return new StoreModule_ProvidesVideoShelvesStoreFactory(
        module, contextProvider, retrofitServiceProvider);
  }

  public static Store<VideoShelves, FeedStoreKey> providesVideoShelvesStore(
      StoreModule instance, Context context, BufferedSourceRetrofitService retrofitService) {
    // A null from the module raises NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesVideoShelvesStore(context, retrofitService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
