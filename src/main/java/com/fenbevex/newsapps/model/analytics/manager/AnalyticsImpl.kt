/*
 * Implements Analytics by passing each log call, with its event and optional model, straight to
 * the supplied AnalyticsRepository.
 */
package com.fenbevex.newsapps.model.analytics.manager

import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.repository.analytics.AnalyticsRepository

class AnalyticsImpl(val repository: AnalyticsRepository) : Analytics {

    override fun log(analytic: Analytic, model: Any?) {
        repository.log(analytic, model)
    }

}
