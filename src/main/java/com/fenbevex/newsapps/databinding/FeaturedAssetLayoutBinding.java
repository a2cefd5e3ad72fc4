/*
 * Wraps the featured_asset_layout tree, whose FrameLayout root is exposed a second time as
 * featuredAssetContainer. Alongside it come a progress bar, a ShapeableImageView, a play frame
 * with backdrop and play images, and a FrameLayout meant to host video playback content. inflate
 * builds the tree and passes it to bind, which resolves the six child views by id in order and
 * throws with the name of the first one missing. Because the root and featuredAssetContainer are
 * the same object, changes made through either field affect one view.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.fenbevex.newsapps.R;

public final class FeaturedAssetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than looking it up by id.
   */
  @NonNull
  public final FrameLayout featuredAssetContainer;

  @NonNull
  public final ProgressBar featuredAssetProgress;

  @NonNull
  public final ShapeableImageView featuredImage;

  @NonNull
  public final FrameLayout frameVideoPlay;

  @NonNull
  public final ImageView videoPlayBackdropImage;

  @NonNull
  public final ImageView videoPlayImage;

  @NonNull
  public final FrameLayout videoPlaybackFragmentContainer;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * featuredAssetContainer.
   */
  private FeaturedAssetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout featuredAssetContainer, @NonNull ProgressBar featuredAssetProgress,
      @NonNull ShapeableImageView featuredImage, @NonNull FrameLayout frameVideoPlay,
      @NonNull ImageView videoPlayBackdropImage, @NonNull ImageView videoPlayImage,
      @NonNull FrameLayout videoPlaybackFragmentContainer) {
    this.rootView = rootView;
    this.featuredAssetContainer = featuredAssetContainer;
    this.featuredAssetProgress = featuredAssetProgress;
    this.featuredImage = featuredImage;
    this.frameVideoPlay = frameVideoPlay;
    this.videoPlayBackdropImage = videoPlayBackdropImage;
    this.videoPlayImage = videoPlayImage;
    this.videoPlaybackFragmentContainer = videoPlaybackFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedAssetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedAssetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching; the attach below calls addView on
    // parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.featured_asset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedAssetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup is done for the container: the cast aliases the root and throws
      // ClassCastException if the root is not a FrameLayout. No id has been assigned yet at this
      // point, so the container can never be the id reported as missing.
      FrameLayout featuredAssetContainer = (FrameLayout) rootView;

      // The six lookups run in alphabetical order of id name. If both featured_image and
      // video_play_image are absent, only featured_image appears in the error.
      id = R.id.featured_asset_progress;
      ProgressBar featuredAssetProgress = ViewBindings.findChildViewById(rootView, id);
      if (featuredAssetProgress == null) {
        break missingId;
      }

      id = R.id.featured_image;
      ShapeableImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredImage == null) {
        break missingId;
      }

      id = R.id.frame_video_play;
      FrameLayout frameVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (frameVideoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_backdrop_image;
      ImageView videoPlayBackdropImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayBackdropImage == null) {
        break missingId;
      }

      id = R.id.video_play_image;
      ImageView videoPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayImage == null) {
        break missingId;
      }

      id = R.id.video_playback_fragment_container;
      FrameLayout videoPlaybackFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaybackFragmentContainer == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView argument; both casts yield the same
      // reference.
      return new FeaturedAssetLayoutBinding((FrameLayout) rootView, featuredAssetContainer,
          featuredAssetProgress, featuredImage, frameVideoPlay, videoPlayBackdropImage,
          videoPlayImage, videoPlaybackFragmentContainer);
    }
    // id still holds the value assigned just before the failed lookup; its full package:id/entry
    // name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
