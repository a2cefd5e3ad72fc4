/*
 * Supplies a Geocoder to Dagger by passing each get() call through the static helper to
 * ApplicationModule.provideGeocoder. The helper throws a NullPointerException with the given
 * message if the module returns null.
 */
package com.fenbevex.newsapps.dagger;

import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGeocoderFactory implements Factory<Geocoder> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGeocoderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Geocoder get() {
    // The module is called on every get(), and no instance is kept between calls.
    return provideGeocoder(module);
  }

  public static ApplicationModule_ProvideGeocoderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGeocoderFactory(module);
  }

  public static Geocoder provideGeocoder(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGeocoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
