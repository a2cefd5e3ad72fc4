/*
 * Process-wide holder for the current AdConfig and AdIdInfo, which keep their default values until
 * they are loaded.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.fenbevex.newsapps.model.ads.AdIdInfo

object AdConfigProvider {

    private var adConfig = AdConfig()
    private var adIdInfo = AdIdInfo()

    fun load(adConfig: AdConfig) {
        this.adConfig = adConfig
        // Only loading an AdConfig sets this flag; loading AdIdInfo leaves it unchanged.
        isAdConfigLoaded = true
    }

    fun load(adIdInfo: AdIdInfo) {
        this.adIdInfo = adIdInfo
    }

    fun get() = adConfig

    fun getIdInfo() = adIdInfo

    var isAdConfigLoaded = false
        private set

}
