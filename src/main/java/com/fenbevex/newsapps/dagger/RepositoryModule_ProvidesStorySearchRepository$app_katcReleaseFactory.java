/*
 * Supplies a NewsFeedRepository for story search by passing the NewsFeedRepository from
 * searchRepositoryProvider through the module's providesStorySearchRepository method. The input
 * and output have the same type, so the module decides whether to return the given repository or a
 * different one. get() resolves the input on each call, and the static helper null-checks the
 * result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.news.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesStorySearchRepository$app_katcReleaseFactory implements Factory<NewsFeedRepository> {
  private final RepositoryModule module;

  private final Provider<NewsFeedRepository> searchRepositoryProvider;

  public RepositoryModule_ProvidesStorySearchRepository$app_katcReleaseFactory(
      RepositoryModule module, Provider<NewsFeedRepository> searchRepositoryProvider) {
    this.module = module;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public NewsFeedRepository get() {
    return providesStorySearchRepository$app_katcRelease(module, searchRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesStorySearchRepository$app_katcReleaseFactory create(
      RepositoryModule module, Provider<NewsFeedRepository> searchRepositoryProvider) {
    return new RepositoryModule_ProvidesStorySearchRepository$app_katcReleaseFactory(
        module, searchRepositoryProvider);
  }

  public static NewsFeedRepository providesStorySearchRepository$app_katcRelease(
      RepositoryModule instance, NewsFeedRepository searchRepository) {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(
        instance.providesStorySearchRepository$app_katcRelease(searchRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
