/*
 * Wraps the fragment_continuous_video_playback tree, whose FrameLayout root is the only view
 * exposed, through both getRoot and continuousVideoRoot. inflate leads to bind, which has no child
 * lookups and only checks and casts the root.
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

public final class FragmentContinuousVideoPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout continuousVideoRoot;

  private FragmentContinuousVideoPlaybackBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout continuousVideoRoot) {
    this.rootView = rootView;
    this.continuousVideoRoot = continuousVideoRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContinuousVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContinuousVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies its layout params to the root. The attach below
    // calls addView on parent, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_continuous_video_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContinuousVideoPlaybackBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and build a binding with null fields. The
    // check turns that into an immediate NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Aliases the root rather than searching for a child, so both fields refer to one view. A
    // non-FrameLayout root throws ClassCastException here.
    FrameLayout continuousVideoRoot = (FrameLayout) rootView;

    return new FragmentContinuousVideoPlaybackBinding((FrameLayout) rootView, continuousVideoRoot);
  }
}
