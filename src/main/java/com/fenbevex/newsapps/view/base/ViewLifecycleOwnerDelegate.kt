/*
 * Lets implementers expose a LifecycleOwner through a single method.
 */
package com.fenbevex.newsapps.view.base

import androidx.lifecycle.LifecycleOwner

interface ViewLifecycleOwnerDelegate {
    fun viewLifecycleOwner(): LifecycleOwner
}
