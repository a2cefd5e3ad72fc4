/*
 * Lets a view ask its host to finish the activity.
 */
package com.fenbevex.newsapps.view.base

interface ActivityFinishDelegate {
    fun onActivityFinish()
}
