/*
 * A WebView subclass with the code and XML-inflation constructors; its touch override passes every
 * event unchanged to WebView.
 */
package com.fenbevex.newsapps.view.article

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class ArticleWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}
