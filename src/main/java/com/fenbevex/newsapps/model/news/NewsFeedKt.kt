/*
 * Holds the JSON key names used for news feed data as compile-time string constants, along with
 * the name of the tool the model was generated with. The JvmName annotation fixes the Java facade
 * class name as NewsFeedKt.
 */
@file:JvmName("NewsFeedKt")

package com.fenbevex.newsapps.model.news

/**
* Keys used for reading / writing NewsFeed data from JSON.
*/
private const val JSON_KEY_EXTRA = "extra"
private const val JSON_KEY_ITEM_TYPE = "item_type"
private const val JSON_KEY_STYLE = "style"
private const val JSON_KEY_USERHUB_ENABLED = "userhub_enabled"
private const val JSON_KEY_PAYWALL_ENABLED = "paywall_enabled"
private const val JSON_KEY_AD_POLICY = "adpolicy"
private const val JSON_KEY_BYLINE = "byline"
private const val JSON_KEY_BODY = "body"
private const val JSON_KEY_LICENSE = "license"
private const val JSON_KEY_PUBLISH_DATE = "pub_date"
private const val JSON_KEY_UPDATE_DATE = "update_date"
private const val JSON_KEY_DESCRIPTION = "description"
private const val JSON_KEY_LINK = "link"
private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_CATEGORY =  "category"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_ID = "id"

/**
 * Keys for the paging fields of a feed: base, next, prev and page.
 */
private const val JSON_KEY_BASE = "base"
private const val JSON_KEY_NEXT = "next"
private const val JSON_KEY_PREVIOUS = "prev"
private const val JSON_KEY_PAGE = "page"

/**
 * Key for the array of feed items.
 */
private const val JSON_KEY_ITEMS = "items"

/**
 * Name of the tool the JSON model was generated with.
 */
private const val GENERATED_BY = "org.jsonschema2pojo"
