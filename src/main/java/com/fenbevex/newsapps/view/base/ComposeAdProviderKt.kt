/*
 * Keeps one provider per call site through remember, and holds the shared cache limits and the
 * ad-unit placeholder token.
 */
@file:JvmName("ComposeAdProviderKt")

package com.fenbevex.newsapps.view.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberComposeAdProvider() = remember { ComposeAdProvider() }
internal const val CACHE_SIZE_PHONE = 2
internal const val CACHE_SIZE_TABLET = 2
internal const val REPLACE_CATEGORY = "REPLACE_CATEGORY"
