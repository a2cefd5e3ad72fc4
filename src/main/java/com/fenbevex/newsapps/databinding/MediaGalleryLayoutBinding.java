/*
 * Binds the media_gallery_layout, a RelativeLayout root with a frame container for a fragment and
 * an appcompat Toolbar, to typed fields. inflate creates the tree and calls bind. bind looks up
 * both children by id and throws with the first missing one's resource name; otherwise it passes
 * them to the private constructor.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class MediaGalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout assetFragmentContainer;

  /**
   * This is the appcompat Toolbar class, not the platform one, so a cast to android.widget.Toolbar
   * would fail.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; instances come only from bind, after both children have been found.
   */
  private MediaGalleryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout assetFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.assetFragmentContainer = assetFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately, so bind receives the
    // RelativeLayout root rather than the parent.
    View root = inflater.inflate(R.layout.media_gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root; the cast comes after both lookups, so a missing child is
   * reported first.
   */
  @NonNull
  public static MediaGalleryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The container is checked before the toolbar, and id tracks the current lookup, so a break
      // reports the first missing view.
      id = R.id.asset_fragment_container;
      FrameLayout assetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (assetFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MediaGalleryLayoutBinding((RelativeLayout) rootView, assetFragmentContainer,
          toolbar);
    }
    // For example, if the toolbar is absent, the message ends in com.fenbevex.newsapps:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
