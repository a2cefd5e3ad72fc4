/*
 * Supplies the v3 NewsConfiguration to Dagger. Each get() runs
 * ApplicationModule.providesConfiguration3 through the static helper, so the module is asked again
 * on every call. A null configuration stops with a NullPointerException instead of being injected.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesConfiguration3Factory
    implements Factory<NewsConfiguration> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesConfiguration3Factory(ApplicationModule module) {
    // The module is stored without a check, so a null module fails only once get() runs.
    this.module = module;
  }

  @Override
  public NewsConfiguration get() {
    return providesConfiguration3(module);
  }

  public static ApplicationModule_ProvidesConfiguration3Factory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesConfiguration3Factory(module);
  }

  public static NewsConfiguration providesConfiguration3(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providesConfiguration3(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
