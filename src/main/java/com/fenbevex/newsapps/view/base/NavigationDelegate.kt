/*
 * Declares a single back-navigation callback for implementers to supply.
 */
package com.fenbevex.newsapps.view.base

interface NavigationDelegate {
    fun navigateBack()
}
