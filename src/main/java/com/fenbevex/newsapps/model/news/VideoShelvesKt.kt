/*
 * Keeps file-private constants, among them the JSON key for the shelves list.
 */
@file:JvmName("VideoShelvesKt")

package com.fenbevex.newsapps.model.news

private const val GENERATED_BY = "org.jsonschema2pojo"

private const val JSON_KEY_SHELVES = "shelves"
