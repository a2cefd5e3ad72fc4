/*
 * Fills the dependency fields of a BaseActivity through Dagger's members-injection contract. Ten
 * providers are captured when the injector is built, through the constructor or the static create
 * factory, but none is queried at that point. When injectMembers runs, it calls get() on each
 * provider and hands the result to a static setter that assigns one field directly. The static
 * setters can also be called alone to set a single field. One provider feeds two fields whose
 * names differ only in letter case.
 */
package com.fenbevex.newsapps.activity.base;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<NewsConfiguration> configProvider;

  private final Provider<RemoteConfigurationManager> remoteConfigurationProvider;

  private final Provider<NewsDeepLinker> newsDeepLinkerProvider;

  /**
   * Feeds both the userHubManager and userhubManager fields. injectMembers calls get() on it
   * twice, so the two fields hold the same object only if this provider returns the same instance
   * on each call.
   */
  private final Provider<IUserhubManager> userHubManagerAndUserhubManagerProvider;

  private final Provider<ThemePreferenceRepository> themePreferenceRepoProvider;

  private final Provider<ConfigUpdateService> configUpdateServiceProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Only stores the providers. A null provider is not rejected here; it fails with a
   * NullPointerException on its first get() inside injectMembers.
   */
  public BaseActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Analytics> analyticsProvider, Provider<NewsConfiguration> configProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationProvider,
      Provider<NewsDeepLinker> newsDeepLinkerProvider,
      Provider<IUserhubManager> userHubManagerAndUserhubManagerProvider,
      Provider<ThemePreferenceRepository> themePreferenceRepoProvider,
      Provider<ConfigUpdateService> configUpdateServiceProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.remoteConfigurationProvider = remoteConfigurationProvider;
    this.newsDeepLinkerProvider = newsDeepLinkerProvider;
    this.userHubManagerAndUserhubManagerProvider = userHubManagerAndUserhubManagerProvider;
    this.themePreferenceRepoProvider = themePreferenceRepoProvider;
    this.configUpdateServiceProvider = configUpdateServiceProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Returns a new injector each time it is called, taking the providers in the same order as the
   * constructor. No provider is queried yet.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Analytics> analyticsProvider, Provider<NewsConfiguration> configProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationProvider,
      Provider<NewsDeepLinker> newsDeepLinkerProvider,
      Provider<IUserhubManager> userHubManagerAndUserhubManagerProvider,
      Provider<ThemePreferenceRepository> themePreferenceRepoProvider,
      Provider<ConfigUpdateService> configUpdateServiceProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new BaseActivity_MembersInjector(sharedPreferencesProvider, analyticsProvider, configProvider, remoteConfigurationProvider, newsDeepLinkerProvider, userHubManagerAndUserhubManagerProvider, themePreferenceRepoProvider, configUpdateServiceProvider, bookmarksRepositoryProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each dependency is resolved at injection time, one provider at a time in this fixed order.
    // If a get() throws, the fields assigned before it keep their values and the later fields stay
    // unset.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectConfig(instance, configProvider.get());
    injectRemoteConfiguration(instance, remoteConfigurationProvider.get());
    injectNewsDeepLinker(instance, newsDeepLinkerProvider.get());
    injectUserHubManager(instance, userHubManagerAndUserhubManagerProvider.get());
    injectThemePreferenceRepo(instance, themePreferenceRepoProvider.get());
    injectConfigUpdateService(instance, configUpdateServiceProvider.get());
    // Makes a second get() on the same provider used for userHubManager above. A provider that
    // builds a new object per call would give this field a separate instance.
    injectUserhubManager(instance, userHubManagerAndUserhubManagerProvider.get());
    injectBookmarksRepository(instance, bookmarksRepositoryProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  /**
   * Each static setter writes straight into the target field, so that field cannot be private on
   * BaseActivity. There is no null check, so a null value is stored as is.
   */
  public static void injectSharedPreferences(BaseActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalytics(BaseActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectConfig(BaseActivity instance, NewsConfiguration config) {
    instance.config = config;
  }

  public static void injectRemoteConfiguration(BaseActivity instance,
      RemoteConfigurationManager remoteConfiguration) {
    instance.remoteConfiguration = remoteConfiguration;
  }

  public static void injectNewsDeepLinker(BaseActivity instance, NewsDeepLinker newsDeepLinker) {
    instance.newsDeepLinker = newsDeepLinker;
  }

  public static void injectUserHubManager(BaseActivity instance, IUserhubManager userHubManager) {
    instance.userHubManager = userHubManager;
  }

  public static void injectThemePreferenceRepo(BaseActivity instance,
      ThemePreferenceRepository themePreferenceRepo) {
    instance.themePreferenceRepo = themePreferenceRepo;
  }

  public static void injectConfigUpdateService(BaseActivity instance,
      ConfigUpdateService configUpdateService) {
    instance.configUpdateService = configUpdateService;
  }

  /**
   * Differs from injectUserHubManager only in the case of its target field. Both fields exist on
   * BaseActivity and are set by injectMembers.
   */
  public static void injectUserhubManager(BaseActivity instance, IUserhubManager userhubManager) {
    instance.userhubManager = userhubManager;
  }

  public static void injectBookmarksRepository(BaseActivity instance,
      BookmarksRepository bookmarksRepository) {
    instance.bookmarksRepository = bookmarksRepository;
  }

  public static void injectPreferenceRepository(BaseActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
