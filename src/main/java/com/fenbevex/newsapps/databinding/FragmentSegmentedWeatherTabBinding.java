/*
 * Wraps the inflated weather-tab layout so callers reach its app bar, toolbar ComposeView,
 * location-entry container, coordinator, tab strip and pager as typed fields. Both inflate
 * overloads end in bind, which looks up the six required children in a fixed order and builds the
 * object only when every one is found. The first id that fails to resolve ends the search and is
 * reported by resource name in a NullPointerException, so a layout missing several views names
 * only the earliest one in this order.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenbevex.newsapps.R;

public final class FragmentSegmentedWeatherTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeViewToolbar;

  @NonNull
  public final FrameLayout containerEnterWeatherLocation;

  @NonNull
  public final CoordinatorLayout coordinatorWeatherTabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to get an instance, and every argument reaching it has
   * already been checked non-null or cast.
   */
  private FragmentSegmentedWeatherTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ComposeView composeViewToolbar,
      @NonNull FrameLayout containerEnterWeatherLocation,
      @NonNull CoordinatorLayout coordinatorWeatherTabContainer, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeViewToolbar = composeViewToolbar;
    this.containerEnterWeatherLocation = containerEnterWeatherLocation;
    this.coordinatorWeatherTabContainer = coordinatorWeatherTabContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSegmentedWeatherTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from the XML are not turned into layout
    // params until something else adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSegmentedWeatherTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root comes back; parent only supplies
    // layout params here, and attaching is done by hand below. When attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_segmented_weather_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSegmentedWeatherTabBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.compose_view_toolbar;
      ComposeView composeViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeViewToolbar == null) {
        break missingId;
      }

      id = R.id.container_enter_weather_location;
      FrameLayout containerEnterWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerEnterWeatherLocation == null) {
        break missingId;
      }

      id = R.id.coordinator_weather_tab_container;
      CoordinatorLayout coordinatorWeatherTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorWeatherTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Succeeds only if the layout's top element is a FrameLayout; any other root class throws
      // ClassCastException here.
      return new FragmentSegmentedWeatherTabBinding((FrameLayout) rootView, appBar,
          composeViewToolbar, containerEnterWeatherLocation, coordinatorWeatherTabContainer,
          tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
