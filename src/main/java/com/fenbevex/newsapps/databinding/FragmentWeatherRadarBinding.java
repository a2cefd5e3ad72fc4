/*
 * Binds the fragment_weather_radar layout, whose root is a ConstraintLayout, to its play/pause
 * image, the time row with its text, and a frame container for a map fragment. inflate inflates
 * the layout without attaching it, optionally adds it to the parent, and passes the root to bind.
 * bind looks up the four children by id and throws with the resource name of the first missing
 * one; otherwise it calls the private constructor with all of them.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class FragmentWeatherRadarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePlayPauseRadar;

  @NonNull
  public final LinearLayoutCompat linearLayoutRadarTime;

  @NonNull
  public final TextView timeAgoTxt;

  @NonNull
  public final FrameLayout wsiMapFragmentContainer;

  /**
   * Private; bind is the only caller, and it passes only views it has found, so every field is
   * non-null.
   */
  private FragmentWeatherRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlayPauseRadar, @NonNull LinearLayoutCompat linearLayoutRadarTime,
      @NonNull TextView timeAgoTxt, @NonNull FrameLayout wsiMapFragmentContainer) {
    this.rootView = rootView;
    this.imagePlayPauseRadar = imagePlayPauseRadar;
    this.linearLayoutRadarTime = linearLayoutRadarTime;
    this.timeAgoTxt = timeAgoTxt;
    this.wsiMapFragmentContainer = wsiMapFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the code below, so the
    // returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_weather_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast happens only after the four lookups, so missing
   * children are reported first.
   */
  @NonNull
  public static FragmentWeatherRadarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in field order, and id always holds the one being tried, so a break
      // reports the first missing view in that order.
      id = R.id.image_play_pause_radar;
      ImageView imagePlayPauseRadar = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayPauseRadar == null) {
        break missingId;
      }

      id = R.id.linear_layout_radar_time;
      LinearLayoutCompat linearLayoutRadarTime = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRadarTime == null) {
        break missingId;
      }

      id = R.id.time_ago_txt;
      TextView timeAgoTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoTxt == null) {
        break missingId;
      }

      id = R.id.wsi_map_fragment_container;
      FrameLayout wsiMapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (wsiMapFragmentContainer == null) {
        break missingId;
      }

      return new FragmentWeatherRadarBinding((ConstraintLayout) rootView, imagePlayPauseRadar,
          linearLayoutRadarTime, timeAgoTxt, wsiMapFragmentContainer);
    }
    // Builds the message from the full resource name, for example
    // com.fenbevex.newsapps:id/time_ago_txt when the third lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
