/*
 * Binds the webview_activity_layout resource: a LinearLayout root containing a toolbar, back,
 * forward and refresh buttons, a controls container, a swipe-to-refresh container and a progress
 * bar. inflate builds the tree and passes it to bind, which resolves each of the seven children by
 * id in a fixed sequence. All seven must be found; the first absent one ends the search and is
 * reported by resource name in a NullPointerException, so a partly built binding is never
 * returned.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class WebviewActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final AppCompatImageButton forward;

  @NonNull
  public final AppCompatImageButton refresh;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout webControlsContainer;

  @NonNull
  public final ProgressBar webProgressBar;

  private WebviewActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull AppCompatImageButton forward,
      @NonNull AppCompatImageButton refresh, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull LinearLayout webControlsContainer,
      @NonNull ProgressBar webProgressBar) {
    this.rootView = rootView;
    this.back = back;
    this.forward = forward;
    this.refresh = refresh;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.webControlsContainer = webControlsContainer;
    this.webProgressBar = webProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; because addView is called on it separately,
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.webview_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    // Lookup order is back, forward, refresh, swipe_refresh_layout, toolbar,
    // web_controls_container, web_progress_bar; if refresh and toolbar are both missing, the
    // message names refresh.
    missingId: {
      id = R.id.back;
      // The generic lookup is cast to the assigned type, so a view of another class under this id
      // throws ClassCastException rather than yielding null.
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.forward;
      AppCompatImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_controls_container;
      LinearLayout webControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (webControlsContainer == null) {
        break missingId;
      }

      id = R.id.web_progress_bar;
      ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressBar == null) {
        break missingId;
      }

      // Every child reference has been checked non-null by this point; the root cast assumes a
      // LinearLayout.
      return new WebviewActivityLayoutBinding((LinearLayout) rootView, back, forward, refresh,
          swipeRefreshLayout, toolbar, webControlsContainer, webProgressBar);
    }
    // Only reached through a break, so id names the first child that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
