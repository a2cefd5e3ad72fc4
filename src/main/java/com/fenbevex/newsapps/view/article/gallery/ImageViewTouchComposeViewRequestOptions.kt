/*
 * Returns Glide request options targeting 2000 by 2000 pixels with the AT_MOST downsample
 * strategy, so large images decode no bigger than that; the Composer and changed arguments are
 * ignored.
 */
package com.fenbevex.newsapps.view.article.gallery

import androidx.compose.runtime.Composer
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions

internal object ImageViewTouchComposeViewRequestOptions : Function2<Composer, Int, RequestOptions> {
    override fun invoke(composer: Composer, changed: Int): RequestOptions {
        return RequestOptions()
            .override(2000)
            .downsample(DownsampleStrategy.AT_MOST)
    }
}
