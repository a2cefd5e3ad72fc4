/*
 * Binds the story bottom-sheet layout, giving typed access to the bookmark icon and label, the
 * bookmark row and the share row. inflate parses the layout and hands its root to bind, which
 * resolves the four children in order and throws a NullPointerException naming the first one it
 * cannot find. The root must be a LinearLayoutCompat, because bind casts it to that type.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class FragmentStoryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageBookmark;

  @NonNull
  public final LinearLayoutCompat linearLayoutBookmark;

  @NonNull
  public final LinearLayoutCompat linearLayoutShare;

  @NonNull
  public final TextView textBookmark;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private FragmentStoryBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imageBookmark, @NonNull LinearLayoutCompat linearLayoutBookmark,
      @NonNull LinearLayoutCompat linearLayoutShare, @NonNull TextView textBookmark) {
    this.rootView = rootView;
    this.imageBookmark = imageBookmark;
    this.linearLayoutBookmark = linearLayoutBookmark;
    this.linearLayoutShare = linearLayoutShare;
    this.textBookmark = textBookmark;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the root itself; if attachToParent is
    // true the root is added to parent afterwards, and a null parent then fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_story_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on break the variable names exactly the view
    // that was missing; views found earlier are simply dropped.
    missingId: {
      id = R.id.image_bookmark;
      ImageView imageBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageBookmark == null) {
        break missingId;
      }

      id = R.id.linear_layout_bookmark;
      LinearLayoutCompat linearLayoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBookmark == null) {
        break missingId;
      }

      id = R.id.linear_layout_share;
      LinearLayoutCompat linearLayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShare == null) {
        break missingId;
      }

      id = R.id.text_bookmark;
      TextView textBookmark = ViewBindings.findChildViewById(rootView, id);
      if (textBookmark == null) {
        break missingId;
      }

      return new FragmentStoryBottomSheetBinding((LinearLayoutCompat) rootView, imageBookmark,
          linearLayoutBookmark, linearLayoutShare, textBookmark);
    }
    // Only the first gap is reported: if both image_bookmark and text_bookmark are absent, the
    // message names image_bookmark, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
