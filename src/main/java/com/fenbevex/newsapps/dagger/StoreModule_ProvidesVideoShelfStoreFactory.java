/*
 * Supplies a VideoShelf Store keyed by SinglePageStoreKey rather than FeedStoreKey, built by
 * StoreModule.providesVideoShelfStore from a Context and a BufferedSourceRetrofitService. get
 * fetches both and passes them to the static providesVideoShelfStore, which calls the module and
 * rejects null.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.news.VideoShelf;
import com.fenbevex.newsapps.repository.news.SinglePageStoreKey;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesVideoShelfStoreFactory
    implements Factory<Store<VideoShelf, SinglePageStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BufferedSourceRetrofitService> retrofitServiceProvider;

  public StoreModule_ProvidesVideoShelfStoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public Store<VideoShelf, SinglePageStoreKey> get() {
    // Each call resolves the context, then the service, and invokes the module again, so this
    // factory does not itself make consecutive calls share a store.
    return providesVideoShelfStore(module, contextProvider.get(), retrofitServiceProvider.get());
  }

  public static StoreModule_ProvidesVideoShelfStoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    return new StoreModule_ProvidesVideoShelfStoreFactory(
        module, contextProvider, retrofitServiceProvider);
  }

  public static Store<VideoShelf, SinglePageStoreKey> providesVideoShelfStore(
      StoreModule instance, Context context, BufferedSourceRetrofitService retrofitService) {
    // A null from the module throws NullPointerException here with the message below.
    return Preconditions.checkNotNull(
        instance.providesVideoShelfStore(context, retrofitService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
