package com.fenbevex.newsapps.view.base

/** Wraps a non immutable data type as immutable. */
data class ImmutableWrapper<T>(val value: T)
