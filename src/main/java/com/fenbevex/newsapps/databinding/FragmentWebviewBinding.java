/*
 * Binds the fragment_webview layout, a LinearLayout root holding a frame container and a progress
 * bar, to typed fields. inflate creates the tree and calls bind, which looks up the two children
 * by id and throws with the name of the first one missing; otherwise it builds the binding through
 * the private constructor.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutWebViewContainer;

  @NonNull
  public final ProgressBar webProgressBar;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private FragmentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutWebViewContainer, @NonNull ProgressBar webProgressBar) {
    this.rootView = rootView;
    this.frameLayoutWebViewContainer = frameLayoutWebViewContainer;
    this.webProgressBar = webProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, because attaching through the inflater would
    // return parent instead of the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the final cast throws ClassCastException after both
   * lookups pass.
   */
  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The container is looked up before the progress bar, so if both are absent, the container's
      // id is the one reported.
      id = R.id.frame_layout_web_view_container;
      FrameLayout frameLayoutWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWebViewContainer == null) {
        break missingId;
      }

      id = R.id.web_progress_bar;
      ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressBar == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((LinearLayout) rootView, frameLayoutWebViewContainer,
          webProgressBar);
    }
    // The resource name gives a readable message, for example
    // com.fenbevex.newsapps:id/web_progress_bar when only the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
