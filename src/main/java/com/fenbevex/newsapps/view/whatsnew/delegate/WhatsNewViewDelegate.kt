package com.fenbevex.newsapps.view.whatsnew.delegate

/**
 * Host of the What's New screen: records the seen notes set and leaves the screen.
 */
interface WhatsNewViewDelegate {
    fun onSeenSet(set: Int)
    /**
     * Only leaves the screen; recording the seen set is onSeenSet's job.
     */
    fun onContinue()
}
