/*
 * Declares the show, hide and scroll-to-top operations an implementing fragment provides.
 */
package com.fenbevex.newsapps.fragment.newstabs

interface ActiveFragment {

    fun show()

    fun hide()

    fun scrollToTop()

}
