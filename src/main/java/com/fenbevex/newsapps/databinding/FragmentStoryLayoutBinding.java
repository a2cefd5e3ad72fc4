package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;
import com.fenbevex.newsapps.view.article.ArticleWebView;
import com.fenbevex.newsapps.view.article.NewsStoryScrollView;

public final class FragmentStoryLayoutBinding implements ViewBinding {
  /**
   * Set from the same object as storyScroll; both come from the root passed to bind.
   */
  @NonNull
  private final NewsStoryScrollView rootView;

  @NonNull
  public final LinearLayout articleContainer;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final ConstraintLayout constraintLayoutWeatherStory;

  @NonNull
  public final ComposeView contentLoadingComposeView;

  @NonNull
  public final ArticleWebView contentWebView;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final FrameLayout featuredAssetContainer;

  @NonNull
  public final FrameLayout featuredAssetContainerFrame;

  @NonNull
  public final ImageView imageResizeText;

  @NonNull
  public final ImageView imageWeatherLogo;

  @NonNull
  public final LinearLayoutCompat linearLayoutArticle;

  /**
   * Holds a nested binding, not a View, so the media-count child's own views are reached through
   * this object.
   */
  @NonNull
  public final StoryAssetViewBinding mediaCountView;

  @NonNull
  public final ComposeView outbrainComposeView;

  /**
   * Same instance as rootView; bind takes it from the root instead of looking it up among the
   * children.
   */
  @NonNull
  public final NewsStoryScrollView storyScroll;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout updateDateCategoryContainer;

  @NonNull
  public final TextView updatedTextView;

  /**
   * Arguments are positional and several neighbours share a type, such as the two FrameLayout
   * asset containers or the TextViews, so a swapped argument in bind would compile and silently
   * misassign fields.
   */
  private FragmentStoryLayoutBinding(@NonNull NewsStoryScrollView rootView,
      @NonNull LinearLayout articleContainer, @NonNull TextView authorTextView,
      @NonNull TextView categoryTextView,
      @NonNull ConstraintLayout constraintLayoutWeatherStory,
      @NonNull ComposeView contentLoadingComposeView, @NonNull ArticleWebView contentWebView,
      @NonNull TextView copyrightText, @NonNull FrameLayout featuredAssetContainer,
      @NonNull FrameLayout featuredAssetContainerFrame, @NonNull ImageView imageResizeText,
      @NonNull ImageView imageWeatherLogo, @NonNull LinearLayoutCompat linearLayoutArticle,
      @NonNull StoryAssetViewBinding mediaCountView, @NonNull ComposeView outbrainComposeView,
      @NonNull NewsStoryScrollView storyScroll, @NonNull TextView titleTextView,
      @NonNull LinearLayout updateDateCategoryContainer, @NonNull TextView updatedTextView) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
    this.authorTextView = authorTextView;
    this.categoryTextView = categoryTextView;
    this.constraintLayoutWeatherStory = constraintLayoutWeatherStory;
    this.contentLoadingComposeView = contentLoadingComposeView;
    this.contentWebView = contentWebView;
    this.copyrightText = copyrightText;
    this.featuredAssetContainer = featuredAssetContainer;
    this.featuredAssetContainerFrame = featuredAssetContainerFrame;
    this.imageResizeText = imageResizeText;
    this.imageWeatherLogo = imageWeatherLogo;
    this.linearLayoutArticle = linearLayoutArticle;
    this.mediaCountView = mediaCountView;
    this.outbrainComposeView = outbrainComposeView;
    this.storyScroll = storyScroll;
    this.titleTextView = titleTextView;
    this.updateDateCategoryContainer = updateDateCategoryContainer;
    this.updatedTextView = updatedTextView;
  }

  @Override
  @NonNull
  public NewsStoryScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the scroll view root; attaching happens
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_story_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id holding the id that was not found, and
    // the code after it turns that into the error message.
    missingId: {
      id = R.id.article_container;
      LinearLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleContainer == null) {
        break missingId;
      }

      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.category_text_view;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.constraint_layout_weather_story;
      ConstraintLayout constraintLayoutWeatherStory = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutWeatherStory == null) {
        break missingId;
      }

      id = R.id.content_loading_compose_view;
      ComposeView contentLoadingComposeView = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingComposeView == null) {
        break missingId;
      }

      id = R.id.content_web_view;
      // findChildViewById is generic, so its result is cast on assignment; a view with this id
      // that is not an ArticleWebView throws ClassCastException here, and the same holds for every
      // other typed lookup.
      ArticleWebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.featured_asset_container;
      FrameLayout featuredAssetContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuredAssetContainer == null) {
        break missingId;
      }

      id = R.id.featured_asset_container_frame;
      FrameLayout featuredAssetContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (featuredAssetContainerFrame == null) {
        break missingId;
      }

      id = R.id.image_resize_text;
      ImageView imageResizeText = ViewBindings.findChildViewById(rootView, id);
      if (imageResizeText == null) {
        break missingId;
      }

      id = R.id.image_weather_logo;
      ImageView imageWeatherLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageWeatherLogo == null) {
        break missingId;
      }

      id = R.id.linear_layout_article;
      LinearLayoutCompat linearLayoutArticle = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutArticle == null) {
        break missingId;
      }

      id = R.id.media_count_view;
      // Fetched as a plain View because the field keeps a binding; the view is handed to
      // StoryAssetViewBinding.bind on the next step.
      View mediaCountView = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by the nested bind surfaces
      // before outbrainComposeView and the later ids are checked.
      StoryAssetViewBinding mediaCountBinding = StoryAssetViewBinding.bind(mediaCountView);

      id = R.id.outbrainComposeView;
      ComposeView outbrainComposeView = ViewBindings.findChildViewById(rootView, id);
      if (outbrainComposeView == null) {
        break missingId;
      }

      // Not a lookup: findChildViewById searches only below the root, so the root's own view could
      // not be found that way. A root of another class throws ClassCastException here, before the
      // remaining children are checked.
      NewsStoryScrollView storyScroll = (NewsStoryScrollView) rootView;

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.update_date_category_container;
      LinearLayout updateDateCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateDateCategoryContainer == null) {
        break missingId;
      }

      id = R.id.updated_text_view;
      TextView updatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (updatedTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, giving the same object already passed
      // as storyScroll.
      return new FragmentStoryLayoutBinding((NewsStoryScrollView) rootView, articleContainer,
          authorTextView, categoryTextView, constraintLayoutWeatherStory,
          contentLoadingComposeView, contentWebView, copyrightText, featuredAssetContainer,
          featuredAssetContainerFrame, imageResizeText, imageWeatherLogo, linearLayoutArticle,
          mediaCountBinding, outbrainComposeView, storyScroll, titleTextView,
          updateDateCategoryContainer, updatedTextView);
    }
    // For example, if only title_text_view is absent, every earlier lookup succeeds and the
    // message names title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
