/*
 * Holds the seven required views of the activity_search layout: the app bar and its content
 * container, two fragment containers, back and empty-state images, and a ViewPager2. Instances
 * come from inflate, which delegates to bind, or from bind applied to an existing tree. bind
 * checks the views in declaration order and throws a NullPointerException naming the first id it
 * cannot find, so every field of a returned binding is non-null.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.fenbevex.newsapps.R;

/**
 * Binding class for the activity_search.xml.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayoutCompat appBarContentContainer;

  @NonNull
  public final FrameLayout containerSearchQueryFragment;

  @NonNull
  public final FrameLayout containerSearchResultsFragment;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageEmptyState;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySearchBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayoutCompat appBarContentContainer,
      @NonNull FrameLayout containerSearchQueryFragment,
      @NonNull FrameLayout containerSearchResultsFragment, @NonNull ImageView imageBack,
      @NonNull ImageView imageEmptyState, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarContentContainer = appBarContentContainer;
    this.containerSearchQueryFragment = containerSearchQueryFragment;
    this.containerSearchResultsFragment = containerSearchResultsFragment;
    this.imageBack = imageBack;
    this.imageEmptyState = imageEmptyState;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is the layout root rather than
    // parent. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the missing view; the final throw
    // depends on that.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_content_container;
      LinearLayoutCompat appBarContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContentContainer == null) {
        break missingId;
      }

      id = R.id.container_search_query_fragment;
      FrameLayout containerSearchQueryFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerSearchQueryFragment == null) {
        break missingId;
      }

      id = R.id.container_search_results_fragment;
      FrameLayout containerSearchResultsFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerSearchResultsFragment == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_empty_state;
      ImageView imageEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyState == null) {
        break missingId;
      }

      // If only view_pager is missing, six checks pass and the thrown message names view_pager.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven views are found, so a wrong root type
      // surfaces here rather than as a missing id.
      return new ActivitySearchBinding((FrameLayout) rootView, appBar, appBarContentContainer,
          containerSearchQueryFragment, containerSearchResultsFragment, imageBack, imageEmptyState,
          viewPager);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
