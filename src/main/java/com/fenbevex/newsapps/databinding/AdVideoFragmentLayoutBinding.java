/*
 * Maps the ad_video_fragment_layout layout, a FrameLayout root that is also exposed as the content
 * container and that holds a ProgressBar. inflate routes into bind, which throws naming
 * progress_bar if that child is absent.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

/**
 * Binding class for the ad_video_fragment_layout.xml.
 */
public final class AdVideoFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ProgressBar progressBar;

  private AdVideoFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root stays the layout root; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ad_video_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdVideoFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is used as the container by cast, not by lookup, so this step cannot break out. A
      // root that is not a FrameLayout throws a ClassCastException here.
      FrameLayout contentContainer = (FrameLayout) rootView;

      // id is only assigned here, which is why the error path can only name progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new AdVideoFragmentLayoutBinding((FrameLayout) rootView, contentContainer,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
