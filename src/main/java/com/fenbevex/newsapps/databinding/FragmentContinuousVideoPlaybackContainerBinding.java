/*
 * Wraps the fragment_continuous_video_playback_container tree: a RelativeLayout root and one
 * required FrameLayout found by the content_container id. inflate passes the new tree to bind.
 * bind either returns the binding or throws a NullPointerException naming content_container when
 * that child is absent. The same id name is also bound by the continuous-video layout binding, and
 * each binding only finds the view inside the tree it was given.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class FragmentContinuousVideoPlaybackContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  private FragmentContinuousVideoPlaybackContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContinuousVideoPlaybackContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContinuousVideoPlaybackContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params during inflation. Attaching is done afterwards and
    // requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_continuous_video_playback_container, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContinuousVideoPlaybackContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      id = R.id.content_container;
      // The lookup searches the views under rootView. A tree holding several content_container
      // views yields whichever one the search finds first.
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException, even when the
      // child lookup succeeded.
      return new FragmentContinuousVideoPlaybackContainerBinding((RelativeLayout) rootView,
          contentContainer);
    }
    // The only way here is the break above, so the message always names content_container, in
    // package:id/content_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
