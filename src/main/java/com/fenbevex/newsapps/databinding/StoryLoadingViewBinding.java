/*
 * Binds the story loading layout, a RelativeLayout root with a text label and a progress bar.
 * inflate delegates to bind, which resolves the two children in order within a labeled block and
 * throws with the resource name of the first one missing. loadingViewLayout is the root itself, so
 * it and getRoot return the same view.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class StoryLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RelativeLayout loadingViewLayout;

  @NonNull
  public final ProgressBar progressBar;

  private StoryLoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingText,
      @NonNull RelativeLayout loadingViewLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.loadingViewLayout = loadingViewLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves attaching to the code below; passing parent only lets layout params be
    // created, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.story_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryLoadingViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    // The label is looked up before the progress bar, so when both are missing the error names
    // loading_text.
    missingId: {
      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root cast doubles as loadingViewLayout; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout loadingViewLayout = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new StoryLoadingViewBinding((RelativeLayout) rootView, loadingText, loadingViewLayout,
          progressBar);
    }
    // Only a break reaches this point, so id is the first child id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
