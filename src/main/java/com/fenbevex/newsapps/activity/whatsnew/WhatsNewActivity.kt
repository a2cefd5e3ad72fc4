/*
 * Shows a Compose what's-new screen built from a WhatsNew object that arrives as a JSON string
 * extra, and serves as that view's delegate. Sets the view reports as seen are stored through
 * Utils, and the continue action returns RESULT_OK and closes the activity.
 */
package com.fenbevex.newsapps.activity.whatsnew

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.whatsnew.WhatsNewView
import com.fenbevex.newsapps.view.whatsnew.delegate.WhatsNewViewDelegate

class WhatsNewActivity : BaseActivity(), WhatsNewViewDelegate {

    private lateinit var whatsNew: WhatsNew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.section_gradient_end_color)

        setComposeContent()

        // A missing extra becomes an empty string, which Gson parses to null, so the activity
        // finishes instead of keeping whatsNew uninitialized.
        val json = intent?.getStringExtra(Args.JSON_KEY) ?: ""
        val parsed: WhatsNew? = Gson().fromJson(json, WhatsNew::class.java)
        if (parsed == null) {
            finish()
            return
        }
        whatsNew = parsed

        // Consume back presses; the screen is left through onContinue
        onBackPressedDispatcher.addCallback { }
    }

    private fun setComposeContent() {
        setContent { WhatsNewView(this, whatsNew) }
    }

    /**
     * On tablets the Compose content is rebuilt after a configuration change; on other devices it
     * is left as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Utils.isTablet(this)) {
            setComposeContent()
        }
    }

    override fun onSeenSet(set: Int) {
        Utils.setHasSeenWhatsNewsSet(this, set)
    }

    override fun onContinue() {
        setResult(Activity.RESULT_OK, newResultIntent())
        finish()
    }

    class Args {

        companion object {
            /**
             * Extra key under which callers put the WhatsNew JSON.
             */
            const val JSON_KEY = "json"
        }
    }
}
