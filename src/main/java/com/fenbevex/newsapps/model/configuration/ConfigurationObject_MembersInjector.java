/*
 * Gives a ConfigurationObject its NewsConfiguration after the object exists. The injector keeps a
 * Provider, and each injectMembers call takes one configuration from it and writes it into the
 * field through the static helper.
 */
package com.fenbevex.newsapps.model.configuration;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigurationObject_MembersInjector implements MembersInjector<ConfigurationObject> {

  private final Provider<NewsConfiguration> configuration;

  public ConfigurationObject_MembersInjector(Provider<NewsConfiguration> configuration) {
    this.configuration = configuration;
  }

  public static MembersInjector<ConfigurationObject> create(Provider<NewsConfiguration> configuration) {
    return new ConfigurationObject_MembersInjector(configuration);
  }

  @Override
  public void injectMembers(ConfigurationObject instance) {
    // get() runs at injection time, not at construction, so the configuration is resolved only
    // when an instance is actually injected.
    injectConfiguration(instance, configuration.get());
  }

  /**
   * Assigning the field directly works only because ConfigurationObject's configuration field is
   * visible inside this package.
   */
  public static void injectConfiguration(ConfigurationObject instance, NewsConfiguration configuration) {
    instance.configuration = configuration;
  }
}
