/*
 * Binds a layout whose root is itself a ViewPager2, exposed as galleryPager, so the field and
 * getRoot return the same pager. inflate creates the view and hands it to bind, which only casts
 * and never searches children.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenbevex.newsapps.R;

public final class ViewPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 galleryPager;

  private ViewPagerLayoutBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 galleryPager) {
    this.rootView = rootView;
    this.galleryPager = galleryPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; adding happens below, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerLayoutBinding bind(@NonNull View rootView) {
    // Guards explicitly, since the annotation does not reject null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    ViewPager2 galleryPager = (ViewPager2) rootView;

    return new ViewPagerLayoutBinding((ViewPager2) rootView, galleryPager);
  }
}
