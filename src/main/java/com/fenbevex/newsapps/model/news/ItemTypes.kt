/*
 * Holds the string tags that name kinds of news content, grouped as content kinds, link kinds and
 * alert kinds. ItemTypes exposes them publicly, and the private top-level copies repeat the same
 * values for use within this file only.
 */
package com.fenbevex.newsapps.model.news

private const val CAROUSEL_ = "carousel"
private const val FEED_ = "feed"
private const val STORY_ = "story"
private const val IMAGE_ = "image"
private const val VIDEO_ = "video"
private const val LIVE_VIDEO_ = "live-video"
private const val LIVE_VIDEO_2_ = "live_video"
private const val ITEM_GROUP_ = "item-group"
private const val ADVERTISEMENT_ = "ad"

private const val LINK_ = "link"
private const val EXTERNAL_LINK_ = "external-link"
private const val INTERNAL_LINK_ = "internal-link"

private const val ALERT_ = "alert"
private const val BREAKING_ = "breaking"

object ItemTypes {
    const val CAROUSEL = "carousel"
    const val FEED = "feed"
    const val STORY = "story"
    const val IMAGE = "image"
    const val VIDEO = "video"
    /**
     * Live video has two spellings, with a hyphen and with an underscore, kept as separate
     * constants, so a check against one spelling does not match the other.
     */
    const val LIVE_VIDEO = "live-video"
    const val LIVE_VIDEO_2 = "live_video"
    const val ITEM_GROUP = "item-group"
    const val ADVERTISEMENT = "ad"

    const val LINK = "link"
    const val EXTERNAL_LINK = "external-link"
    const val INTERNAL_LINK = "internal-link"

    const val ALERT = "alert"
    const val BREAKING = "breaking"
}
