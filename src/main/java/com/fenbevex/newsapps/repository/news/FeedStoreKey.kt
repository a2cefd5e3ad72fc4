/*
 * Identifies one page of a feed by source, URL and page number, with equality based on the
 * formatted description.
 */
package com.fenbevex.newsapps.repository.news

open class FeedStoreKey(
    open val source: String,
    val url: String,
    val page: Int
) {
    /**
     * Not part of hashCode, toString or equals.
     */
    var authToken: String? = null

    constructor(source: String, url: String) : this(source, url, 1)

    constructor(source: String, url: String, authToken: String) : this(source, url, 1) {
        this.authToken = authToken
    }

    override fun hashCode(): Int {
        var result = 1
        // Each step computes 32 * result + value.
        result += result * 31 + page
        result += result * 31 + source.hashCode()
        result += result * 31 + url.hashCode()
        return result
    }

    override fun toString(): String {
        return String.format(DESC_FORMAT, source, page, url)
    }

    override fun equals(other: Any?): Boolean {
        // Compares descriptions ignoring case, so any object whose toString gives the same text
        // counts as equal.
        return other != null && toString().equals(other.toString(), ignoreCase = true)
    }
}

private const val DESC_FORMAT = "NewsFeedStoreKey: source=%s page=%d url=%s"
