/*
 * Declares two file-private string constants: a title and a key.
 */
package com.fenbevex.newsapps.fragment.video

private const val TITLE = "Watch"
private const val SAVED_ONCE_KEY = "once"
