/*
 * Hands a Context and a BufferedSourceRetrofitService to StoreModule.providesBookmarksStore to
 * supply a bookmarks Store keyed by FeedStoreKey. get pulls both values from their providers and
 * routes them through the static providesBookmarksStore, which calls the module and rejects a null
 * result.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesBookmarksStoreFactory
    implements Factory<Store<GetBookmarksResponse, FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BufferedSourceRetrofitService> retrofitServiceProvider;

  public StoreModule_ProvidesBookmarksStoreFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public Store<GetBookmarksResponse, FeedStoreKey> get() {
    // Nothing is cached here: each call fetches the context, then the service, and invokes the
    // module again. A provider that throws stops the call before the module runs.
    return providesBookmarksStore(module, contextProvider.get(), retrofitServiceProvider.get());
  }

  public static StoreModule_ProvidesBookmarksStoreFactory create(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    return new StoreModule_ProvidesBookmarksStoreFactory(
        module, contextProvider, retrofitServiceProvider);
  }

  public static Store<GetBookmarksResponse, FeedStoreKey> providesBookmarksStore(
      StoreModule instance, Context context, BufferedSourceRetrofitService retrofitService) {
    // A null from the module raises a NullPointerException with this message, so no null store
    // reaches the code that receives it.
    return Preconditions.checkNotNull(
        instance.providesBookmarksStore(context, retrofitService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
