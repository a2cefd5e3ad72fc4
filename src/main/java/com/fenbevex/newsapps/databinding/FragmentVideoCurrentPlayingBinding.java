/*
 * Binds the current-video layout on a LinearLayoutCompat root, with two FrameLayout slots named
 * for live video and a playback fragment container, a details row and a title TextView. inflate
 * parses the layout and passes its root to bind, which looks up the four children in order. The
 * first id that is not found stops the search and is reported by resource name in a
 * NullPointerException; if all are found, a holder with every field set is returned.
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

public final class FragmentVideoCurrentPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field and frameLayoutVideoPlaybackFragmentContainer share a type, so swapping them in the
   * constructor call would compile and silently misassign them.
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
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentVideoCurrentPlayingBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentVideoCurrentPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCurrentPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root view itself is returned; attaching is done afterwards by
    // hand, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_current_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCurrentPlayingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing.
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

      return new FragmentVideoCurrentPlayingBinding((LinearLayoutCompat) rootView,
          frameLayoutLiveVideo, frameLayoutVideoPlaybackFragmentContainer,
          linearLayoutVideoDetails, textTitle);
    }
    // For example, if the two frames resolve but linear_layout_video_details does not, text_title
    // is never checked and the message names linear_layout_video_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
