/*
 * Supplies the Retrofit instance for the news feed to Dagger. get() resolves a Gson from its
 * provider and hands it, with the stored NetworkModule, to the static provideNewsFeedRetrofit.
 * That method calls the module and turns a null result into a NullPointerException.
 */
package com.fenbevex.newsapps.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNewsFeedRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideNewsFeedRetrofitFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Both the Gson lookup and the module call run again on every get(), and no Retrofit is kept
    // here.
    return provideNewsFeedRetrofit(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideNewsFeedRetrofitFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideNewsFeedRetrofitFactory(module, gsonProvider);
  }

  public static Retrofit provideNewsFeedRetrofit(NetworkModule instance, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideNewsFeedRetrofit(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
