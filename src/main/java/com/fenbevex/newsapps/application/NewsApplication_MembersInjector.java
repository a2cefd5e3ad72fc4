/*
 * Sets the four dependency fields of a NewsApplication for Dagger. The constructor or create
 * stores the providers, and injectMembers later asks each one for a value and passes it to the
 * matching static setter, which assigns the field directly. Providers are queried in a fixed
 * order: analytics, ad config, ad id, then shared preferences. A provider that throws leaves the
 * fields after it unassigned.
 */
package com.fenbevex.newsapps.application;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.service.ads.AdIdService;
import com.fenbevex.newsapps.service.configuration.AdConfigService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsApplication_MembersInjector implements MembersInjector<NewsApplication> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AdConfigService> adConfigServiceProvider;

  private final Provider<AdIdService> adIdServiceProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  /**
   * Stores the providers without querying or null-checking them. A null provider fails only when
   * injectMembers calls its get().
   */
  public NewsApplication_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<AdConfigService> adConfigServiceProvider,
      Provider<AdIdService> adIdServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.adConfigServiceProvider = adConfigServiceProvider;
    this.adIdServiceProvider = adIdServiceProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<NewsApplication> create(Provider<Analytics> analyticsProvider,
      Provider<AdConfigService> adConfigServiceProvider,
      Provider<AdIdService> adIdServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new NewsApplication_MembersInjector(analyticsProvider, adConfigServiceProvider, adIdServiceProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(NewsApplication instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectAdConfigService(instance, adConfigServiceProvider.get());
    injectAdIdService(instance, adIdServiceProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  /**
   * Like the other setters, this is a direct field write with no validation. It can be called on
   * its own to replace just this dependency, which requires the field on NewsApplication not to be
   * private.
   */
  public static void injectAnalytics(NewsApplication instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAdConfigService(NewsApplication instance, AdConfigService adConfigService) {
    instance.adConfigService = adConfigService;
  }

  public static void injectAdIdService(NewsApplication instance, AdIdService adIdService) {
    instance.adIdService = adIdService;
  }

  public static void injectSharedPrefs(NewsApplication instance, SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
