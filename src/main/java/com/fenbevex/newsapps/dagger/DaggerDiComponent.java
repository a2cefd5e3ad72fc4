/*
 * Builds and holds the application's object graph with Dagger. A builder collects eight modules,
 * the constructor links one provider per binding in dependency order, and each inject overload
 * writes provider values into fields of the application, activities, fragments, view models and
 * helper objects. Most providers are wrapped in DoubleCheck, so each of those bindings is created
 * on its first get() and the same instance is returned for the life of this component. The others
 * call their module method on every request. initialize only links providers, so Retrofit, stores,
 * services and repositories are built when an inject call first asks for them. Two components
 * built separately each hold their own set of these instances.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.activity.base.BaseActivity;
import com.fenbevex.newsapps.activity.base.BaseActivity_MembersInjector;
import com.fenbevex.newsapps.application.NewsApplication;
import com.fenbevex.newsapps.application.NewsApplication_MembersInjector;
import com.fenbevex.newsapps.fragment.base.BaseFragment;
import com.fenbevex.newsapps.fragment.base.BaseFragment_MembersInjector;
import com.fenbevex.newsapps.fragment.news.tab.bottomsheet.StoryBottomSheetFragment;
import com.fenbevex.newsapps.fragment.news.tab.bottomsheet.StoryBottomSheetFragment_MembersInjector;
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener;
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener_MembersInjector;
import com.fenbevex.newsapps.model.analytics.AnalyticsBase;
import com.fenbevex.newsapps.model.analytics.AnalyticsBase_MembersInjector;
import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.ConfigurationObject;
import com.fenbevex.newsapps.model.configuration.ConfigurationObject_MembersInjector;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Push;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.configuration.v3.Userhub;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.model.news.VideoShelves;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse;
import com.fenbevex.newsapps.model.weather.WeatherFeed;
import com.fenbevex.newsapps.repository.analytics.AnalyticsRepository;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.repository.closings.ClosingsRepository;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository;
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository;
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository3;
import com.fenbevex.newsapps.repository.outbrain.OutbrainRepository;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;
import com.fenbevex.newsapps.repository.push.PushSettingsRepository;
import com.fenbevex.newsapps.repository.search.SearchRepository3;
import com.fenbevex.newsapps.repository.sections.v3.SectionsRepository3;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesRepository;
import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.repository.weather.SimpleWeatherRepository;
import com.fenbevex.newsapps.repository.weather.WeatherAlertsRepository;
import com.fenbevex.newsapps.repository.weather.WeatherFeedRepository;
import com.fenbevex.newsapps.repository.whatsnew.WhatsNewRepository;
import com.fenbevex.newsapps.service.ads.AdIdService;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.service.bookmarks.BookmarksRetrofitService;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;
import com.fenbevex.newsapps.service.closings.ClosingsRetrofitService;
import com.fenbevex.newsapps.service.closings.ClosingsService;
import com.fenbevex.newsapps.service.configuration.AdConfigRetrofitService;
import com.fenbevex.newsapps.service.configuration.AdConfigService;
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService;
import com.fenbevex.newsapps.service.news.NewsFeedService;
import com.fenbevex.newsapps.service.preferences.PreferenceService;
import com.fenbevex.newsapps.service.push.PushRetrofitService;
import com.fenbevex.newsapps.service.push.PushSegmentsService;
import com.fenbevex.newsapps.service.search.SearchRetrofitService3;
import com.fenbevex.newsapps.service.search.SearchService3;
import com.fenbevex.newsapps.service.userhub.UserhubRetrofitService;
import com.fenbevex.newsapps.service.userhub.UserhubService;
import com.fenbevex.newsapps.service.weather.AddressUpdateService;
import com.fenbevex.newsapps.service.weather.WeatherAlertsRetrofitService;
import com.fenbevex.newsapps.service.weather.WeatherAlertsService;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewRetrofitService;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService;
import com.fenbevex.newsapps.utils.base.PreferencesBase;
import com.fenbevex.newsapps.utils.base.PreferencesBase_MembersInjector;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker;
import com.fenbevex.newsapps.utils.feedback.EmailFeedback;
import com.fenbevex.newsapps.utils.feedback.EmailFeedback_MembersInjector;
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory;
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory_MembersInjector;
import com.fenbevex.newsapps.view.tools.SegmentedToolViewHolder;
import com.fenbevex.newsapps.view.tools.SegmentedToolViewHolder_MembersInjector;
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel;
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements DiComponent by sending each public inject overload to a private method that writes
 * that type's fields. The constructor is private, so builder() is the only way to get an instance.
 */
public final class DaggerDiComponent implements DiComponent {
  /**
   * Supplies the Android Context from the application module. Many store, service and repository
   * factories below take it, so it is assigned first in initialize.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Passed to the Retrofit factory and to the bookmark repository, so both use the same cached
   * Gson.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * One cached Retrofit backs every RetrofitServiceModule interface in this graph, the remote
   * config service and NewsFeedService: configuration, ads, user hub, bookmarks, buffered source,
   * closings, weather alerts, search, push and what's new.
   */
  private Provider<Retrofit> provideNewsFeedRetrofitProvider;

