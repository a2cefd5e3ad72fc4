/*
 * Wraps the exo_player_control_view tree, a LinearLayout root holding thirteen required control
 * views: five image buttons, position and duration text, a progress placeholder, two fullscreen
 * button/icon pairs and a playback-time container. inflate builds the tree and passes it to bind.
 * bind resolves every child by id in a fixed order and stops at the first absent one, throwing
 * with that id's resource name. A built binding stores the found views in public final fields, so
 * callers can use the controls directly without further lookups or null checks.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exoCc;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final FrameLayout exoFullscreenButtonLiveVideo;

  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final ImageView exoFullscreenIconLiveVideo;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final LinearLayout exoPlaybackTimeContainer;

  @NonNull
  public final TextView exoPosition;

  /**
   * Declared as plain View, so the layout may put any view class at this id and the lookup still
   * succeeds.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoRew;

  /**
   * Only bind calls this, after all thirteen lookups have returned a view, so no field of a built
   * instance is null.
   */
  private ExoPlayerControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton exoCc, @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull FrameLayout exoFullscreenButton,
      @NonNull FrameLayout exoFullscreenButtonLiveVideo, @NonNull ImageView exoFullscreenIcon,
      @NonNull ImageView exoFullscreenIconLiveVideo, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull LinearLayout exoPlaybackTimeContainer,
      @NonNull TextView exoPosition, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoRew) {
    this.rootView = rootView;
    this.exoCc = exoCc;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenButtonLiveVideo = exoFullscreenButtonLiveVideo;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoFullscreenIconLiveVideo = exoFullscreenIconLiveVideo;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlaybackTimeContainer = exoPlaybackTimeContainer;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoRew = exoRew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root here; attaching is done below, which
    // calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, from exo_cc to exo_rew. id is reassigned
      // before each one so that, on a break, it holds exactly the id that failed. For example, if
      // exo_play and exo_rew are both absent, only exo_play is named because it is checked first.
      id = R.id.exo_cc;
      ImageButton exoCc = ViewBindings.findChildViewById(rootView, id);
      if (exoCc == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_button;
      FrameLayout exoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      // Both fullscreen pairs are required. A layout that has exo_fullscreen_button and its icon
      // but lacks the live_video pair still fails to bind, at this step.
      id = R.id.exo_fullscreen_button_live_video;
      FrameLayout exoFullscreenButtonLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenButtonLiveVideo == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageView exoFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon_live_video;
      ImageView exoFullscreenIconLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenIconLiveVideo == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_playback_time_container;
      LinearLayout exoPlaybackTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlaybackTimeContainer == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      // Even the placeholder is mandatory; bind has no optional views, so any one of the thirteen
      // ids being absent aborts the whole binding.
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout, or it throws
      // ClassCastException after all lookups have passed.
      return new ExoPlayerControlViewBinding((LinearLayout) rootView, exoCc, exoDuration, exoFfwd,
          exoFullscreenButton, exoFullscreenButtonLiveVideo, exoFullscreenIcon,
          exoFullscreenIconLiveVideo, exoPause, exoPlay, exoPlaybackTimeContainer, exoPosition,
          exoProgressPlaceholder, exoRew);
    }
    // Reached only through a break, when id holds the first missing id. The resource name, in
    // package:id/entry form, is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
