/*
 * Binds the fragment_wsi_map layout, whose bound view is only its FrameLayout root. bind checks
 * for null, casts the root, and stores that one view as both rootView and frameLayoutMapContainer,
 * with no child lookup, so the two fields always refer to the same container.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevex.newsapps.R;

public final class FragmentWsiMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutMapContainer;

  private FragmentWsiMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutMapContainer) {
    this.rootView = rootView;
    this.frameLayoutMapContainer = frameLayoutMapContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWsiMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWsiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wsi_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWsiMapBinding bind(@NonNull View rootView) {
    // Needed because casting null would not fail in Java; without it, bind would return a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    FrameLayout rootView1 = (FrameLayout) rootView;

    return new FragmentWsiMapBinding((FrameLayout) rootView, rootView1);
  }
}
