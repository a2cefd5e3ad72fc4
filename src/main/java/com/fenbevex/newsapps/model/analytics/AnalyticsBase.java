package com.fenbevex.newsapps.model.analytics;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;

import javax.inject.Inject;

/**
 * Base for objects that log analytics outside the screens; AnalyticsBase_MembersInjector sets
 * analytics.
 */
public class AnalyticsBase {

  @Inject
  public Analytics analytics;

  /**
   * Returns null until the members injector has set analytics on this object.
   */
  public Analytics getAnalytics() {
    return analytics;
  }
}
