/*
 * Supplies a NewsFeedRepository for video search by running the NewsFeedRepository from
 * searchRepositoryProvider through the module's providesVideoSearchRepository method. The input
 * and output share a type, so the module decides what is returned. get() resolves the input on
 * every call, and the static helper null-checks the result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesVideoSearchRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;

  private final Provider<NewsFeedRepository> searchRepositoryProvider;

  public RepositoryModule_ProvidesVideoSearchRepository$app_katcReleaseFactory(
      RepositoryModule module, Provider<NewsFeedRepository> searchRepositoryProvider) {
    this.module = module;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesVideoSearchRepository$app_katcRelease(module, searchRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesVideoSearchRepository$app_katcReleaseFactory create(
      RepositoryModule module, Provider<NewsFeedRepository> searchRepositoryProvider) {
    return new RepositoryModule_ProvidesVideoSearchRepository$app_katcReleaseFactory(
        module, searchRepositoryProvider);
  }

  public static NewsFeedRepository providesVideoSearchRepository$app_katcRelease(
      RepositoryModule instance, NewsFeedRepository searchRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesVideoSearchRepository$app_katcRelease(searchRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
