/*
 * Binds the tools-tab layout: a CoordinatorLayout root holding an app bar, a toolbar ComposeView
 * and a FrameLayout container. inflate parses the layout and passes its root to bind, which checks
 * the three children in order and throws a NullPointerException naming the first one it cannot
 * find; otherwise it returns an immutable holder of those views.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenbevex.newsapps.R;

public final class FragmentToolsTabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeViewToolbar;

  @NonNull
  public final FrameLayout frameLayoutToolsContainer;

  /**
   * Private, so only bind creates instances, and only once all three children have been found.
   */
  private FragmentToolsTabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ComposeView composeViewToolbar,
      @NonNull FrameLayout frameLayoutToolsContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeViewToolbar = composeViewToolbar;
    this.frameLayoutToolsContainer = frameLayoutToolsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root comes back as-is; when attachToParent is true
    // it is added to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tools_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsTabBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still naming it, and the message is built
    // from that id after the block.
    missingId: {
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

      id = R.id.frame_layout_tools_container;
      FrameLayout frameLayoutToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutToolsContainer == null) {
        break missingId;
      }

      // Requires the layout's root to be a CoordinatorLayout; another class throws
      // ClassCastException here.
      return new FragmentToolsTabBinding((CoordinatorLayout) rootView, appBar, composeViewToolbar,
          frameLayoutToolsContainer);
    }
    // If app_bar is present but compose_view_toolbar is not, id holds the toolbar id and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
