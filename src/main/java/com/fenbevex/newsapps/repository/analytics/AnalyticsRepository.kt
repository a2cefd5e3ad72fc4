/*
 * Declares logging of an Analytic event along with an optional model object.
 */
package com.fenbevex.newsapps.repository.analytics

import com.fenbevex.newsapps.model.analytics.Analytic

interface AnalyticsRepository {
    fun log(analytic: Analytic, model: Any?)
}
