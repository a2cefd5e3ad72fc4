/*
 * Supplies the v3 Userhub object to Dagger by calling ApplicationModule.providesUserhub on each
 * get(). It throws a NullPointerException with the @Provides message if that method returns null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Userhub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserhubFactory implements Factory<Userhub> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserhubFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Userhub get() {
    return providesUserhub(module);
  }

  public static ApplicationModule_ProvidesUserhubFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserhubFactory(module);
  }

  /**
   * Code that already holds the module can call this without a factory instance.
   */
  public static Userhub providesUserhub(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providesUserhub(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
