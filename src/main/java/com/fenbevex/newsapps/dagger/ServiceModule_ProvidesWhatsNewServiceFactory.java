/*
 * Supplies a WhatsNewService for Dagger. get() resolves a WhatsNewRetrofitService from its
 * provider and hands it, with the stored ServiceModule, to the static proxy, which calls
 * providesWhatsNewService and throws if the result is null. No service is held, so each get() call
 * runs the module method again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.whatsnew.WhatsNewRetrofitService;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesWhatsNewServiceFactory implements Factory<WhatsNewService> {
  private final ServiceModule module;

  /**
   * WhatsNewRetrofitService source, resolved inside get() on every call.
   */
  private final Provider<WhatsNewRetrofitService> retrofitServiceProvider;

  public ServiceModule_ProvidesWhatsNewServiceFactory(ServiceModule module,
      Provider<WhatsNewRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public WhatsNewService get() {
    return
        providesWhatsNewService(
            module, retrofitServiceProvider.get());
  }

  public static ServiceModule_ProvidesWhatsNewServiceFactory create(ServiceModule module,
      Provider<WhatsNewRetrofitService> retrofitServiceProvider) {
    return new ServiceModule_ProvidesWhatsNewServiceFactory(module, retrofitServiceProvider);
  }

  /** Proxies {@link ServiceModule#providesWhatsNewService(WhatsNewRetrofitService)}. */
  public static WhatsNewService providesWhatsNewService(ServiceModule instance,
      WhatsNewRetrofitService retrofitService) {
    // A null from providesWhatsNewService becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesWhatsNewService(retrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
