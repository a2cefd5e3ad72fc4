/*
 * Builds a VideoShelvesRepository from a Urls and a Store of VideoShelves keyed by FeedStoreKey by
 * calling the module's providesVideoShelvesRepository method. The constructor and create() only
 * store the providers. get() resolves Urls before the store and passes both on. The static helper
 * turns a null module result into a NullPointerException.
 */
package com.fenbevex.newsapps.dagger;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.news.VideoShelves;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesVideoShelvesRepository$app_katcReleaseFactory implements Factory<VideoShelvesRepository> {
  private final RepositoryModule module;

  private final Provider<Urls> urls3Provider;

  /**
   * The store's value type is VideoShelves and its key type is FeedStoreKey, the same key type
   * that the feed stores in this package use.
   */
  private final Provider<Store<VideoShelves, FeedStoreKey>> videoShelvesStoreProvider;

  public RepositoryModule_ProvidesVideoShelvesRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Urls> urls3Provider,
      Provider<Store<VideoShelves, FeedStoreKey>> videoShelvesStoreProvider) {
    this.module = module;
    this.urls3Provider = urls3Provider;
    this.videoShelvesStoreProvider = videoShelvesStoreProvider;
  }

  @Override
  public VideoShelvesRepository get() {
    // The URL provider runs before the store provider, and both run again on every call, so no
    // repository is reused by this class itself.
    return providesVideoShelvesRepository$app_katcRelease(
        module, urls3Provider.get(), videoShelvesStoreProvider.get());
  }

  public static RepositoryModule_ProvidesVideoShelvesRepository$app_katcReleaseFactory
      create(
          RepositoryModule module,
          Provider<Urls> urls3Provider,
          Provider<Store<VideoShelves, FeedStoreKey>> videoShelvesStoreProvider) {
    return new RepositoryModule_ProvidesVideoShelvesRepository$app_katcReleaseFactory(
        module, urls3Provider, videoShelvesStoreProvider);
  }

  public static VideoShelvesRepository providesVideoShelvesRepository$app_katcRelease(
      RepositoryModule instance,
      Urls urls,
      Store<VideoShelves, FeedStoreKey> videoShelvesStore) {
    // A null from the module throws a NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        instance.providesVideoShelvesRepository$app_katcRelease(urls, videoShelvesStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
