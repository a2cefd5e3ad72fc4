package com.fenbevex.newsapps.model.analytics

/**
 * One analytics event: category, action, optional label ("" = none), optional value and custom
 * metrics keyed by their index.
 */
class AnalyticData {
    var category: String = ""
    var action: String = ""
    var label: String = ""
    var value: Long? = null
    val customMetrics: MutableMap<Int, Long> = mutableMapOf()

    fun addCustomMetric(index: Int, metric: Long) {
        // Adding a metric at an index that is already present replaces the earlier value; indices
        // are not checked.
        customMetrics[index] = metric
    }
}
