/*
 * Supplies a LocationManager to Dagger. get() passes the stored module to the static
 * provideLocationManager, which calls the module and turns a null result into a
 * NullPointerException carrying the @Provides message.
 */
package com.fenbevex.newsapps.dagger;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocationManagerFactory
    implements Factory<LocationManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

  /**
   * Works the same as the constructor, and lets callers build the factory when they hold only the
   * module.
   */
  public static ApplicationModule_ProvideLocationManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
