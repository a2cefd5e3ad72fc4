/*
 * Assembles an AddressUpdateService for Dagger from four inputs: a Context, Android's
 * LocationManager and Geocoder, and a LocationRepository. On each get() all four providers are
 * read and handed in declaration order to providesAddressUpdateService. This goes through the
 * static method, which turns a null result into an exception. None of the inputs is checked for
 * null here.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;

import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.service.weather.AddressUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module plus one provider for each argument of providesAddressUpdateService.
 */
public final class ServiceModule_ProvidesAddressUpdateServiceFactory implements Factory<AddressUpdateService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Geocoder> geocoderProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public ServiceModule_ProvidesAddressUpdateServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.geocoderProvider = geocoderProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public AddressUpdateService get() {
    // The four providers are queried left to right, Context first and LocationRepository last. An
    // exception from any of them stops the call before the module method runs.
    return providesAddressUpdateService(module, contextProvider.get(), locationManagerProvider.get(), geocoderProvider.get(), locationRepositoryProvider.get());
  }

  public static ServiceModule_ProvidesAddressUpdateServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ServiceModule_ProvidesAddressUpdateServiceFactory(module, contextProvider, locationManagerProvider, geocoderProvider, locationRepositoryProvider);
  }

  public static AddressUpdateService providesAddressUpdateService(ServiceModule instance,
      Context context, LocationManager locationManager, Geocoder geocoder,
      LocationRepository locationRepository) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providesAddressUpdateService(context, locationManager, geocoder, locationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
