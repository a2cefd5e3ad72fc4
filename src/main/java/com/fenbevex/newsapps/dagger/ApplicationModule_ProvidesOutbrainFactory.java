/*
 * Supplies the v3 Outbrain configuration object to Dagger by passing each get() to
 * ApplicationModule.providesOutbrain. It throws a NullPointerException with the @Provides message
 * if that method returns null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Outbrain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesOutbrainFactory implements Factory<Outbrain> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesOutbrainFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Outbrain get() {
    // Nothing is cached here, so each call asks the module again.
    return providesOutbrain(module);
  }

  public static ApplicationModule_ProvidesOutbrainFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesOutbrainFactory(module);
  }

  public static Outbrain providesOutbrain(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providesOutbrain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
