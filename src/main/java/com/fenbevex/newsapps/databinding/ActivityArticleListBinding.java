/*
 * Gives typed access to the views of the activity_article_list layout in place of repeated id
 * lookups. inflate builds the view tree and hands it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks each required view and throws with the name of the first
 * one absent. The pager section is exposed as its own nested binding, built from the child view
 * found here.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

/**
 * Binding class for the activity_article_list.xml.
 */
public final class ActivityArticleListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArticlePagerLayoutBinding articlesPager;

  @NonNull
  public final FrameLayout contentContainer;

  private ActivityArticleListBinding(@NonNull FrameLayout rootView,
      @NonNull ArticlePagerLayoutBinding articlesPager,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.articlesPager = articlesPager;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root view. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.articles_pager;
      View articlesPager = ViewBindings.findChildViewById(rootView, id);
      if (articlesPager == null) {
        break missingId;
      }
      // Binding the child here also checks the pager layout's own required views, so a missing one
      // throws from the nested bind with that view's id.
      ArticlePagerLayoutBinding binding__articlesPager = ArticlePagerLayoutBinding.bind(articlesPager);

      // The root itself serves as the content container, so it is cast instead of searched for.
      FrameLayout contentContainer = (FrameLayout) rootView;

      return new ActivityArticleListBinding((FrameLayout) rootView, binding__articlesPager,
          contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
