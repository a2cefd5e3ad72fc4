/*
 * Wraps the fragment_scoreboard tree, a FrameLayout root holding one required WebView. inflate
 * builds the tree and passes it to bind. bind looks the WebView up by id and returns a binding
 * holding both views, or throws a NullPointerException naming web_view when it is absent.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class FragmentScoreboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind calls it only after the WebView lookup has returned a view.
   */
  private FragmentScoreboardBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; the following addView requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scoreboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      id = R.id.web_view;
      // The WebView must be a descendant of rootView. A WebView at any other place in the view
      // hierarchy is not found, and binding fails.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root, or ClassCastException is thrown after the successful
      // lookup.
      return new FragmentScoreboardBinding((FrameLayout) rootView, webView);
    }
    // The message names the web_view id in full resource form, package:id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
