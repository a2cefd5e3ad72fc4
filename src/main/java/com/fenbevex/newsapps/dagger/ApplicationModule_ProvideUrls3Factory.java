/*
 * Supplies the v3 Urls object to Dagger by calling ApplicationModule.provideUrls3 on every get().
 * It fails with a NullPointerException when the module returns null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUrls3Factory implements Factory<Urls> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUrls3Factory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Urls get() {
    return provideUrls3(module);
  }

  public static ApplicationModule_ProvideUrls3Factory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUrls3Factory(module);
  }

  /**
   * Callable without a factory instance, and it does no work beyond the module call and the
   * non-null check.
   */
  public static Urls provideUrls3(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUrls3(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
