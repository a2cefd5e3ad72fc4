/*
 * Exposes the article_pager_layout layout: a CoordinatorLayout root, also exposed as
 * articlesPager, holding an app bar, a toolbar, an article container and a ViewPager2. inflate
 * routes into bind. bind is also called on an existing tree, as when ActivityArticleListBinding
 * wraps an included copy of this layout. bind checks the children in a fixed order and throws
 * naming the first id that is absent.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.fenbevex.newsapps.R;

/**
 * Binding class for the article_pager_layout.xml.
 */
public final class ArticlePagerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout articleContainer;

  @NonNull
  public final ViewPager2 articlePager;

  /**
   * Same object as rootView; the root carries this role, so bind casts it instead of searching for
   * it.
   */
  @NonNull
  public final CoordinatorLayout articlesPager;

  @NonNull
  public final Toolbar toolbar;

  private ArticlePagerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout articleContainer,
      @NonNull ViewPager2 articlePager, @NonNull CoordinatorLayout articlesPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.articleContainer = articleContainer;
    this.articlePager = articlePager;
    this.articlesPager = articlesPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlePagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlePagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is the layout root; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.article_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlePagerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in the order app_bar, article_container, article_pager, toolbar. For example,
    // with article_pager and toolbar both missing, the message names article_pager.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.article_container;
      FrameLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleContainer == null) {
        break missingId;
      }

      id = R.id.article_pager;
      ViewPager2 articlePager = ViewBindings.findChildViewById(rootView, id);
      if (articlePager == null) {
        break missingId;
      }

      // The root cast sits between lookups and does not touch id, so it never changes which name
      // is reported. A root that is not a CoordinatorLayout throws a ClassCastException here
      // instead.
      CoordinatorLayout articlesPager = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four children were found, so every field is non-null.
      return new ArticlePagerLayoutBinding((CoordinatorLayout) rootView, appBar, articleContainer,
          articlePager, articlesPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
