/*
 * Wraps one string key that defaults to auto_load when omitted.
 */
package com.fenbevex.newsapps.view.news

class AutoLoadMoreType(val key: String = "auto_load")
