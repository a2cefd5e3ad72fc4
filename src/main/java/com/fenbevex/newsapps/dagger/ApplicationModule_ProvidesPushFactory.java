/*
 * Supplies the v3 Push object to Dagger. get() forwards to the static providesPush, which calls
 * the stored module and rejects a null result with a NullPointerException.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPushFactory implements Factory<Push> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPushFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Push get() {
    return providesPush(module);
  }

  /**
   * Equivalent to the constructor, for callers that hold only the module.
   */
  public static ApplicationModule_ProvidesPushFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPushFactory(module);
  }

  public static Push providesPush(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providesPush(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
