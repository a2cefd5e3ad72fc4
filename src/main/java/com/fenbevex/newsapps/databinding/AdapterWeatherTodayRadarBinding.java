/*
 * Provides the adapter_weather_today_radar layout's CardView map container and ImageView map image
 * under a ConstraintLayout root. inflate routes into bind, which also accepts an already inflated
 * tree. bind checks map_container, then map_image, and throws with the name of the first one
 * absent.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

/**
 * Binding class for the adapter_weather_today_radar.xml.
 */
public final class AdapterWeatherTodayRadarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView mapContainer;

  @NonNull
  public final ImageView mapImage;

  private AdapterWeatherTodayRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView mapContainer, @NonNull ImageView mapImage) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapImage = mapImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWeatherTodayRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWeatherTodayRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout root; attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_weather_today_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWeatherTodayRadarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that the throw after the block reports whichever view
    // failed.
    missingId: {
      id = R.id.map_container;
      CardView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Reached only when map_container was found; if both are missing, the message names
      // map_container.
      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both views are found.
      return new AdapterWeatherTodayRadarBinding((ConstraintLayout) rootView, mapContainer,
          mapImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
