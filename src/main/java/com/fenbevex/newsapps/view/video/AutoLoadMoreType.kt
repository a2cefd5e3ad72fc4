/*
 * Declares an empty class with no members, state or behavior.
 */
package com.fenbevex.newsapps.view.video

class AutoLoadMoreType
