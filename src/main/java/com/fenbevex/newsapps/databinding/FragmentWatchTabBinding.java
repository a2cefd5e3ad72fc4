/*
 * Binds the fragment_watch_tab layout, whose root is a CoordinatorLayout, to typed fields for its
 * app bar, Compose toolbar host, video feed container and the two frame containers for the current
 * player and the video shelves. inflate builds the view tree and calls bind. bind looks up the
 * five children by id in a fixed order and throws at the first one that is absent; otherwise it
 * hands all of them to the private constructor.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenbevex.newsapps.R;

public final class FragmentWatchTabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeViewToolbar;

  @NonNull
  public final ConstraintLayout constraintLayoutVideoFeedContainer;

  @NonNull
  public final FrameLayout frameLayoutCurrentPlayingContainer;

  @NonNull
  public final FrameLayout frameLayoutVideoShelves;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is non-null.
   */
  private FragmentWatchTabBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ComposeView composeViewToolbar,
      @NonNull ConstraintLayout constraintLayoutVideoFeedContainer,
      @NonNull FrameLayout frameLayoutCurrentPlayingContainer,
      @NonNull FrameLayout frameLayoutVideoShelves) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeViewToolbar = composeViewToolbar;
    this.constraintLayoutVideoFeedContainer = constraintLayoutVideoFeedContainer;
    this.frameLayoutCurrentPlayingContainer = frameLayoutCurrentPlayingContainer;
    this.frameLayoutVideoShelves = frameLayoutVideoShelves;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentWatchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return parent and
    // bind would cast the parent instead of the CoordinatorLayout root; attachment happens on the
    // next lines, which require a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_watch_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to CoordinatorLayout only after all five lookups succeed, so a missing child
   * is reported before a wrong root type would raise ClassCastException.
   */
  @NonNull
  public static FragmentWatchTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup first stores its id, so the break carries the id of whichever view failed; the
      // order of the lookups decides which missing view is reported when several are absent.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.compose_view_toolbar;
      ComposeView composeViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeViewToolbar == null) {
        break missingId;
      }

      id = R.id.constraint_layout_video_feed_container;
      ConstraintLayout constraintLayoutVideoFeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutVideoFeedContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_current_playing_container;
      FrameLayout frameLayoutCurrentPlayingContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutCurrentPlayingContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_video_shelves;
      FrameLayout frameLayoutVideoShelves = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideoShelves == null) {
        break missingId;
      }

      return new FragmentWatchTabBinding((CoordinatorLayout) rootView, appBar, composeViewToolbar,
          constraintLayoutVideoFeedContainer, frameLayoutCurrentPlayingContainer,
          frameLayoutVideoShelves);
    }
    // Converts the id to its full resource name for the message, for example
    // com.fenbevex.newsapps:id/compose_view_toolbar when the second lookup finds nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