  /**
   * Local configuration object. Many factories read it, and activities, fragments, view models and
   * ConfigurationObject also receive it directly.
   */
  private Provider<NewsConfiguration> providesConfiguration3Provider;

  private Provider<RemoteConfigurationService> providesRemoteConfigServiceProvider;

  private Provider<RemoteConfigurationManager> providesRemoteConfigurationManager3Provider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls the module's provider method again instead of
   * returning a cached value. The Userhub and Push providers and every provider made from
   * RetrofitServiceModule work the same way.
   */
  private Provider<Urls> provideUrls3Provider;

  private Provider<AnalyticsService> providesAnalyticServiceProvider;

  /**
   * Analytics chain: the AnalyticsService feeds this repository, and the repository feeds the
   * Analytics manager that the application, activities, fragments, view models and helpers
   * receive.
   */
  private Provider<AnalyticsRepository> providesAnalyticsRepository$app_katcReleaseProvider;

  private Provider<Analytics> providesAnalyticsManagerProvider;

  /**
   * The raw Retrofit interface for ad configuration. The field suffixed 2 below wraps it with the
   * configuration into an AdConfigService. User hub, bookmarks, closings and weather alerts use
   * the same pairing.
   */
  private Provider<AdConfigRetrofitService> providesAdConfigServiceProvider;

  private Provider<AdConfigService> providesAdConfigServiceProvider2;

  private Provider<AdIdService> providesAdIdServiceProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<NewsDeepLinker> providesNewsDeepLinkerProvider;

  /**
   * A single store-key repository instance is shared by the deep linker, both simple feed
   * repositories, the view model's two key fields and the receiver listener.
   */
  private Provider<StoreKeyRepository<FeedStoreKey>> providesStoreKeyRepositoryProvider;

  private Provider<UserhubRetrofitService> providesUserhubServiceProvider;

  private Provider<Userhub> providesUserhubProvider;

  private Provider<UserhubService> providesUserhubServiceProvider2;

  /**
   * Session repository built from the shared SharedPreferences. The user hub manager and the
   * bookmarks service both receive this one cached object.
   */
  private Provider<UserhubSessionRepository> providesSessionRepositoryProvider;

  private Provider<IUserhubManager> providesNewUserHubManagerProvider;

  private Provider<ThemePreferenceRepository> providesThemePreferenceRepository$app_katcReleaseProvider;

  /**
   * The bookmarks store reads through the buffered-source Retrofit service. The weather, video
   * shelves, sections and NewsFeed3 stores do the same, while the NewsFeed store uses
   * NewsFeedService instead.
   */
  private Provider<Store<GetBookmarksResponse, FeedStoreKey>> providesBookmarksStoreProvider;

  private Provider<BookmarksRetrofitService> providesBookmarksServiceProvider;

  private Provider<BookmarksService> providesBookmarksServiceProvider2;

  private Provider<BookmarksRepository> providesBookmarkRepository$app_katcReleaseProvider;

  private Provider<ConfigUpdateService> providesConfigUpdateServiceProvider;

  private Provider<PreferenceRepository> providesPreferenceRepository$app_katcReleaseProvider;

  private Provider<PreferenceService> providesPreferenceServiceProvider;

  private Provider<LocationRepository> providesLocationRepository$app_katcReleaseProvider;

  private Provider<Store<WeatherFeed, FeedStoreKey>> providesWeatherFeedStoreProvider;

  private Provider<BufferedSourceRetrofitService> providesBufferedSourceServiceProvider;

  /**
   * One Geocoder, shared by the weather repository and the address update service.
   */
  private Provider<Geocoder> provideGeocoderProvider;

  private Provider<WeatherFeedRepository> providesWeatherRepository$app_katcReleaseProvider;

  private Provider<SimpleWeatherRepository> providesSimpleWeatherRepositoryProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<AddressUpdateService> providesAddressUpdateServiceProvider;

  private Provider<ClosingsRetrofitService> providesClosingsServiceProvider;

  private Provider<ClosingsService> providesClosingsServiceProvider2;

  private Provider<ClosingsRepository> providesClosingsRepository$app_katcReleaseProvider;

  private Provider<WeatherAlertsRetrofitService> providesWeatherAlertsServiceProvider;

  private Provider<WeatherAlertsService> providesWeatherAlertsServiceProvider2;

  private Provider<WeatherAlertsRepository> providesWeatherAlertsRepository$app_katcReleaseProvider;

  private Provider<Store<VideoShelves, FeedStoreKey>> providesVideoShelvesStoreProvider;

  private Provider<VideoShelvesRepository> providesVideoShelvesRepository$app_katcReleaseProvider;

  private Provider<Store<Sections, FeedStoreKey>> providesSections3StoreProvider;

  private Provider<SectionsRepository3> providesSections3Repository$app_katcReleaseProvider;

