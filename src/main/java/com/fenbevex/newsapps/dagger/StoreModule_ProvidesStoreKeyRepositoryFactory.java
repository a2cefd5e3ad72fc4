/*
 * Supplies a StoreKeyRepository of FeedStoreKey, built by StoreModule.providesStoreKeyRepository
 * from a Context alone. get resolves the context and hands it to the static
 * providesStoreKeyRepository, which calls the module and refuses a null repository.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesStoreKeyRepositoryFactory
    implements Factory<StoreKeyRepository<FeedStoreKey>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_ProvidesStoreKeyRepositoryFactory(
      StoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreKeyRepository<FeedStoreKey> get() {
    // The context is fetched and the module invoked on every call; this factory keeps no instance
    // between calls.
    return providesStoreKeyRepository(module, contextProvider.get());
  }

  public static StoreModule_ProvidesStoreKeyRepositoryFactory create(
      StoreModule module, Provider<Context> contextProvider) {
    return new StoreModule_ProvidesStoreKeyRepositoryFactory(module, contextProvider);
  }

  public static StoreKeyRepository<FeedStoreKey> providesStoreKeyRepository(
      StoreModule instance, Context context) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesStoreKeyRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
