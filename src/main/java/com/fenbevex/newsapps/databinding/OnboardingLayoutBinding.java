/*
 * Wraps the onboarding layout, a LinearLayout root holding a ViewPager2, in a typed holder so
 * callers reach the pager without their own lookups. Both inflate overloads lead to bind, which
 * finds the pager by id and throws a NullPointerException naming its resource when it is absent.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenbevex.newsapps.R;

public final class OnboardingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 obViewPager;

  private OnboardingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 obViewPager) {
    this.rootView = rootView;
    this.obViewPager = obViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching
    // happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLayoutBinding bind(@NonNull View rootView) {
    ViewPager2 obViewPager = ViewBindings.findChildViewById(rootView, R.id.ob_view_pager);
    // The error reports the resource name of ob_view_pager rather than the raw integer id, which
    // makes a mismatched layout easy to spot.
    if (obViewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.ob_view_pager)));
    }

    // The cast assumes the layout's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new OnboardingLayoutBinding((LinearLayout) rootView, obViewPager);
  }
}
