/*
 * Wraps the fragment_ad_player_view tree, whose LinearLayout root is the only view it exposes,
 * through both getRoot and adPlayerRoot.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevex.newsapps.R;

public final class FragmentAdPlayerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adPlayerRoot;

  private FragmentAdPlayerViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adPlayerRoot) {
    this.rootView = rootView;
    this.adPlayerRoot = adPlayerRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the explicit addView below needs parent non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ad_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdPlayerViewBinding bind(@NonNull View rootView) {
    // Explicit null check. With no child lookups here, a null root would otherwise only fail at
    // the cast, which lets null through; the exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. The cast throws ClassCastException if the inflated root is not a
    // LinearLayout.
    LinearLayout adPlayerRoot = (LinearLayout) rootView;

    return new FragmentAdPlayerViewBinding((LinearLayout) rootView, adPlayerRoot);
  }
}
