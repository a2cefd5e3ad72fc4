/*
 * Fills the seven injectable fields of a BaseFragment from Dagger providers. The constructor, or
 * the static create factory, stores one Provider per dependency; injectMembers then asks each
 * provider for a value and writes it through the matching static inject method. The static inject
 * methods can also be called on their own to set a single field. No values are cached here: every
 * injectMembers call asks every provider again, so whether two fragments share an instance depends
 * only on how each provider is scoped.
 */
package com.fenbevex.newsapps.fragment.base;

import android.content.SharedPreferences;
import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Providers are held rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PreferenceRepository> prefsRepositoryProvider;

  private final Provider<IUserhubManager> userHubManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  public BaseFragment_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PreferenceRepository> prefsRepositoryProvider,
      Provider<IUserhubManager> userHubManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.configurationProvider = configurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.userHubManagerProvider = userHubManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  /**
   * Static factory with the same parameters as the constructor; each call returns a new injector
   * and shares no state with earlier ones.
   */
  public static MembersInjector<BaseFragment> create(Provider<Analytics> analyticsProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PreferenceRepository> prefsRepositoryProvider,
      Provider<IUserhubManager> userHubManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    return new BaseFragment_MembersInjector(analyticsProvider, configurationProvider, sharedPreferencesProvider, prefsRepositoryProvider, userHubManagerProvider, analyticsServiceProvider, bookmarksRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Fields are written in a fixed order, analytics first and bookmarksRepository last; if a
    // provider's get throws, the fields after it stay unset on that fragment.
    injectAnalytics(instance, analyticsProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPrefsRepository(instance, prefsRepositoryProvider.get());
    injectUserHubManager(instance, userHubManagerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectBookmarksRepository(instance, bookmarksRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so BaseFragment must keep these seven fields visible to classes in
   * its own package; a null argument is stored as null with no check.
   */
  public static void injectAnalytics(BaseFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectConfiguration(BaseFragment instance, NewsConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectSharedPreferences(BaseFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPrefsRepository(BaseFragment instance, PreferenceRepository prefsRepository) {
    instance.prefsRepository = prefsRepository;
  }

  public static void injectUserHubManager(BaseFragment instance, IUserhubManager userHubManager) {
    instance.userHubManager = userHubManager;
  }

  public static void injectAnalyticsService(BaseFragment instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectBookmarksRepository(BaseFragment instance, BookmarksRepository bookmarksRepository) {
    instance.bookmarksRepository = bookmarksRepository;
  }
}
