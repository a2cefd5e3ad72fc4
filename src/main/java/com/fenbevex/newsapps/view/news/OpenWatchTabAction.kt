/*
 * Wraps a no-argument click action that asks the activity to open the watch tab.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.activity.base.BaseActivity

internal class OpenWatchTabAction(
    private val activity: BaseActivity
):Function0<Unit>{
    override fun invoke() {
        activity.openWatchTab()
    }

}
