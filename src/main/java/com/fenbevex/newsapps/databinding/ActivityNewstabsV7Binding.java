/*
 * Exposes the views of the activity_newstabs_v7 layout as typed fields: a splash ComposeView, the
 * content frame and its container, and the bottom navigation bar. Callers get an instance through
 * inflate, which routes into bind, or by calling bind on a tree they inflated themselves. bind
 * looks each view up by id in a fixed order and stops at the first one absent, throwing with its
 * resource name, so a partly built binding is never returned.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenbevex.newsapps.R;

/**
 * Binding class for the activity_newstabs_v7.xml.
 */
public final class ActivityNewstabsV7Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeViewSplash;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final LinearLayout frameLayoutContentContainer;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityNewstabsV7Binding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeViewSplash, @NonNull FrameLayout frameLayoutContent,
      @NonNull LinearLayout frameLayoutContentContainer,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.composeViewSplash = composeViewSplash;
    this.frameLayoutContent = frameLayoutContent;
    this.frameLayoutContentContainer = frameLayoutContentContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewstabsV7Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewstabsV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root pointing at the layout root. Attaching is
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_newstabs_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewstabsV7Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.compose_view_splash;
      ComposeView composeViewSplash = ViewBindings.findChildViewById(rootView, id);
      if (composeViewSplash == null) {
        break missingId;
      }

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.frame_layout_content_container;
      LinearLayout frameLayoutContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContentContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the inflated root to be a
      // FrameLayout.
      return new ActivityNewstabsV7Binding((FrameLayout) rootView, composeViewSplash,
          frameLayoutContent, frameLayoutContentContainer, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if nav_view alone is absent, the first three checks pass, id holds
    // R.id.nav_view, and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
