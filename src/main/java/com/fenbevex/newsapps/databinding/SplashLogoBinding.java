/*
 * Binds the splash logo layout, whose only view is an ImageView at the root, so the root reference
 * and imageSplashLogo are the same object. inflate builds the view and hands it to bind, which
 * does no id lookup and only casts the root.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevex.newsapps.R;

public final class SplashLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageSplashLogo;

  private SplashLogoBinding(@NonNull ImageView rootView, @NonNull ImageView imageSplashLogo) {
    this.rootView = rootView;
    this.imageSplashLogo = imageSplashLogo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets layout params come from the
    // parent; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.splash_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLogoBinding bind(@NonNull View rootView) {
    // An explicit guard, because the NonNull annotation alone does not stop a null argument at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView imageSplashLogo = (ImageView) rootView;

    return new SplashLogoBinding((ImageView) rootView, imageSplashLogo);
  }
}