  private Provider<Store<NewsFeed3, FeedStoreKey>> providesNewsFeed3StoreProvider;

  private Provider<NewsFeedRepository3> providesNewsFeedRepository3$app_katcReleaseProvider;

  private Provider<SimpleNewsFeedRepository3> providesSimpleNewsFeedRepository3$app_katcReleaseProvider;

  private Provider<SearchRetrofitService3> providesSearchServiceProvider;

  private Provider<SearchService3> providesSearch3ServiceProvider;

  private Provider<SearchRepository3> searchRepository3$app_katcReleaseProvider;

  private Provider<PushRetrofitService> providesPushServiceProvider;

  private Provider<Push> providesPushProvider;

  private Provider<PushSegmentsService> providesPushSegmentsServiceProvider;

  private Provider<PushSettingsRepository> providesPushSettingsRepository$app_katcReleaseProvider;

  private Provider<WhatsNewRetrofitService> providesWhatsNewRetrofitServiceProvider;

  private Provider<WhatsNewService> providesWhatsNewServiceProvider;

  private Provider<WhatsNewRepository> providesWhatsNewRepository$app_katcReleaseProvider;

  private Provider<OutbrainRepository> providesOutbrainRepository$app_katcReleaseProvider;

  private Provider<NewsFeedService> providesNewsFeedServiceProvider;

  /**
   * Store for NewsFeed values. It is built on NewsFeedService, not on the buffered-source service
   * that the other stores use.
   */
  private Provider<Store<NewsFeed, FeedStoreKey>> providesNewsFeedStoreProvider;

  /**
   * Holds the NewsFeedRepository built on the NewsFeed store. BaseViewModel receives it through
   * its video feed setter.
   */
  private Provider<NewsFeedRepository> providesVideoFeedRepository$app_katcReleaseProvider;

  private Provider<SimpleNewsFeedRepository> providesSimpleVideoFeedRepository$app_katcReleaseProvider;

  /**
   * Kept after construction because the view model and receiver listener injections call
   * ApplicationModule's static Urls and Push methods directly with this module instead of going
   * through a provider field.
   */
  private final ApplicationModule applicationModule;

