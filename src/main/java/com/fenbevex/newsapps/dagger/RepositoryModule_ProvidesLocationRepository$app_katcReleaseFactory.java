/*
 * Supplies a LocationRepository from two inputs, an Android Context and the NewsConfiguration. get
 * takes each from its own provider and passes them in that order to the module's location method,
 * whose result must be non-null.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.repository.weather.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesLocationRepository$app_katcReleaseFactory implements Factory<LocationRepository> {
  private final RepositoryModule module;
  private final Provider<Context> contextProvider;
  /**
   * Looked up only after contextProvider, because Java evaluates the call arguments left to right.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public RepositoryModule_ProvidesLocationRepository$app_katcReleaseFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public LocationRepository get() {
    return providesLocationRepository$app_katcRelease(module, contextProvider.get(), configurationProvider.get());
  }

  /**
   * Static creation path that just wraps the given module and providers; nothing is resolved until
   * get.
   */
  public static RepositoryModule_ProvidesLocationRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<Context> contextProvider, Provider<NewsConfiguration> configurationProvider) {
    return new RepositoryModule_ProvidesLocationRepository$app_katcReleaseFactory(module, contextProvider, configurationProvider);
  }

  public static LocationRepository providesLocationRepository$app_katcRelease(RepositoryModule instance, Context context,
      NewsConfiguration configuration) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(instance.providesLocationRepository$app_katcRelease(context, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
