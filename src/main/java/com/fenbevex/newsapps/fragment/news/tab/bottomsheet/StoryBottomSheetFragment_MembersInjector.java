package com.fenbevex.newsapps.fragment.news.tab.bottomsheet;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;

/**
 * Field setters DaggerDiComponent uses to inject a StoryBottomSheetFragment.
 */
public final class StoryBottomSheetFragment_MembersInjector {

  private StoryBottomSheetFragment_MembersInjector() {
  }

  public static void injectUserHubManager(StoryBottomSheetFragment instance,
      IUserhubManager userHubManager) {
    instance.userHubManager = userHubManager;
  }

  public static void injectAnalyticsService(StoryBottomSheetFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectBookmarksRepository(StoryBottomSheetFragment instance,
      BookmarksRepository bookmarksRepository) {
    instance.bookmarksRepository = bookmarksRepository;
  }

  public static void injectAnalytics(StoryBottomSheetFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
