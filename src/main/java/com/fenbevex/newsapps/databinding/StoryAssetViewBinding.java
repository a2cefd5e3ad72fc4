/*
 * Binds the story asset layout: a FrameLayout root holding a gallery TextView and two nested count
 * views, each wrapped by AssetCountViewBinding so callers get typed sub-bindings. inflate creates
 * the tree and hands it to bind, which looks up the children in a fixed order inside a labeled
 * block. The first missing child stops the lookup, and its id is turned into a resource name for
 * the thrown NullPointerException.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class StoryAssetViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding for the image count child, not the raw view.
   */
  @NonNull
  public final AssetCountViewBinding imageAssetCountView;

  /**
   * The same object as the root, since the layout's root itself serves as the media count
   * container.
   */
  @NonNull
  public final FrameLayout mediaCountView;

  @NonNull
  public final TextView textViewGallery;

  @NonNull
  public final AssetCountViewBinding videoAssetCountView;

  private StoryAssetViewBinding(@NonNull FrameLayout rootView,
      @NonNull AssetCountViewBinding imageAssetCountView, @NonNull FrameLayout mediaCountView,
      @NonNull TextView textViewGallery, @NonNull AssetCountViewBinding videoAssetCountView) {
    this.rootView = rootView;
    this.imageAssetCountView = imageAssetCountView;
    this.mediaCountView = mediaCountView;
    this.textViewGallery = textViewGallery;
    this.videoAssetCountView = videoAssetCountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryAssetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryAssetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent set to true requires a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.story_asset_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryAssetViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    // Checks run image count, gallery text, then video count; if both the gallery text and the
    // video view are absent, only text_view_gallery is named because the block exits at the first
    // failure.
    missingId: {
      View imageAssetCountView;
      id = R.id.image_asset_count_view;
      imageAssetCountView = ViewBindings.findChildViewById(rootView, id);
      if (imageAssetCountView == null) {
        break missingId;
      }
      // The raw view goes to AssetCountViewBinding.bind and the returned binding is what gets
      // stored.
      AssetCountViewBinding binding_imageAssetCountView = AssetCountViewBinding.bind(imageAssetCountView);

      // No lookup is needed here; a root that is not a FrameLayout throws ClassCastException at
      // this cast.
      FrameLayout mediaCountView = (FrameLayout) rootView;

      id = R.id.text_view_gallery;
      TextView textViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (textViewGallery == null) {
        break missingId;
      }

      View videoAssetCountView;
      id = R.id.video_asset_count_view;
      videoAssetCountView = ViewBindings.findChildViewById(rootView, id);
      if (videoAssetCountView == null) {
        break missingId;
      }
      AssetCountViewBinding binding_videoAssetCountView = AssetCountViewBinding.bind(videoAssetCountView);

      return new StoryAssetViewBinding((FrameLayout) rootView, binding_imageAssetCountView,
          mediaCountView, textViewGallery, binding_videoAssetCountView);
    }
    // Reached only through a break, so id still holds the id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
