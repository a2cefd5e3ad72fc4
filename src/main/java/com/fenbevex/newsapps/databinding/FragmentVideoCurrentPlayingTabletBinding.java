/*
 * Binds the tablet current-video layout on a LinearLayoutCompat root, exposing the live-video and
 * playback-container frames, the details row and the title TextView as typed fields. inflate
 * parses that layout and passes its root to bind, which checks the four children in order and
 * throws a NullPointerException naming the first one it cannot find. The ids and field names match
 * those of FragmentVideoCurrentPlayingBinding, so code reading these fields works with either
 * class. The two classes share no type beyond ViewBinding, so callers must branch on which one
 * they hold.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class FragmentVideoCurrentPlayingTabletBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Shares its type with frameLayoutVideoPlaybackFragmentContainer, so the constructor would
   * accept the two swapped without a compile error.
   */
  @NonNull
  public final FrameLayout frameLayoutLiveVideo;

  @NonNull
  public final FrameLayout frameLayoutVideoPlaybackFragmentContainer;

  @NonNull
  public final LinearLayoutCompat linearLayoutVideoDetails;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked non-null.
   */
  private FragmentVideoCurrentPlayingTabletBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout frameLayoutLiveVideo,
      @NonNull FrameLayout frameLayoutVideoPlaybackFragmentContainer,
      @NonNull LinearLayoutCompat linearLayoutVideoDetails, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.frameLayoutLiveVideo = frameLayoutLiveVideo;
    this.frameLayoutVideoPlaybackFragmentContainer = frameLayoutVideoPlaybackFragmentContainer;
    this.linearLayoutVideoDetails = linearLayoutVideoDetails;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCurrentPlayingTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied as layout params at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCurrentPlayingTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the root itself is returned; when attachToParent
    // is true it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_video_current_playing_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCurrentPlayingTabletBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id naming the missing view, skipping all later lookups.
    missingId: {
      id = R.id.frame_layout_live_video;
      FrameLayout frameLayoutLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutLiveVideo == null) {
        break missingId;
      }

      id = R.id.frame_layout_video_playback_fragment_container;
      FrameLayout frameLayoutVideoPlaybackFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideoPlaybackFragmentContainer == null) {
        break missingId;
      }

      id = R.id.linear_layout_video_details;
      LinearLayoutCompat linearLayoutVideoDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVideoDetails == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the tablet layout's root to be a LinearLayoutCompat; any other class
      // throws ClassCastException.
      return new FragmentVideoCurrentPlayingTabletBinding((LinearLayoutCompat) rootView,
          frameLayoutLiveVideo, frameLayoutVideoPlaybackFragmentContainer,
          linearLayoutVideoDetails, textTitle);
    }
    // If frame_layout_live_video is missing, the message names it, even when other children are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
