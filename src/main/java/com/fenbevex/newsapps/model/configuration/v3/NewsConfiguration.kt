/*
 * Gson model of the app's news configuration, with one nested object per JSON section plus an
 * adConfig field that carries no serialization annotations. fullAdUnitId is derived from adInfo,
 * and copy updates this instance in place from another one.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class object of News Configuration
 */
class NewsConfiguration(
    @field:Expose
    @field:SerializedName("urls")
    var urls: Urls = Urls(),
    @field:Expose
    @field:SerializedName("station-details")
    var stationDetails: StationDetails = StationDetails(),
    @field:Expose
    @field:SerializedName("splash-screen")
    var splashScreen: SplashScreen = SplashScreen(),
    @field:Expose
    @field:SerializedName("ads-enabled")
    var adsEnabled3: AdsEnabled = AdsEnabled(),
    @field:Expose
    @field:SerializedName("ad-info")
    var adInfo: AdInfo = AdInfo(),
    @field:Expose
    @field:SerializedName("location")
    var location: Location = Location(),
    @field:Expose
    @field:SerializedName("outbrain")
    var outbrain: Outbrain = Outbrain(),
    @field:Expose
    @field:SerializedName("push")
    var push: Push = Push(),
    @field:Expose
    @field:SerializedName("userhub")
    var userhub: Userhub = Userhub(),
    @field:Expose
    @field:SerializedName("closings")
    var closings: Closings = Closings(),
    var adConfig: AdConfig = AdConfig()
) {

    /**
     * Recomputed on each access; for example, adUnitId "123" and adSiteName "news" give
     * "/123/news/".
     */
    val fullAdUnitId: String get() = "/" + adInfo.adUnitId + "/" + adInfo.adSiteName + "/"

    /**
     * urls is updated through its own copy instead of being replaced, and adConfig is left as it
     * is. The other sections are assigned by reference, so both configurations then share those
     * objects.
     */
    fun copy(newsConfiguration: NewsConfiguration) {
        urls.copy(newsConfiguration.urls)
        stationDetails = newsConfiguration.stationDetails
        splashScreen = newsConfiguration.splashScreen
        adsEnabled3 = newsConfiguration.adsEnabled3
        adInfo = newsConfiguration.adInfo
        location = newsConfiguration.location
        outbrain = newsConfiguration.outbrain
        push = newsConfiguration.push
        userhub = newsConfiguration.userhub
        closings = newsConfiguration.closings
    }
}
