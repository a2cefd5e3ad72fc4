/*
 * Shows a Compose login prompt with login, sign-up and close actions, and finishes itself in
 * onResume once the current session has a non-empty token. The prompt kind comes from the
 * PROMPT_KEY string extra and falls back to the bookmark prompt. On tablets the content is rebuilt
 * on each configuration change, so the view receives a fresh tablet flag.
 */
package com.fenbevex.newsapps.activity.loginprompt

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.loginprompt.LoginPromptView

class LoginPromptActivity : BaseActivity() {

    companion object {
        /**
         * Name of the intent string extra that selects which prompt is shown.
         */
        const val PROMPT_KEY = "prompt_key"

        /**
         * Prompt shown when user performs action while logged out
         * that requires them to be logged in to perform the action.
         */
        const val BOOKMARK_PROMPT = "bookmark"
    }

    private var promptKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.login_prompt_title)
        // Defaults to the bookmark prompt; an extra, when present, replaces it.
        promptKey = BOOKMARK_PROMPT
        if (getPromptKey() != null) {
            promptKey = getPromptKey()
        }
        setComposeContent()
    }

    private fun getPromptKey(): String? {
        return intent?.getStringExtra(PROMPT_KEY)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back here with a session token already set closes the
        // prompt.
        dismissIfLoggedIn()
    }

    private fun dismissIfLoggedIn() {
        val sessionToken = userHubManager.currentSession.token
        if (sessionToken.isNotEmpty()) {
            finish()
        }
    }

    fun setComposeContent() {
        setContent {
            LoginPromptView(
                context = this,
                isTablet = Utils.isTablet(this),
                onLoginClick = ::onLoginPressed,
                onSignUpClick = ::onSignUpPressed,
                onCloseClick = ::closePressed
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Phones keep the content built in onCreate.
        if (!Utils.isTablet(this)) {
            return
        }
        setComposeContent()
    }

    fun closePressed() {
        finish()
    }
}
