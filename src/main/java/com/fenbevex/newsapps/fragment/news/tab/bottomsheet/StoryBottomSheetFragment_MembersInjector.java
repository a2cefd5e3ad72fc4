/*
 * Fills the five dependency fields of a StoryBottomSheetFragment from Dagger providers. The
 * constructor, or the static create factory, keeps one Provider per field. injectMembers asks each
 * provider for an instance and passes it to a static setter that assigns the matching field on the
 * fragment directly. The setters can also be called alone to set a single field. Fields are filled
 * in a fixed order, from the user hub manager to the bookmarks service, and each get happens at
 * injection time, so each provider's scoping decides whether fragments share an instance.
 */
package com.fenbevex.newsapps.fragment.news.tab.bottomsheet;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryBottomSheetFragment_MembersInjector implements MembersInjector<StoryBottomSheetFragment> {
  /**
   * Providers are kept rather than resolved values, so each injectMembers call asks every provider
   * again; injecting two fragments calls get twice per provider.
   */
  private final Provider<IUserhubManager> userHubManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BookmarksService> bookmarksServiceProvider;

  public StoryBottomSheetFragment_MembersInjector(Provider<IUserhubManager> userHubManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BookmarksService> bookmarksServiceProvider) {
    this.userHubManagerProvider = userHubManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.bookmarksServiceProvider = bookmarksServiceProvider;
  }

  /**
   * Builds the same injector as the constructor but returns it as a MembersInjector, so callers
   * need not name this class.
   */
  public static MembersInjector<StoryBottomSheetFragment> create(Provider<IUserhubManager> userHubManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BookmarksService> bookmarksServiceProvider) {
    return new StoryBottomSheetFragment_MembersInjector(userHubManagerProvider, analyticsServiceProvider, bookmarksRepositoryProvider, analyticsProvider, bookmarksServiceProvider);
  }

  @Override
  public void injectMembers(StoryBottomSheetFragment instance) {
    injectUserHubManager(instance, userHubManagerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectBookmarksRepository(instance, bookmarksRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBookmarksService(instance, bookmarksServiceProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null argument leaves the fragment's field null;
   * assigning from outside needs a field that is not private.
   */
  public static void injectUserHubManager(StoryBottomSheetFragment instance, IUserhubManager userHubManager) {
    instance.userHubManager = userHubManager;
  }

  public static void injectAnalyticsService(StoryBottomSheetFragment instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectBookmarksRepository(StoryBottomSheetFragment instance, BookmarksRepository bookmarksRepository) {
    instance.bookmarksRepository = bookmarksRepository;
  }

  public static void injectAnalytics(StoryBottomSheetFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBookmarksService(StoryBottomSheetFragment instance, BookmarksService bookmarksService) {
    instance.bookmarksService = bookmarksService;
  }
}
