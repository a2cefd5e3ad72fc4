/*
 * Binds the splash layout whose root is a PlayGifView and exposes it as imageSplashLogo, so that
 * field and getRoot return one view. Both inflate overloads end in bind, which casts the root
 * instead of searching for a child.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevex.newsapps.R;
import com.fenbevex.newsapps.view.base.PlayGifView;

public final class SplashLogoPlayGifBinding implements ViewBinding {
  @NonNull
  private final PlayGifView rootView;

  @NonNull
  public final PlayGifView imageSplashLogo;

  private SplashLogoPlayGifBinding(@NonNull PlayGifView rootView,
      @NonNull PlayGifView imageSplashLogo) {
    this.rootView = rootView;
    this.imageSplashLogo = imageSplashLogo;
  }

  @Override
  @NonNull
  public PlayGifView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLogoPlayGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLogoPlayGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_logo_play_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLogoPlayGifBinding bind(@NonNull View rootView) {
    // The null check runs before the cast so a null argument reports "rootView" instead of failing
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a PlayGifView, so bind accepts only a
    // root of that class.
    PlayGifView imageSplashLogo = (PlayGifView) rootView;

    return new SplashLogoPlayGifBinding((PlayGifView) rootView, imageSplashLogo);
  }
}
