package com.fenbevex.newsapps.model.configuration

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration

/**
 * What ConfigUpdateService.updateConfigs found; a field is null when that result was absent.
 */
class ConfigurationUpdateResult(val configuration: NewsConfiguration?, val bookmarks: Set<String>?)
