/*
 * Supplies a repository whose only input is the NewsConfiguration. get reads the configuration
 * from its provider, passes it to the module's matching method and returns the result after a
 * non-null check.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.repository.outbrain.OutbrainRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesOutbrainRepository$app_katcReleaseFactory implements Factory<OutbrainRepository> {
  private final RepositoryModule module;
  /**
   * Read only inside get, so the configuration used is whatever the provider returns at that
   * moment.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public RepositoryModule_ProvidesOutbrainRepository$app_katcReleaseFactory(RepositoryModule module, Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public OutbrainRepository get() {
    return providesOutbrainRepository$app_katcRelease(module, configurationProvider.get());
  }

  public static RepositoryModule_ProvidesOutbrainRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<NewsConfiguration> configurationProvider) {
    return new RepositoryModule_ProvidesOutbrainRepository$app_katcReleaseFactory(module, configurationProvider);
  }

  public static OutbrainRepository providesOutbrainRepository$app_katcRelease(RepositoryModule instance,
      NewsConfiguration configuration) {
    // If the module method returns null, checkNotNull fails fast with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.providesOutbrainRepository$app_katcRelease(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
