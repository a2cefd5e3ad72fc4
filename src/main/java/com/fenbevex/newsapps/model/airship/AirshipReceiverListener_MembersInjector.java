/*
 * Sets the four injectable fields of an AirshipReceiverListener from Dagger providers: the
 * feed-key store used for deep links, the push settings, analytics and the deep linker.
 * injectMembers calls get on each provider once per call and passes the value to the matching
 * static inject method, which writes the field directly.
 */
package com.fenbevex.newsapps.model.airship;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.Push;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.store.StoreKeyRepository;
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirshipReceiverListener_MembersInjector implements MembersInjector<AirshipReceiverListener> {
  /**
   * Typed by FeedStoreKey, so only a StoreKeyRepository for feed keys can be supplied.
   */
  private final Provider<StoreKeyRepository<FeedStoreKey>> deepLinkKeyRepositoryProvider;

  private final Provider<Push> pushProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<NewsDeepLinker> newsDeepLinkerProvider;

  public AirshipReceiverListener_MembersInjector(Provider<StoreKeyRepository<FeedStoreKey>> deepLinkKeyRepositoryProvider,
      Provider<Push> pushProvider,
      Provider<Analytics> analyticsProvider,
      Provider<NewsDeepLinker> newsDeepLinkerProvider) {
    this.deepLinkKeyRepositoryProvider = deepLinkKeyRepositoryProvider;
    this.pushProvider = pushProvider;
    this.analyticsProvider = analyticsProvider;
    this.newsDeepLinkerProvider = newsDeepLinkerProvider;
  }

  /**
   * Static factory with the same parameters as the constructor; each call builds a new injector.
   */
  public static MembersInjector<AirshipReceiverListener> create(Provider<StoreKeyRepository<FeedStoreKey>> deepLinkKeyRepositoryProvider,
      Provider<Push> pushProvider,
      Provider<Analytics> analyticsProvider,
      Provider<NewsDeepLinker> newsDeepLinkerProvider) {
    return new AirshipReceiverListener_MembersInjector(deepLinkKeyRepositoryProvider, pushProvider, analyticsProvider, newsDeepLinkerProvider);
  }

  @Override
  public void injectMembers(AirshipReceiverListener instance) {
    // Each get happens at injection time in this order; a provider that throws leaves the later
    // fields, down to newsDeepLinker, unset.
    injectDeepLinkKeyRepository(instance, deepLinkKeyRepositoryProvider.get());
    injectPush(instance, pushProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectNewsDeepLinker(instance, newsDeepLinkerProvider.get());
  }

  /**
   * Direct field writes need these fields visible to classes in this package; a null value is
   * stored with no check.
   */
  public static void injectDeepLinkKeyRepository(AirshipReceiverListener instance, StoreKeyRepository<FeedStoreKey> deepLinkKeyRepository) {
    instance.deepLinkKeyRepository = deepLinkKeyRepository;
  }

  public static void injectPush(AirshipReceiverListener instance, Push push) {
    instance.push = push;
  }

  public static void injectAnalytics(AirshipReceiverListener instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectNewsDeepLinker(AirshipReceiverListener instance, NewsDeepLinker newsDeepLinker) {
    instance.newsDeepLinker = newsDeepLinker;
  }
}
