/*
 * Identifies a single-page feed by source and URL only: the page is fixed at 1 and left out of the
 * hash and description.
 */
package com.fenbevex.newsapps.repository.news

class SinglePageStoreKey(source: String, url: String) : FeedStoreKey(source, url, 1) {

    override fun hashCode(): Int {
        // The hash is the sum of the source and URL hashes.
        var result = source.hashCode()
        result += url.hashCode()
        return result
    }

    override fun toString(): String {
        return String.format(DESC_FORMAT, source, url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The parent equality compares descriptions, and this class's description has no page; the
        // class check keeps it unequal to a plain FeedStoreKey.
        if (!super.equals(other)) return false
        return true
    }
}

private const val DESC_FORMAT = "SinglePageFeedStoreKey: source=%s url=%s"
