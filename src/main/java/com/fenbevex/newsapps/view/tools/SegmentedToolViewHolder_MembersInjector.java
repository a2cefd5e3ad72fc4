/*
 * Gives a SegmentedToolViewHolder its PreferenceRepository once the holder has been built. The
 * injector keeps the provider from create or the constructor, and injectMembers asks it for one
 * repository per call. injectPrefsRepository then stores that repository in the holder's field.
 */
package com.fenbevex.newsapps.view.tools;

import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SegmentedToolViewHolder_MembersInjector implements
        MembersInjector<SegmentedToolViewHolder> {
  private final Provider<PreferenceRepository> prefsRepositoryProvider;

  public SegmentedToolViewHolder_MembersInjector(
          Provider<PreferenceRepository> prefsRepositoryProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<SegmentedToolViewHolder> create(
          Provider<PreferenceRepository> prefsRepositoryProvider) {
    return new SegmentedToolViewHolder_MembersInjector(prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(SegmentedToolViewHolder instance) {
    // Each holder injected through this injector triggers a separate get(), so the repository is
    // looked up once per holder.
    injectPrefsRepository(instance, prefsRepositoryProvider.get());
  }

  /**
   * Overwrites the holder's prefsRepository directly. It needs no provider, so a caller can supply
   * a repository explicitly.
   */
  public static void injectPrefsRepository(
          SegmentedToolViewHolder instance, PreferenceRepository prefsRepository) {
    instance.prefsRepository = prefsRepository;
  }
}
