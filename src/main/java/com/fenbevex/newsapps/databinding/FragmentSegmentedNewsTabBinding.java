/*
 * Wraps the fragment_segmented_news_tab tree: a ConstraintLayout root with nine required children.
 * These are an AppBarLayout, a TabLayout, a ViewPager2, a ComposeView, three image buttons, a
 * ProgressBar and a LinearLayoutCompat container. inflate builds the tree and hands it to bind,
 * which resolves all nine by id in a fixed order and throws with the first missing id's name. The
 * binding itself only holds references. Connecting the TabLayout to the ViewPager2, filling the
 * ComposeView and wiring the buttons are left to whoever uses these fields.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenbevex.newsapps.R;

public final class FragmentSegmentedNewsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ComposeView composeViewToolbar;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ImageButton refresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayoutCompat webControlsContainer;

  /**
   * Private; bind is the sole caller and invokes it only after all nine lookups succeeded, so no
   * public field is ever null.
   */
  private FragmentSegmentedNewsTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton back,
      @NonNull ComposeView composeViewToolbar, @NonNull ImageButton forward,
      @NonNull ProgressBar progressLoading, @NonNull ImageButton refresh,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull LinearLayoutCompat webControlsContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.composeViewToolbar = composeViewToolbar;
    this.forward = forward;
    this.progressLoading = progressLoading;
    this.refresh = refresh;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.webControlsContainer = webControlsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSegmentedNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSegmentedNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's layout params. Attaching is done by the addView
    // call below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_segmented_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSegmentedNewsTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical order of id name, from app_bar to web_controls_container. id
      // is reassigned before each lookup so a break leaves the failing id in it. For example, if
      // forward and refresh are both absent, only forward is reported because it comes first.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.compose_view_toolbar;
      // The ComposeView is only located here. Giving it content is left to the code that holds the
      // binding, and an unset ComposeView simply draws nothing.
      ComposeView composeViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeViewToolbar == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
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

      id = R.id.web_controls_container;
      // The web controls container is required as well, so a layout variant without it fails
      // binding even if all the other views are present.
      LinearLayoutCompat webControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (webControlsContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // every child lookup has passed.
      return new FragmentSegmentedNewsTabBinding((ConstraintLayout) rootView, appBar, back,
          composeViewToolbar, forward, progressLoading, refresh, tabLayout, viewPager,
          webControlsContainer);
    }
    // Reached only by a break, with id holding the first missing view's id; getResourceName turns
    // it into the package:id/entry form placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
