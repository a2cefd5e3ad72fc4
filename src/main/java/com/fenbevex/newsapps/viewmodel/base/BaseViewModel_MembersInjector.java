/*
 * Fills the dependency fields of a BaseViewModel for Dagger. The constructor, or the static create
 * factory, keeps one javax.inject Provider for each bound type. injectMembers later calls get on
 * each provider and writes the result straight into the matching field of the given view model.
 * Three providers feed two fields each: shared preferences, news configuration and the feed store
 * key repository. That is how thirty fields are filled from twenty-seven providers, while the
 * static per-field inject methods set any single field without going through the providers.
 */
package com.fenbevex.newsapps.viewmodel.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.repository.closings.ClosingsRepository;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository3;
import com.fenbevex.newsapps.repository.outbrain.OutbrainRepository;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.push.PushSettingsRepository;
import com.fenbevex.newsapps.repository.search.SearchRepository3;
import com.fenbevex.newsapps.repository.sections.v3.SectionsRepository3;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesRepository;
import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.repository.weather.SimpleWeatherRepository;
import com.fenbevex.newsapps.repository.weather.WeatherAlertsRepository;
import com.fenbevex.newsapps.repository.whatsnew.WhatsNewRepository;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.service.weather.AddressUpdateService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the final providers, set once in the constructor, so one injector can fill any
 * number of view models. Each fill resolves its dependencies afresh through the providers.
 */
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  /**
   * Each provider is only stored here and nothing is resolved until injectMembers runs. Building
   * the injector therefore does not touch the dependency graph.
   */
  private final Provider<Context> contextProvider;

  /**
   * Read twice per injection, once for sharedPrefs and once for optionalSharedPrefs. Whether the
   * two fields get the same object depends on how this binding is scoped, since a Provider may
   * return a new instance on every get.
   */
  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<SimpleWeatherRepository> weatherFeedRepositoryProvider;

  private final Provider<AddressUpdateService> addressUpdateServiceProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<ClosingsRepository> closingsRepositoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<WeatherAlertsRepository> weatherAlertsRepositoryProvider;

  private final Provider<VideoShelvesRepository> videoShelvesRepositoryProvider;

  private final Provider<Urls> urlsProvider;

  private final Provider<SectionsRepository3> sectionsRepositoryProvider;

  /**
   * Supplies the SimpleNewsFeedRepository3 that lands in the field named newsRepository. The
   * NewsFeedRepository3 from storyRepositoryProvider goes to storyRepository instead.
   */
  private final Provider<SimpleNewsFeedRepository3> newsRepositoryProvider;

  private final Provider<PreferenceRepository> prefsRepositoryProvider;

  private final Provider<UserhubSessionRepository> userHubSessionRepositoryProvider;

  /**
   * The only NewsConfiguration provider, read for both configuration and localConfiguration. The
   * two get calls sit at different points of injectMembers, with the same scoping caveat as the
   * shared preferences provider.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<SearchRepository3> searchRepositoryProvider;

  private final Provider<PushSettingsRepository> pushSettingsRepositoryProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<IUserhubManager> userhubManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The only StoreKeyRepository<FeedStoreKey> provider, read for both videoStoreKeyRepository and
   * keyRepository. Those two fields hold distinct objects only if this binding returns a new one
   * on each get.
   */
  private final Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider;

  private final Provider<NewsFeedRepository3> storyRepositoryProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  private final Provider<OutbrainRepository> outbrainRepositoryProvider;

  private final Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider;

  /**
   * This and videoFeedRepositoryProvider carry the unversioned SimpleNewsFeedRepository and
   * NewsFeedRepository types. The news and story fields take the version-3 types.
   */
  private final Provider<SimpleNewsFeedRepository> simpleVideoFeedRepositoryProvider;

  private final Provider<NewsFeedRepository> videoFeedRepositoryProvider;

  /**
   * Takes the providers in the same order as create and stores each one unchanged. No null check
   * is made, so a null provider is only noticed when injectMembers calls get on it and throws
   * NullPointerException.
   */
  public BaseViewModel_MembersInjector(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<SimpleWeatherRepository> weatherFeedRepositoryProvider,
      Provider<AddressUpdateService> addressUpdateServiceProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ClosingsRepository> closingsRepositoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<WeatherAlertsRepository> weatherAlertsRepositoryProvider,
      Provider<VideoShelvesRepository> videoShelvesRepositoryProvider,
      Provider<Urls> urlsProvider, Provider<SectionsRepository3> sectionsRepositoryProvider,
      Provider<SimpleNewsFeedRepository3> newsRepositoryProvider,
      Provider<PreferenceRepository> prefsRepositoryProvider,
      Provider<UserhubSessionRepository> userHubSessionRepositoryProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<SearchRepository3> searchRepositoryProvider,
      Provider<PushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<IUserhubManager> userhubManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider,
      Provider<NewsFeedRepository3> storyRepositoryProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider,
      Provider<OutbrainRepository> outbrainRepositoryProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider,
      Provider<SimpleNewsFeedRepository> simpleVideoFeedRepositoryProvider,
      Provider<NewsFeedRepository> videoFeedRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.weatherFeedRepositoryProvider = weatherFeedRepositoryProvider;
    this.addressUpdateServiceProvider = addressUpdateServiceProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.closingsRepositoryProvider = closingsRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.weatherAlertsRepositoryProvider = weatherAlertsRepositoryProvider;
    this.videoShelvesRepositoryProvider = videoShelvesRepositoryProvider;
    this.urlsProvider = urlsProvider;
    this.sectionsRepositoryProvider = sectionsRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.userHubSessionRepositoryProvider = userHubSessionRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.pushSettingsRepositoryProvider = pushSettingsRepositoryProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.userhubManagerProvider = userhubManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.keyRepositoryProvider = keyRepositoryProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
    this.outbrainRepositoryProvider = outbrainRepositoryProvider;
    this.remoteConfigurationManagerProvider = remoteConfigurationManagerProvider;
    this.simpleVideoFeedRepositoryProvider = simpleVideoFeedRepositoryProvider;
    this.videoFeedRepositoryProvider = videoFeedRepositoryProvider;
  }

  /**
   * Static entry point that returns the injector typed as a plain MembersInjector, so callers do
   * not depend on the concrete class.
   */
  public static MembersInjector<BaseViewModel> create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<SimpleWeatherRepository> weatherFeedRepositoryProvider,
      Provider<AddressUpdateService> addressUpdateServiceProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ClosingsRepository> closingsRepositoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<WeatherAlertsRepository> weatherAlertsRepositoryProvider,
      Provider<VideoShelvesRepository> videoShelvesRepositoryProvider,
      Provider<Urls> urlsProvider, Provider<SectionsRepository3> sectionsRepositoryProvider,
      Provider<SimpleNewsFeedRepository3> newsRepositoryProvider,
      Provider<PreferenceRepository> prefsRepositoryProvider,
      Provider<UserhubSessionRepository> userHubSessionRepositoryProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<SearchRepository3> searchRepositoryProvider,
      Provider<PushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<IUserhubManager> userhubManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<StoreKeyRepository<FeedStoreKey>> keyRepositoryProvider,
      Provider<NewsFeedRepository3> storyRepositoryProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider,
      Provider<OutbrainRepository> outbrainRepositoryProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider,
      Provider<SimpleNewsFeedRepository> simpleVideoFeedRepositoryProvider,
      Provider<NewsFeedRepository> videoFeedRepositoryProvider) {
    // Passes all twenty-seven providers to the constructor by position. Every parameter has a
    // distinct Provider type, so a swapped pair here fails to compile rather than quietly crossing
    // two bindings.
    return new BaseViewModel_MembersInjector(contextProvider, sharedPrefsProvider, weatherFeedRepositoryProvider, addressUpdateServiceProvider, locationRepositoryProvider, closingsRepositoryProvider, analyticsServiceProvider, weatherAlertsRepositoryProvider, videoShelvesRepositoryProvider, urlsProvider, sectionsRepositoryProvider, newsRepositoryProvider, prefsRepositoryProvider, userHubSessionRepositoryProvider, configurationProvider, searchRepositoryProvider, pushSettingsRepositoryProvider, bookmarksRepositoryProvider, userhubManagerProvider, analyticsProvider, keyRepositoryProvider, storyRepositoryProvider, whatsNewRepositoryProvider, outbrainRepositoryProvider, remoteConfigurationManagerProvider, simpleVideoFeedRepositoryProvider, videoFeedRepositoryProvider);
  }

  /**
   * Resolves and assigns in the fixed order below, one get call per field. If a get throws, the
   * fields before it already hold their new values and those after it keep their previous ones,
   * leaving the view model partly filled. Calling this again on the same instance overwrites every
   * field with freshly resolved values.
   */
  @Override
  public void injectMembers(BaseViewModel instance) {
    // Fields are written directly rather than through setters, so BaseViewModel has to keep them
    // non-private; sharing this package is what makes package-private fields reachable. Until this
    // method runs, BaseViewModel code sees whatever values it assigned itself.
    instance.context = contextProvider.get();
    instance.sharedPrefs = sharedPrefsProvider.get();
    // optionalSharedPrefs has no provider of its own. It takes its value from the same binding as
    // sharedPrefs through a second, separate get call.
    instance.optionalSharedPrefs = sharedPrefsProvider.get();
    instance.weatherFeedRepository = weatherFeedRepositoryProvider.get();
    instance.addressUpdateService = addressUpdateServiceProvider.get();
    instance.locationRepository = locationRepositoryProvider.get();
    instance.closingsRepository = closingsRepositoryProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
    instance.weatherAlertsRepository = weatherAlertsRepositoryProvider.get();
    instance.videoShelvesRepository = videoShelvesRepositoryProvider.get();
    instance.urls = urlsProvider.get();
    instance.sectionsRepository = sectionsRepositoryProvider.get();
    instance.newsRepository = newsRepositoryProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.userHubSessionRepository = userHubSessionRepositoryProvider.get();
    // configuration is read here, well before localConfiguration further down. Both come from the
    // same provider, and neither is taken from the remote configuration manager.
    instance.configuration = configurationProvider.get();
    instance.searchRepository = searchRepositoryProvider.get();
    instance.pushSettingsRepository = pushSettingsRepositoryProvider.get();
    instance.bookmarksRepository = bookmarksRepositoryProvider.get();
    instance.userhubManager = userhubManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    // The video store key field is filled first, then keyRepository from the same provider on the
    // next line. Reordering these two only matters if the provider's results depend on how often
    // it has been called.
    instance.videoStoreKeyRepository = keyRepositoryProvider.get();
    instance.keyRepository = keyRepositoryProvider.get();
    instance.storyRepository = storyRepositoryProvider.get();
    instance.whatsNewRepository = whatsNewRepositoryProvider.get();
    instance.outbrainRepository = outbrainRepositoryProvider.get();
    instance.remoteConfigurationManager = remoteConfigurationManagerProvider.get();
    // Second read of the NewsConfiguration binding, after remoteConfigurationManager has already
    // been assigned. With an unscoped binding this can be a different object from the one in
    // configuration.
    instance.localConfiguration = configurationProvider.get();
    // The two video feed fields are the last ones filled, so a get failure anywhere above leaves
    // both untouched.
    instance.simpleVideoFeedRepository = simpleVideoFeedRepositoryProvider.get();
    instance.videoFeedRepository = videoFeedRepositoryProvider.get();
  }

  /**
   * Each static inject method sets exactly one field, involves no provider, and leaves every other
   * field as it was. A single dependency can thus be replaced after injectMembers without
   * resolving the rest.
   */
  public static void injectContext(BaseViewModel instance, Context context) {
    instance.context = context;
  }

  /**
   * Changes only sharedPrefs; optionalSharedPrefs keeps its earlier value unless
   * injectOptionalSharedPrefs is also called.
   */
  public static void injectSharedPrefs(BaseViewModel instance, SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  /**
   * Through this setter optionalSharedPrefs can be given a different object from sharedPrefs.
   * injectMembers can only do that when its provider returns a new object per call.
   */
  public static void injectOptionalSharedPrefs(BaseViewModel instance,
      SharedPreferences optionalSharedPrefs) {
    instance.optionalSharedPrefs = optionalSharedPrefs;
  }

  public static void injectWeatherFeedRepository(BaseViewModel instance,
      SimpleWeatherRepository weatherFeedRepository) {
    instance.weatherFeedRepository = weatherFeedRepository;
  }

  public static void injectAddressUpdateService(BaseViewModel instance,
      AddressUpdateService addressUpdateService) {
    instance.addressUpdateService = addressUpdateService;
  }

  public static void injectLocationRepository(BaseViewModel instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectClosingsRepository(BaseViewModel instance,
      ClosingsRepository closingsRepository) {
    instance.closingsRepository = closingsRepository;
  }

  public static void injectAnalyticsService(BaseViewModel instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectWeatherAlertsRepository(BaseViewModel instance,
      WeatherAlertsRepository weatherAlertsRepository) {
    instance.weatherAlertsRepository = weatherAlertsRepository;
  }

  public static void injectVideoShelvesRepository(BaseViewModel instance,
      VideoShelvesRepository videoShelvesRepository) {
    instance.videoShelvesRepository = videoShelvesRepository;
  }

  public static void injectUrls(BaseViewModel instance, Urls urls) {
    instance.urls = urls;
  }

  public static void injectSectionsRepository(BaseViewModel instance,
      SectionsRepository3 sectionsRepository) {
    instance.sectionsRepository = sectionsRepository;
  }

  public static void injectNewsRepository(BaseViewModel instance,
      SimpleNewsFeedRepository3 newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectPrefsRepository(BaseViewModel instance,
      PreferenceRepository prefsRepository) {
    instance.prefsRepository = prefsRepository;
  }

  public static void injectUserHubSessionRepository(BaseViewModel instance,
      UserhubSessionRepository userHubSessionRepository) {
    instance.userHubSessionRepository = userHubSessionRepository;
  }

  /**
   * Sets only configuration. localConfiguration has its own setter, so calling just one of the two
   * lets the fields hold different NewsConfiguration objects.
   */
  public static void injectConfiguration(BaseViewModel instance, NewsConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectSearchRepository(BaseViewModel instance,
      SearchRepository3 searchRepository) {
    instance.searchRepository = searchRepository;
  }

  public static void injectPushSettingsRepository(BaseViewModel instance,
      PushSettingsRepository pushSettingsRepository) {
    instance.pushSettingsRepository = pushSettingsRepository;
  }

  public static void injectBookmarksRepository(BaseViewModel instance,
      BookmarksRepository bookmarksRepository) {
    instance.bookmarksRepository = bookmarksRepository;
  }

  public static void injectUserhubManager(BaseViewModel instance, IUserhubManager userhubManager) {
    instance.userhubManager = userhubManager;
  }

  public static void injectAnalytics(BaseViewModel instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Sets only videoStoreKeyRepository, leaving keyRepository unchanged. injectMembers, by
   * contrast, fills both from the one provider.
   */
  public static void injectVideoStoreKeyRepository(BaseViewModel instance,
      StoreKeyRepository<FeedStoreKey> videoStoreKeyRepository) {
    instance.videoStoreKeyRepository = videoStoreKeyRepository;
  }

  /**
   * Counterpart of injectVideoStoreKeyRepository for keyRepository, with the same one-field
   * effect.
   */
  public static void injectKeyRepository(BaseViewModel instance,
      StoreKeyRepository<FeedStoreKey> keyRepository) {
    instance.keyRepository = keyRepository;
  }

  public static void injectStoryRepository(BaseViewModel instance,
      NewsFeedRepository3 storyRepository) {
    instance.storyRepository = storyRepository;
  }

  public static void injectWhatsNewRepository(BaseViewModel instance,
      WhatsNewRepository whatsNewRepository) {
    instance.whatsNewRepository = whatsNewRepository;
  }

  public static void injectOutbrainRepository(BaseViewModel instance,
      OutbrainRepository outbrainRepository) {
    instance.outbrainRepository = outbrainRepository;
  }

  /**
   * Replaces only the remote configuration manager. The two NewsConfiguration fields are set
   * separately and are not derived from it here.
   */
  public static void injectRemoteConfigurationManager(BaseViewModel instance,
      RemoteConfigurationManager remoteConfigurationManager) {
    instance.remoteConfigurationManager = remoteConfigurationManager;
  }

  /**
   * Pairs with injectConfiguration: both take a NewsConfiguration, and neither setter touches the
   * other field.
   */
  public static void injectLocalConfiguration(BaseViewModel instance,
      NewsConfiguration localConfiguration) {
    instance.localConfiguration = localConfiguration;
  }

  public static void injectSimpleVideoFeedRepository(BaseViewModel instance,
      SimpleNewsFeedRepository simpleVideoFeedRepository) {
    instance.simpleVideoFeedRepository = simpleVideoFeedRepository;
  }

  /**
   * The setters map one to one onto the thirty assignments in injectMembers. When a field is added
   * to or removed from BaseViewModel, keep the constructor, create, injectMembers and this list in
   * step.
   */
  public static void injectVideoFeedRepository(BaseViewModel instance,
      NewsFeedRepository videoFeedRepository) {
    instance.videoFeedRepository = videoFeedRepository;
  }
}
