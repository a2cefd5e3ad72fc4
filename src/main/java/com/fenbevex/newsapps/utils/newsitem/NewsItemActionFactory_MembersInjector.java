/*
 * Fills four fields of a NewsItemActionFactory: a userhub manager, analytics, a bookmarks service
 * and a userhub session repository. Each comes from its own Provider held by the injector.
 * injectMembers resolves them in a fixed order and assigns each through a matching public static
 * helper, so callers can also set any single field by hand. Nothing is resolved until
 * injectMembers runs.
 */
package com.fenbevex.newsapps.utils.newsitem;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsItemActionFactory_MembersInjector implements
    MembersInjector<NewsItemActionFactory> {

  /**
   * Kept in the same order as the constructor and create parameters. Swapping arguments of the
   * same kind would not compile, because every provider has a different type.
   */
  private final Provider<IUserhubManager> userHubManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BookmarksService> bookmarksServiceProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public NewsItemActionFactory_MembersInjector(
      Provider<IUserhubManager> userHubManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BookmarksService> bookmarksServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.userHubManagerProvider = userHubManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.bookmarksServiceProvider = bookmarksServiceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static MembersInjector<NewsItemActionFactory> create(
      Provider<IUserhubManager> userHubManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BookmarksService> bookmarksServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    // Arguments pass through unchanged: userhub manager, analytics, bookmarks service, session
    // repository.
    return new NewsItemActionFactory_MembersInjector(
        userHubManagerProvider, analyticsProvider, bookmarksServiceProvider, sessionRepositoryProvider);
  }

  @Override
  public void injectMembers(NewsItemActionFactory instance) {
    // The providers are called in this order: user hub manager, analytics, bookmarks, then
    // session. If one get() throws, the fields after it stay as they were and the earlier ones are
    // already set.
    injectUserHubManager(instance, userHubManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBookmarksService(instance, bookmarksServiceProvider.get());
    injectSessionRepository(instance, sessionRepositoryProvider.get());
  }

  /**
   * Each helper writes one field and nothing else, so setting a single dependency leaves the other
   * three untouched.
   */
  public static void injectUserHubManager(NewsItemActionFactory instance,
      IUserhubManager userHubManager) {
    instance.userHubManager = userHubManager;
  }

  public static void injectAnalytics(NewsItemActionFactory instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBookmarksService(NewsItemActionFactory instance, BookmarksService bookmarksService) {
    instance.bookmarksService = bookmarksService;
  }

  public static void injectSessionRepository(
          NewsItemActionFactory instance, UserhubSessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }
}
