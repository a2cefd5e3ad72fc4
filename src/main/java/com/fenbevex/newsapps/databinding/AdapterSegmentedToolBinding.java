/*
 * Wraps the adapter_segmented_tool layout, whose root is a SegmentedToolView that is also exposed
 * as segmentedToolView. inflate routes into bind, which has no child lookups and so only checks
 * for null and casts.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevex.newsapps.R;
import com.fenbevex.newsapps.view.tools.SegmentedToolView;

/**
 * Binding class for the adapter_segmented_tool.xml.
 */
public final class AdapterSegmentedToolBinding implements ViewBinding {
  @NonNull
  private final SegmentedToolView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final SegmentedToolView segmentedToolView;

  private AdapterSegmentedToolBinding(@NonNull SegmentedToolView rootView,
      @NonNull SegmentedToolView segmentedToolView) {
    this.rootView = rootView;
    this.segmentedToolView = segmentedToolView;
  }

  @Override
  @NonNull
  public SegmentedToolView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSegmentedToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSegmentedToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.adapter_segmented_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSegmentedToolBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java, so without it a null
    // root would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SegmentedToolView segmentedToolView = (SegmentedToolView) rootView;

    return new AdapterSegmentedToolBinding((SegmentedToolView) rootView, segmentedToolView);
  }
}
