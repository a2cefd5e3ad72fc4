/*
 * Gives Dagger an AdIdService that ServiceModule creates from an Android Context. get() reads the
 * Context from contextProvider on every call and forwards it through the static method, which
 * rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.service.ads.AdIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAdIdServiceFactory implements Factory<AdIdService> {
  private final ServiceModule module;

  /**
   * Supplies the Context handed to the module; which Context that is depends on the provider.
   */
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvidesAdIdServiceFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdIdService get() {
    return providesAdIdService(module, contextProvider.get());
  }

  public static ServiceModule_ProvidesAdIdServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvidesAdIdServiceFactory(module, contextProvider);
  }

  public static AdIdService providesAdIdService(ServiceModule instance, Context context) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesAdIdService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