  /**
   * Only Builder.build() calls this, after it has filled any unset optional module with a default,
   * so every parameter is non-null here.
   */
  private DaggerDiComponent(ApplicationModule applicationModuleParam,
      ServiceModule serviceModuleParam, RetrofitServiceModule retrofitServiceModuleParam,
      RepositoryModule repositoryModuleParam, NetworkModule networkModuleParam,
      UserHubModule userHubModuleParam, StoreModule storeModuleParam,
      AnalyticsModule analyticsModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam, serviceModuleParam, retrofitServiceModuleParam, repositoryModuleParam, networkModuleParam, userHubModuleParam, storeModuleParam, analyticsModuleParam);
  }

  /**
   * Entry point for creating the component. The application and network modules must be set before
   * build(); the others may be left unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field in dependency order. Java passes each field's current value into
   * the create call, so a provider must be assigned before any line that passes it on. Otherwise
   * the factory would hold null, and get() on it would throw. For example, Gson is set before
   * Retrofit, and Retrofit before the remote config service. Nothing is constructed here:
   * DoubleCheck.provider only wraps a factory. The first get() builds the value under a lock and
   * caches it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final ServiceModule serviceModuleParam, final RetrofitServiceModule retrofitServiceModuleParam,
      final RepositoryModule repositoryModuleParam, final NetworkModule networkModuleParam,
      final UserHubModule userHubModuleParam, final StoreModule storeModuleParam,
      final AnalyticsModule analyticsModuleParam) {
    // Context and configuration come first because most later factories depend on one or both of
    // them.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.providesConfiguration3Provider = DoubleCheck.provider(ApplicationModule_ProvidesConfiguration3Factory.create(applicationModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // Retrofit needs Gson, so the Gson provider is assigned on the line before.
    this.provideNewsFeedRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideNewsFeedRetrofitFactory.create(networkModuleParam, provideGsonProvider));
    this.providesRemoteConfigServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesRemoteConfigServiceFactory.create(serviceModuleParam, provideNewsFeedRetrofitProvider));
    // The remote configuration manager joins the context, the remote config service and the local
    // configuration, so all three are assigned above.
    this.providesRemoteConfigurationManager3Provider = DoubleCheck.provider(ApplicationModule_ProvidesRemoteConfigurationManager3Factory.create(applicationModuleParam, provideContextProvider, providesRemoteConfigServiceProvider, providesConfiguration3Provider));
    this.provideUrls3Provider = ApplicationModule_ProvideUrls3Factory.create(applicationModuleParam);
    // The analytics service needs the remote configuration manager, so it can only follow the
    // manager's assignment.
    this.providesAnalyticServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAnalyticServiceFactory.create(serviceModuleParam, provideContextProvider, providesConfiguration3Provider, providesRemoteConfigurationManager3Provider));
    this.providesAnalyticsRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAnalyticsRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesAnalyticServiceProvider));
    // The first get() on this manager builds the whole chain behind it: the analytics repository,
    // the analytics service, the context, the configuration, the remote configuration manager, the
    // remote config service, Retrofit and Gson. Each is cached afterwards.
    this.providesAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsManagerFactory.create(analyticsModuleParam, providesAnalyticsRepository$app_katcReleaseProvider));
    this.providesAdConfigServiceProvider = RetrofitServiceModule_ProvidesAdConfigServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    // The cached wrapper receives one value from the unscoped Retrofit provider, taken when the
    // wrapper is first created.
    this.providesAdConfigServiceProvider2 = DoubleCheck.provider(ServiceModule_ProvidesAdConfigServiceFactory.create(serviceModuleParam, providesAdConfigServiceProvider, providesConfiguration3Provider));
    this.providesAdIdServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAdIdServiceFactory.create(serviceModuleParam, provideContextProvider));
    // A single cached SharedPreferences. Session, theme and preference services, the user hub
    // manager, the bookmark repository and several injected fields all receive this same object.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidesSharedPreferencesFactory.create(applicationModuleParam, provideContextProvider));
    this.providesStoreKeyRepositoryProvider = DoubleCheck.provider(StoreModule_ProvidesStoreKeyRepositoryFactory.create(storeModuleParam, provideContextProvider));
    // The deep linker needs the store-key repository, so that provider is assigned on the line
    // before.
    this.providesNewsDeepLinkerProvider = DoubleCheck.provider(ApplicationModule_ProvidesNewsDeepLinkerFactory.create(applicationModuleParam, providesStoreKeyRepositoryProvider));
    this.providesUserhubServiceProvider = RetrofitServiceModule_ProvidesUserhubServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    this.providesUserhubProvider = ApplicationModule_ProvidesUserhubFactory.create(applicationModuleParam);
    // Wraps the Retrofit user hub interface with the configuration and the unscoped Userhub value.
    // The Userhub provider is read only when this cached service is first created.
    this.providesUserhubServiceProvider2 = DoubleCheck.provider(ServiceModule_ProvidesUserhubServiceFactory.create(serviceModuleParam, providesUserhubServiceProvider, providesConfiguration3Provider, providesUserhubProvider));
    this.providesSessionRepositoryProvider = DoubleCheck.provider(UserHubModule_ProvidesSessionRepositoryFactory.create(userHubModuleParam, providesSharedPreferencesProvider));
    // The user hub manager depends on the session repository and on the same SharedPreferences
    // instance that the session repository was built from.
    this.providesNewUserHubManagerProvider = DoubleCheck.provider(UserHubModule_ProvidesNewUserHubManagerFactory.create(userHubModuleParam, providesUserhubServiceProvider2, providesSessionRepositoryProvider, providesSharedPreferencesProvider));
    this.providesThemePreferenceRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesThemePreferenceRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesSharedPreferencesProvider));
    // Shared by the bookmarks, weather, video shelves, sections and NewsFeed3 stores.
    this.providesBufferedSourceServiceProvider = RetrofitServiceModule_ProvidesBufferedSourceServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    this.providesBookmarksStoreProvider = DoubleCheck.provider(StoreModule_ProvidesBookmarksStoreFactory.create(storeModuleParam, provideContextProvider, providesBufferedSourceServiceProvider));
    this.providesBookmarksServiceProvider = RetrofitServiceModule_ProvidesBookmarksServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider, providesConfiguration3Provider);
    // The bookmarks service joins five inputs: store, configuration, the Retrofit bookmarks
    // interface, the session repository and the user hub manager. All of these must be assigned
    // before this line.
    this.providesBookmarksServiceProvider2 = DoubleCheck.provider(ServiceModule_ProvidesBookmarksServiceFactory.create(serviceModuleParam, providesBookmarksStoreProvider, providesConfiguration3Provider, providesBookmarksServiceProvider, providesSessionRepositoryProvider, providesNewUserHubManagerProvider));
    // The bookmark repository takes eight inputs, including the bookmarks service above. It can
    // only be assigned after the whole user hub and bookmarks chain.
    this.providesBookmarkRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesBookmarkRepository$app_katcReleaseFactory.create(repositoryModuleParam, provideContextProvider, providesBookmarksServiceProvider2, providesUserhubProvider, providesConfiguration3Provider, provideUrls3Provider, provideGsonProvider, providesSharedPreferencesProvider));
    // The config update service needs the bookmark repository. That is why it is assigned after
    // the bookmarks chain and not next to the other configuration providers.
    this.providesConfigUpdateServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesConfigUpdateServiceFactory.create(serviceModuleParam, provideContextProvider, providesRemoteConfigurationManager3Provider, providesBookmarkRepository$app_katcReleaseProvider));
    this.providesPreferenceServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesPreferenceServiceFactory.create(serviceModuleParam, providesSharedPreferencesProvider));
    // The preference service is assigned on the line before because this repository wraps it. The
    // order of field declarations does not matter; the order of assignments does.
    this.providesPreferenceRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesPreferenceRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesPreferenceServiceProvider));
    this.providesLocationRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesLocationRepository$app_katcReleaseFactory.create(repositoryModuleParam, provideContextProvider, providesConfiguration3Provider));
    this.providesWeatherFeedStoreProvider = DoubleCheck.provider(StoreModule_ProvidesWeatherFeedStoreFactory.create(storeModuleParam, provideContextProvider, providesBufferedSourceServiceProvider));
    this.provideGeocoderProvider = DoubleCheck.provider(ApplicationModule_ProvideGeocoderFactory.create(applicationModuleParam));
    // The weather repository combines the unscoped Urls, the weather store and the shared
    // Geocoder.
    this.providesWeatherRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesWeatherRepository$app_katcReleaseFactory.create(repositoryModuleParam, provideUrls3Provider, providesWeatherFeedStoreProvider, provideGeocoderProvider));
    // The simple weather repository layers the location repository over the weather repository.
    // View models receive this one as their weather feed repository.
    this.providesSimpleWeatherRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesSimpleWeatherRepositoryFactory.create(repositoryModuleParam, providesLocationRepository$app_katcReleaseProvider, providesWeatherRepository$app_katcReleaseProvider));
    this.provideLocationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationManagerFactory.create(applicationModuleParam));
    // The address update service uses the location manager, the Geocoder and the location
    // repository, so all three are assigned above.
    this.providesAddressUpdateServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAddressUpdateServiceFactory.create(serviceModuleParam, provideContextProvider, provideLocationManagerProvider, provideGeocoderProvider, providesLocationRepository$app_katcReleaseProvider));
    this.providesClosingsServiceProvider = RetrofitServiceModule_ProvidesClosingsServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    this.providesClosingsServiceProvider2 = DoubleCheck.provider(ServiceModule_ProvidesClosingsServiceFactory.create(serviceModuleParam, providesClosingsServiceProvider));
    // Closings repository: the configuration plus the cached closings service, which wraps the
    // Retrofit closings interface.
    this.providesClosingsRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesClosingsRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesConfiguration3Provider, providesClosingsServiceProvider2));
    this.providesWeatherAlertsServiceProvider = RetrofitServiceModule_ProvidesWeatherAlertsServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    this.providesWeatherAlertsServiceProvider2 = DoubleCheck.provider(ServiceModule_ProvidesWeatherAlertsServiceFactory.create(serviceModuleParam, providesWeatherAlertsServiceProvider));
    // Weather alerts follow the same pattern: a Retrofit interface, a cached service wrapper, then
    // a repository that also takes the configuration.
    this.providesWeatherAlertsRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesWeatherAlertsRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesWeatherAlertsServiceProvider2, providesConfiguration3Provider));
    this.providesVideoShelvesStoreProvider = DoubleCheck.provider(StoreModule_ProvidesVideoShelvesStoreFactory.create(storeModuleParam, provideContextProvider, providesBufferedSourceServiceProvider));
    // Video shelves repository over its store and the Urls provider.
    this.providesVideoShelvesRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesVideoShelvesRepository$app_katcReleaseFactory.create(repositoryModuleParam, provideUrls3Provider, providesVideoShelvesStoreProvider));
    this.providesSections3StoreProvider = DoubleCheck.provider(StoreModule_ProvidesSections3StoreFactory.create(storeModuleParam, provideContextProvider, providesBufferedSourceServiceProvider));
    // Sections repository over the Sections store and the Urls provider.
    this.providesSections3Repository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesSections3Repository$app_katcReleaseFactory.create(repositoryModuleParam, provideUrls3Provider, providesSections3StoreProvider));
    this.providesNewsFeed3StoreProvider = DoubleCheck.provider(StoreModule_ProvidesNewsFeed3StoreFactory.create(storeModuleParam, provideContextProvider, providesBufferedSourceServiceProvider));
    this.providesNewsFeedRepository3$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesNewsFeedRepository3$app_katcReleaseFactory.create(repositoryModuleParam, providesNewsFeed3StoreProvider));
    // The simple NewsFeed3 repository layers the Urls and the store-key repository over the
    // NewsFeed3 repository, which itself reads the NewsFeed3 store.
    this.providesSimpleNewsFeedRepository3$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesSimpleNewsFeedRepository3$app_katcReleaseFactory.create(repositoryModuleParam, provideUrls3Provider, providesNewsFeedRepository3$app_katcReleaseProvider, providesStoreKeyRepositoryProvider));
    this.providesSearchServiceProvider = RetrofitServiceModule_ProvidesSearchServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    this.providesSearch3ServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesSearch3ServiceFactory.create(serviceModuleParam, providesSearchServiceProvider));
    // Search repository: the cached search service plus the configuration.
    this.searchRepository3$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_SearchRepository3$app_katcReleaseFactory.create(repositoryModuleParam, providesSearch3ServiceProvider, providesConfiguration3Provider));
    this.providesPushServiceProvider = RetrofitServiceModule_ProvidesPushServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    this.providesPushProvider = ApplicationModule_ProvidesPushFactory.create(applicationModuleParam);
    // The push segments service joins the context, the Retrofit push interface, the unscoped Push
    // value and the configuration. The two unscoped providers are read when this cached service is
    // first created.
    this.providesPushSegmentsServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesPushSegmentsServiceFactory.create(serviceModuleParam, provideContextProvider, providesPushServiceProvider, providesPushProvider, providesConfiguration3Provider));
    this.providesPushSettingsRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesPushSettingsRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesPushSegmentsServiceProvider));
    this.providesWhatsNewRetrofitServiceProvider = RetrofitServiceModule_ProvidesWhatsNewRetrofitServiceFactory.create(retrofitServiceModuleParam, provideNewsFeedRetrofitProvider);
    // What's new follows the interface, service and repository layering used by the other remote
    // features.
    this.providesWhatsNewServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesWhatsNewServiceFactory.create(serviceModuleParam, providesWhatsNewRetrofitServiceProvider));
    this.providesWhatsNewRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesWhatsNewRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesWhatsNewServiceProvider));
    // This repository is built from the configuration alone.
    this.providesOutbrainRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesOutbrainRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesConfiguration3Provider));
    this.providesNewsFeedServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesNewsFeedServiceFactory.create(serviceModuleParam, provideNewsFeedRetrofitProvider));
    // The NewsFeed store uses the cached NewsFeedService, so that service is assigned on the line
    // before.
    this.providesNewsFeedStoreProvider = DoubleCheck.provider(StoreModule_ProvidesNewsFeedStoreFactory.create(storeModuleParam, provideContextProvider, providesNewsFeedServiceProvider));
    this.providesVideoFeedRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesVideoFeedRepository$app_katcReleaseFactory.create(repositoryModuleParam, providesNewsFeedStoreProvider));
    // Assigned last because it needs the repository from the line above, plus Urls and the
    // store-key repository.
    this.providesSimpleVideoFeedRepository$app_katcReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesSimpleVideoFeedRepository$app_katcReleaseFactory.create(repositoryModuleParam, provideUrls3Provider, providesVideoFeedRepository$app_katcReleaseProvider, providesStoreKeyRepositoryProvider));
  }

  /**
   * Fills four application fields. If no earlier injection has done so, this call builds the
   * analytics chain, the ad configuration service and the ad ID service.
   */
  @Override
  public void inject(NewsApplication newsApplication) {
    injectNewsApplication(newsApplication);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(BaseViewModel target) {
    injectBaseViewModel(target);
  }

  @Override
  public void inject(StoryBottomSheetFragment bottomSheetFragment) {
    injectStoryBottomSheetFragment(bottomSheetFragment);
  }

  @Override
  public void inject(AirshipReceiverListener airshipReceiverListener) {
    injectAirshipReceiverListener(airshipReceiverListener);
  }

  @Override
  public void inject(ConfigurationObject target) {
    injectConfigurationObject(target);
  }

  @Override
  public void inject(PreferencesBase target) {
    injectPreferencesBase(target);
  }

  @Override
  public void inject(AnalyticsBase target) {
    injectAnalyticsBase(target);
  }

  @Override
  public void inject(SegmentedToolViewHolder target) {
    injectSegmentedToolViewHolder(target);
  }

  @Override
  public void inject(NewsItemActionFactory target) {
    injectNewsItemActionFactory(target);
  }

  @Override
  public void inject(EmailFeedback target) {
    injectEmailFeedback(target);
  }

  /**
   * Each MembersInjector call writes one field. The values come from cached providers, so every
   * object injected by this component shares the same services.
   */
  private NewsApplication injectNewsApplication(NewsApplication instance) {
    NewsApplication_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    NewsApplication_MembersInjector.injectAdConfigService(instance, providesAdConfigServiceProvider2.get());
    NewsApplication_MembersInjector.injectAdIdService(instance, providesAdIdServiceProvider.get());
    NewsApplication_MembersInjector.injectSharedPrefs(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Fills eleven activity fields. The user hub manager is passed through two setters that differ
   * only in capitalisation, and both receive the same cached instance.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectConfig(instance, providesConfiguration3Provider.get());
    BaseActivity_MembersInjector.injectRemoteConfiguration(instance, providesRemoteConfigurationManager3Provider.get());
    BaseActivity_MembersInjector.injectNewsDeepLinker(instance, providesNewsDeepLinkerProvider.get());
    BaseActivity_MembersInjector.injectUserHubManager(instance, providesNewUserHubManagerProvider.get());
    // The theme preference repository is read only here, and it shares the SharedPreferences
    // instance set two fields above.
    BaseActivity_MembersInjector.injectThemePreferenceRepo(instance, providesThemePreferenceRepository$app_katcReleaseProvider.get());
    BaseActivity_MembersInjector.injectConfigUpdateService(instance, providesConfigUpdateServiceProvider.get());
    BaseActivity_MembersInjector.injectUserhubManager(instance, providesNewUserHubManagerProvider.get());
    // The first activity injected builds the bookmark repository and, through it, the bookmarks
    // service, store and user hub chain.
    BaseActivity_MembersInjector.injectBookmarksRepository(instance, providesBookmarkRepository$app_katcReleaseProvider.get());
    BaseActivity_MembersInjector.injectPreferenceRepository(instance, providesPreferenceRepository$app_katcReleaseProvider.get());
    return instance;
  }

  /**
   * Writes both the Analytics manager and the AnalyticsService it is built from, so a fragment
   * holds each layer of the analytics chain.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectConfiguration(instance, providesConfiguration3Provider.get());
    BaseFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BaseFragment_MembersInjector.injectPrefsRepository(instance, providesPreferenceRepository$app_katcReleaseProvider.get());
    BaseFragment_MembersInjector.injectUserHubManager(instance, providesNewUserHubManagerProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsService(instance, providesAnalyticServiceProvider.get());
    BaseFragment_MembersInjector.injectBookmarksRepository(instance, providesBookmarkRepository$app_katcReleaseProvider.get());
    return instance;
  }

  /**
   * Fills thirty fields, more than any other injection here. The first view model injected
   * therefore builds the weather, closings, feed, search, push and what's new chains at once,
   * unless they already exist.
   */
  private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
    BaseViewModel_MembersInjector.injectContext(instance, provideContextProvider.get());
    // Both SharedPreferences setters receive the same cached instance.
    BaseViewModel_MembersInjector.injectSharedPrefs(instance, providesSharedPreferencesProvider.get());
    BaseViewModel_MembersInjector.injectOptionalSharedPrefs(instance, providesSharedPreferencesProvider.get());
    // The weather field receives the simple weather repository, not the underlying weather feed
    // repository.
    BaseViewModel_MembersInjector.injectWeatherFeedRepository(instance, providesSimpleWeatherRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAddressUpdateService(instance, providesAddressUpdateServiceProvider.get());
    BaseViewModel_MembersInjector.injectLocationRepository(instance, providesLocationRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectClosingsRepository(instance, providesClosingsRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectAnalyticsService(instance, providesAnalyticServiceProvider.get());
    BaseViewModel_MembersInjector.injectWeatherAlertsRepository(instance, providesWeatherAlertsRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectVideoShelvesRepository(instance, providesVideoShelvesRepository$app_katcReleaseProvider.get());
    // Urls comes from a direct call of the module method with the stored application module. Each
    // view model injection therefore calls it again instead of reading a cached value.
    BaseViewModel_MembersInjector.injectUrls(instance, ApplicationModule_ProvideUrls3Factory.provideUrls3(applicationModule));
    BaseViewModel_MembersInjector.injectSectionsRepository(instance, providesSections3Repository$app_katcReleaseProvider.get());
    // The news field receives the simple NewsFeed3 repository, while the story field below
    // receives the NewsFeed3 repository it wraps.
    BaseViewModel_MembersInjector.injectNewsRepository(instance, providesSimpleNewsFeedRepository3$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectPrefsRepository(instance, providesPreferenceRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectUserHubSessionRepository(instance, providesSessionRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectConfiguration(instance, providesConfiguration3Provider.get());
    BaseViewModel_MembersInjector.injectSearchRepository(instance, searchRepository3$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectPushSettingsRepository(instance, providesPushSettingsRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectBookmarksRepository(instance, providesBookmarkRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectUserhubManager(instance, providesNewUserHubManagerProvider.get());
    BaseViewModel_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    // Both key repository setters receive the one cached store-key repository.
    BaseViewModel_MembersInjector.injectVideoStoreKeyRepository(instance, providesStoreKeyRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectKeyRepository(instance, providesStoreKeyRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectStoryRepository(instance, providesNewsFeedRepository3$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectWhatsNewRepository(instance, providesWhatsNewRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectOutbrainRepository(instance, providesOutbrainRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectRemoteConfigurationManager(instance, providesRemoteConfigurationManager3Provider.get());
    // The configuration and local configuration fields hold the same object.
    BaseViewModel_MembersInjector.injectLocalConfiguration(instance, providesConfiguration3Provider.get());
    // The simple video feed repository wraps the video feed repository written on the next line,
    // so both fields point into one chain.
    BaseViewModel_MembersInjector.injectSimpleVideoFeedRepository(instance, providesSimpleVideoFeedRepository$app_katcReleaseProvider.get());
    BaseViewModel_MembersInjector.injectVideoFeedRepository(instance, providesVideoFeedRepository$app_katcReleaseProvider.get());
    return instance;
  }

  /**
   * Writes both the bookmark repository and the bookmarks service. The repository was built from
   * that same cached service.
   */
  private StoryBottomSheetFragment injectStoryBottomSheetFragment(
      StoryBottomSheetFragment instance) {
    StoryBottomSheetFragment_MembersInjector.injectUserHubManager(instance, providesNewUserHubManagerProvider.get());
    StoryBottomSheetFragment_MembersInjector.injectAnalyticsService(instance, providesAnalyticServiceProvider.get());
    StoryBottomSheetFragment_MembersInjector.injectBookmarksRepository(instance, providesBookmarkRepository$app_katcReleaseProvider.get());
    StoryBottomSheetFragment_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    StoryBottomSheetFragment_MembersInjector.injectBookmarksService(instance, providesBookmarksServiceProvider2.get());
    return instance;
  }

  private AirshipReceiverListener injectAirshipReceiverListener(
      AirshipReceiverListener instance) {
    AirshipReceiverListener_MembersInjector.injectDeepLinkKeyRepository(instance, providesStoreKeyRepositoryProvider.get());
    // Push is taken straight from the stored application module, like Urls in the view model
    // injection, so each call asks the module again.
    AirshipReceiverListener_MembersInjector.injectPush(instance, ApplicationModule_ProvidesPushFactory.providesPush(applicationModule));
    AirshipReceiverListener_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    // The deep linker here and the deep link key repository above share one store-key repository
    // instance.
    AirshipReceiverListener_MembersInjector.injectNewsDeepLinker(instance, providesNewsDeepLinkerProvider.get());
    return instance;
  }

  /**
   * Writes only the configuration, so injecting this object builds nothing beyond that binding.
   */
  private ConfigurationObject injectConfigurationObject(ConfigurationObject instance) {
    ConfigurationObject_MembersInjector.injectConfiguration(instance, providesConfiguration3Provider.get());
    return instance;
  }

  /**
   * Writes only the shared SharedPreferences.
   */
  private PreferencesBase injectPreferencesBase(PreferencesBase instance) {
    PreferencesBase_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Writes only the Analytics manager. The first call still builds the whole analytics chain if
   * nothing else has.
   */
  private AnalyticsBase injectAnalyticsBase(AnalyticsBase instance) {
    AnalyticsBase_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Writes only the preference repository, which builds the preference service on first use.
   */
  private SegmentedToolViewHolder injectSegmentedToolViewHolder(
      SegmentedToolViewHolder instance) {
    SegmentedToolViewHolder_MembersInjector.injectPrefsRepository(instance, providesPreferenceRepository$app_katcReleaseProvider.get());
    return instance;
  }

  /**
   * Writes the session repository and the user hub manager. The manager was built with that same
   * session repository, so both fields refer to one session object.
   */
  private NewsItemActionFactory injectNewsItemActionFactory(NewsItemActionFactory instance) {
    NewsItemActionFactory_MembersInjector.injectUserHubManager(instance, providesNewUserHubManagerProvider.get());
    NewsItemActionFactory_MembersInjector.injectAnalytics(instance, providesAnalyticsManagerProvider.get());
    NewsItemActionFactory_MembersInjector.injectBookmarksService(instance, providesBookmarksServiceProvider2.get());
    NewsItemActionFactory_MembersInjector.injectSessionRepository(instance, providesSessionRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the location repository. That repository is built from the context and the
   * configuration.
   */
  private EmailFeedback injectEmailFeedback(EmailFeedback instance) {
    EmailFeedback_MembersInjector.injectLocationRepository(instance, providesLocationRepository$app_katcReleaseProvider.get());
    return instance;
  }

  /**
   * Collects the modules for the component. Each setter rejects null through
   * Preconditions.checkNotNull and returns the builder for chaining. Calling a setter twice keeps
   * the last module passed.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ServiceModule serviceModule;

    private RetrofitServiceModule retrofitServiceModule;

    private RepositoryModule repositoryModule;

    private NetworkModule networkModule;

    private UserHubModule userHubModule;

    private StoreModule storeModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder retrofitServiceModule(RetrofitServiceModule retrofitServiceModule) {
      this.retrofitServiceModule = Preconditions.checkNotNull(retrofitServiceModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder userHubModule(UserHubModule userHubModule) {
      this.userHubModule = Preconditions.checkNotNull(userHubModule);
      return this;
    }

    public Builder storeModule(StoreModule storeModule) {
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }

    /**
     * Accepts a SettingsModule only to null-check it. The module is not stored or passed to the
     * component, so nothing in it reaches the graph.
     */
    @Deprecated
    public Builder settingsModule(SettingsModule settingsModule) {
      Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * The application and network modules have no default, and leaving either unset throws
     * IllegalStateException naming the module class. Every other unset module is created with its
     * no-argument constructor. Example: builder().applicationModule(a).networkModule(n).build()
     * returns a component with six default modules.
     */
    public DiComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (retrofitServiceModule == null) {
        this.retrofitServiceModule = new RetrofitServiceModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (userHubModule == null) {
        this.userHubModule = new UserHubModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Each call returns a new component with its own cached instances. Calling build() twice on
      // one builder shares the module objects but not the singletons built from them.
      return new DaggerDiComponent(applicationModule, serviceModule, retrofitServiceModule, repositoryModule, networkModule, userHubModule, storeModule, analyticsModule);
    }
  }
}
