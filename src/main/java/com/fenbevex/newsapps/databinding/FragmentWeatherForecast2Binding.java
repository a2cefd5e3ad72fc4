/*
 * Binds the fragment_weather_forecast_2 layout, whose only bound view is its FrameLayout root.
 * bind does no child lookup: it casts the root and stores it twice, as rootView and as
 * fragmentContainerArticleDetails, so both fields hold the same container.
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

public final class FragmentWeatherForecast2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerArticleDetails;

  private FragmentWeatherForecast2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainerArticleDetails) {
    this.rootView = rootView;
    this.fragmentContainerArticleDetails = fragmentContainerArticleDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherForecast2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherForecast2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weather_forecast_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherForecast2Binding bind(@NonNull View rootView) {
    // In Java, casting null succeeds, so without this check a binding with null fields could be
    // built; the check makes a null root fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here, before any binding exists.
    FrameLayout rootView1 = (FrameLayout) rootView;

    return new FragmentWeatherForecast2Binding((FrameLayout) rootView, rootView1);
  }
}
