/*
 * Holds compile-time JSON key names for news item data, along with the name of the generating
 * tool. The keys cover ids, dates, links, metadata, media stream URLs, images and article text.
 * Each constant is private, so it is visible only inside this file, and the JvmName annotation
 * keeps NewsItemKt as the Java facade class name.
 */
@file:JvmName("NewsItemKt")

package com.fenbevex.newsapps.model.news

private const val JSON_KEY_ID = "id"
private const val JSON_KEY_UPDATED = "modified_at"
private const val JSON_KEY_PUBLISHED = "published_at"
private const val JSON_KEY_TYPE = "type"
private const val JSON_KEY_SORT_KEY = "sort_key"
private const val JSON_KEY_STATUS = "status"
private const val JSON_KEY_LINKS = "links"
private const val JSON_KEY_TARGET = "target"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_LIMIT = "limit"
private const val JSON_KEY_META = "meta"
private const val JSON_KEY_GA_STREAM_ID = "ga_stream_id"
private const val JSON_KEY_TITLE = "title"
/**
 * This key uses a hyphen, unlike the underscore style of the other multi-word keys, so it must be
 * matched exactly as written.
 */
private const val JSON_KEY_AD_FREE_LINK = "adfree-link"
private const val JSON_KEY_DURATION = "duration"
private const val JSON_KEY_PINNED = "pinned"
private const val JSON_KEY_CATEGORY =  "category"
private const val JSON_KEY_BODY = "body"
private const val JSON_KEY_M3U8_URL = "m3u8_url"
private const val JSON_KEY_STREAM_URL = "stream_url"
private const val JSON_KEY_THUMBNAIL_URL = "thumbnail_url"
private const val JSON_KEY_CHANNEL_SLUG = "channel_slug"

private const val JSON_KEY_ICON = "icon"
private const val JSON_KEY_IMAGE_URL = "image_url"
private const val JSON_KEY_VIDEO_TAG = "videotag"

/**
 * The constant name differs from its key, which is plain items.
 */
private const val JSON_KEY_NEWS_ITEMS = "items"

private const val JSON_KEY_UPDATE_DATE = "update_date"
private const val JSON_KEY_DESCRIPTION = "description"
private const val JSON_KEY_LINK = "link"
private const val JSON_KEY_ITEM_TYPE = "item_type"
private const val JSON_KEY_LICENSE = "license"
private const val JSON_KEY_STYLE = "style"
private const val JSON_KEY_EXTRA = "extra"

private const val JSON_KEY_BYLINE = "byline"
private const val JSON_KEY_DATELINE = "dateline"
private const val JSON_KEY_EXCERPT = "excerpt"
/**
 * The keys pub_date and published_at are distinct: this constant holds the first and
 * JSON_KEY_PUBLISHED holds the second.
 */
private const val JSON_KEY_PUB_DATE = "pub_date"
private const val JSON_KEY_COPYRIGHT = "copyright"
private const val JSON_KEY_GUID = "guid"
private const val JSON_KEY_SRC = "src"

/**
* Name of the tool the JSON model was generated with.
*/
private const val GENERATED_BY = "org.jsonschema2pojo"
