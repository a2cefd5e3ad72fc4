/*
 * Keeps file-private constants naming the JSON key of each of the five Byline fields.
 */
@file:JvmName("BylineKt")

package com.fenbevex.newsapps.model.news.v3

private const val JSON_KEY_AFFILIATION = "affiliation"

private const val JSON_KEY_EMAIL = "email"

private const val JSON_KEY_LINK = "link"

private const val JSON_KEY_NAME = "name"

private const val JSON_KEY_TITLE = "title"
