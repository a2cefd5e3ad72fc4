package com.fenbevex.newsapps.utils.gallery

import com.fenbevex.newsapps.utils.base.Utils

/**
 * Makes a gallery image URL loadable at full size: https, without the query that asks the image
 * service for a resized copy.
 */
object ImageUrlScrubber {

    /**
     * Everything from the first '?' on is dropped. Without a '?' the secured URL is returned
     * whole.
     */
    fun scrub(url: String): String = Utils.secureUrl(url)!!.substringBefore('?')
}
