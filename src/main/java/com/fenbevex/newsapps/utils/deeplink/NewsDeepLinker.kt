/*
 * Opens the article list for the URL stored under the "deep_link" key, if one exists, then clears
 * that key so the same link is not opened again.
 */
package com.fenbevex.newsapps.utils.deeplink

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.store.StoreKeyRepository

class NewsDeepLinker(private val deepLinkKeyRepository : StoreKeyRepository<FeedStoreKey>) {
    fun showDeepLinkArticle(context: Context) {
        deepLinkKeyRepository.get("deep_link").firstOrNull()?.let {
            val intent = ArticleListActivity3.deepLinkForUrl(context, it.url)
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TaskStackBuilder.create(context).apply {
                addParentStack(ArticleListActivity3::class.java)
                addNextIntent(intent)
            }

            context.startActivity(intent)
            deepLinkKeyRepository.clear("deep_link")
        }
    }
}
