/*
 * Holds an ImageView for the asset type and a TextView for the count from the asset_count_view
 * layout, under a LinearLayout root. inflate routes into bind, which also wraps existing trees.
 * bind throws naming the first of asset_type_image and count_text that it cannot find.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

/**
 * Binding class for the asset_count_view.xml.
 */
public final class AssetCountViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assetTypeImage;

  @NonNull
  public final TextView countText;

  private AssetCountViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView assetTypeImage, @NonNull TextView countText) {
    this.rootView = rootView;
    this.assetTypeImage = assetTypeImage;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the manual addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.asset_count_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetCountViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id being looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.asset_type_image;
      ImageView assetTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeImage == null) {
        break missingId;
      }

      // Checked second, so if asset_type_image is also absent the message names asset_type_image
      // instead.
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AssetCountViewBinding((LinearLayout) rootView, assetTypeImage, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
