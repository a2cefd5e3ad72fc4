package com.fenbevex.newsapps.model.push

/**
 * A row of the push settings list.
 */
open class PushItem
