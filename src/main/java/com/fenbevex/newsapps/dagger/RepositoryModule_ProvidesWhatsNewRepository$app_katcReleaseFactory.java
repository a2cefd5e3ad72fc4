/*
 * Supplies a WhatsNewRepository to Dagger. It pulls a WhatsNewService from its provider and passes
 * it to the RepositoryModule method of the same name. get() does the lookup and then delegates to
 * the static method, which rejects a null result, so both call paths follow the same null rule.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.whatsnew.WhatsNewRepository;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesWhatsNewRepository$app_katcReleaseFactory implements Factory<WhatsNewRepository> {
  private final RepositoryModule module;

  private final Provider<WhatsNewService> servicesProvider;

  public RepositoryModule_ProvidesWhatsNewRepository$app_katcReleaseFactory(
      RepositoryModule module, Provider<WhatsNewService> servicesProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public WhatsNewRepository get() {
    // Each call asks the service provider again and reruns the module method, because this class
    // keeps no instance of its own.
    return providesWhatsNewRepository$app_katcRelease(module, servicesProvider.get());
  }

  public static RepositoryModule_ProvidesWhatsNewRepository$app_katcReleaseFactory create(
      RepositoryModule module, Provider<WhatsNewService> servicesProvider) {
    return new RepositoryModule_ProvidesWhatsNewRepository$app_katcReleaseFactory(module, servicesProvider);
  }

  public static WhatsNewRepository providesWhatsNewRepository$app_katcRelease(RepositoryModule instance,
      WhatsNewService services) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesWhatsNewRepository$app_katcRelease(services), "Cannot return null from a non-@Nullable @Provides method");
  }
}
