/*
 * Binds the views of the fragment_video_playback layout to typed fields, so code can reach the
 * player, its progress bar and the mute, resume, fullscreen-ad and thumbnail overlays without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up fourteen child views by id and throws at the first one it cannot find; otherwise it
 * passes every view to the private constructor. The root must be a FrameLayout, and bind stores it
 * in both rootView and videoLayoutRoot, so those two fields refer to one view.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenbevex.newsapps.R;

public final class FragmentVideoPlaybackBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as videoLayoutRoot, because bind fills both from
   * the one root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar exoplayerVideoProgress;

  @NonNull
  public final FrameLayout frameFullscreenAd;

  @NonNull
  public final FrameLayout frameMute;

  @NonNull
  public final FrameLayout frameResume;

  @NonNull
  public final FrameLayout frameThumbnailBackground;

  @NonNull
  public final ImageView imageFullscreenAd;

  @NonNull
  public final ImageView imageFullscreenAdBackdrop;

  @NonNull
  public final ImageView imageMute;

  @NonNull
  public final ImageView imageMuteBackdrop;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView resumeBackdropImage;

  @NonNull
  public final ImageView resumeImage;

  /**
   * This field is not found by id: bind casts the root view itself into it, so it is never a
   * separate child and costs no lookup.
   */
  @NonNull
  public final FrameLayout videoLayoutRoot;

  /**
   * Held as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewVideoPauseResume;

  /**
   * Private, so instances come only from bind; it stores the references as given and checks
   * nothing, because bind has already rejected every null child.
   */
  private FragmentVideoPlaybackBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar exoplayerVideoProgress, @NonNull FrameLayout frameFullscreenAd,
      @NonNull FrameLayout frameMute, @NonNull FrameLayout frameResume,
      @NonNull FrameLayout frameThumbnailBackground, @NonNull ImageView imageFullscreenAd,
      @NonNull ImageView imageFullscreenAdBackdrop, @NonNull ImageView imageMute,
      @NonNull ImageView imageMuteBackdrop, @NonNull ImageView imageThumbnail,
      @NonNull PlayerView playerView, @NonNull ImageView resumeBackdropImage,
      @NonNull ImageView resumeImage, @NonNull FrameLayout videoLayoutRoot,
      @NonNull View viewVideoPauseResume) {
    this.rootView = rootView;
    this.exoplayerVideoProgress = exoplayerVideoProgress;
    this.frameFullscreenAd = frameFullscreenAd;
    this.frameMute = frameMute;
    this.frameResume = frameResume;
    this.frameThumbnailBackground = frameThumbnailBackground;
    this.imageFullscreenAd = imageFullscreenAd;
    this.imageFullscreenAdBackdrop = imageFullscreenAdBackdrop;
    this.imageMute = imageMute;
    this.imageMuteBackdrop = imageMuteBackdrop;
    this.imageThumbnail = imageThumbnail;
    this.playerView = playerView;
    this.resumeBackdropImage = resumeBackdropImage;
    this.resumeImage = resumeImage;
    this.videoLayoutRoot = videoLayoutRoot;
    this.viewVideoPauseResume = viewVideoPauseResume;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that layout params are taken from it, but keeps attachToRoot false; with
    // true the inflater returns the parent rather than the layout root, and bind would then cast
    // and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_video_playback, parent, false);
    // Attaching is done here by hand, so a true flag with a null parent throws
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a FrameLayout; a root of another type throws
   * ClassCastException once the lookups reach the cast.
   */
  @NonNull
  public static FragmentVideoPlaybackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a lookup fails, the break leaves id naming
      // exactly the view that was missing.
      id = R.id.exoplayer_video_progress;
      ProgressBar exoplayerVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerVideoProgress == null) {
        break missingId;
      }

      id = R.id.frame_fullscreen_ad;
      FrameLayout frameFullscreenAd = ViewBindings.findChildViewById(rootView, id);
      if (frameFullscreenAd == null) {
        break missingId;
      }

      id = R.id.frame_mute;
      FrameLayout frameMute = ViewBindings.findChildViewById(rootView, id);
      if (frameMute == null) {
        break missingId;
      }

      id = R.id.frame_resume;
      FrameLayout frameResume = ViewBindings.findChildViewById(rootView, id);
      if (frameResume == null) {
        break missingId;
      }

      id = R.id.frame_thumbnail_background;
      FrameLayout frameThumbnailBackground = ViewBindings.findChildViewById(rootView, id);
      if (frameThumbnailBackground == null) {
        break missingId;
      }

      id = R.id.image_fullscreen_ad;
      ImageView imageFullscreenAd = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreenAd == null) {
        break missingId;
      }

      id = R.id.image_fullscreen_ad_backdrop;
      ImageView imageFullscreenAdBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreenAdBackdrop == null) {
        break missingId;
      }

      id = R.id.image_mute;
      ImageView imageMute = ViewBindings.findChildViewById(rootView, id);
      if (imageMute == null) {
        break missingId;
      }

      id = R.id.image_mute_backdrop;
      ImageView imageMuteBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imageMuteBackdrop == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.resume_backdrop_image;
      ImageView resumeBackdropImage = ViewBindings.findChildViewById(rootView, id);
      if (resumeBackdropImage == null) {
        break missingId;
      }

      id = R.id.resume_image;
      ImageView resumeImage = ViewBindings.findChildViewById(rootView, id);
      if (resumeImage == null) {
        break missingId;
      }

      // Uses the root as its own field with no lookup, so it cannot trip the missing-view check; a
      // root that is not a FrameLayout throws ClassCastException here, before the last lookup
      // runs.
      FrameLayout videoLayoutRoot = (FrameLayout) rootView;

      id = R.id.view_video_pause_resume;
      View viewVideoPauseResume = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoPauseResume == null) {
        break missingId;
      }

      return new FragmentVideoPlaybackBinding((FrameLayout) rootView, exoplayerVideoProgress,
          frameFullscreenAd, frameMute, frameResume, frameThumbnailBackground, imageFullscreenAd,
          imageFullscreenAdBackdrop, imageMute, imageMuteBackdrop, imageThumbnail, playerView,
          resumeBackdropImage, resumeImage, videoLayoutRoot, viewVideoPauseResume);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name; for example, if the third lookup fails, the message ends in
    // com.fenbevex.newsapps:id/frame_mute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
