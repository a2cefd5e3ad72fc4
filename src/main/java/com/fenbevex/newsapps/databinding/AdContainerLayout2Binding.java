/*
 * Binds the ad_container_layout_2 layout: a RelativeLayout root that doubles as the container,
 * plus an ad card frame and a text label. inflate routes into bind, which can also wrap a tree
 * inflated elsewhere. bind throws naming the first required child it cannot find.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

/**
 * Binding class for the ad_container_layout_2.xml.
 */
public final class AdContainerLayout2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind uses the root as this view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout frameAdCard;

  @NonNull
  public final TextView textLabel;

  private AdContainerLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout frameAdCard,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.container = container;
    this.frameAdCard = frameAdCard;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdContainerLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; when attachToParent is true, the manual addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ad_container_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdContainerLayout2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Taken by cast rather than searched, because the container is the root itself. A root that
      // is not a RelativeLayout fails here, before any id lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      // frame_ad_card is checked before text_label, so if both are absent the message names
      // frame_ad_card.
      id = R.id.frame_ad_card;
      FrameLayout frameAdCard = ViewBindings.findChildViewById(rootView, id);
      if (frameAdCard == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new AdContainerLayout2Binding((RelativeLayout) rootView, container, frameAdCard,
          textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
