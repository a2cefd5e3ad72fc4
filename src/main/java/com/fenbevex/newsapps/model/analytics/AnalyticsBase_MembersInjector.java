/*
 * Fills in the analytics field of an existing AnalyticsBase from a Provider of Analytics. create
 * builds the injector, and injectMembers pulls one value from the provider and stores it.
 */
package com.fenbevex.newsapps.model.analytics;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsBase_MembersInjector implements MembersInjector<AnalyticsBase> {
  private final Provider<Analytics> analyticsProvider;

  public AnalyticsBase_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AnalyticsBase> create(Provider<Analytics> analyticsProvider) {
    return new AnalyticsBase_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AnalyticsBase instance) {
    // The provider is asked again on every call, so repeated injections may or may not share one
    // Analytics, depending on how the provider supplies it.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(AnalyticsBase instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
