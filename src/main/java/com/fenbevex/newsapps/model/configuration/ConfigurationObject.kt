package com.fenbevex.newsapps.model.configuration

import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import javax.inject.Inject

/**
 * Base for plain objects that read the configuration: it is injected on construction, so
 * subclasses can use it in their own initializers.
 */
open class ConfigurationObject {

    @Inject
    lateinit var configuration: NewsConfiguration

    init {
        // Each new instance injects itself, so the DI component must exist before any subclass is
        // constructed.
        DiComponentProvider.get().inject(this)
    }
}
