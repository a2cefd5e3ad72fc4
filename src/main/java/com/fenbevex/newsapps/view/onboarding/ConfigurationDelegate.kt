/*
 * Callback contract that hands implementers an updated NewsConfiguration.
 */
package com.fenbevex.newsapps.view.onboarding

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration

interface ConfigurationDelegate {

    fun onConfigurationUpdate(configuration: NewsConfiguration)
}
