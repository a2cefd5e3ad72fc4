/*
 * Adapts WeatherAlertsService onto the Retrofit client, running the request on the IO scheduler
 * and delivering the result on the Android main thread.
 */
package com.fenbevex.newsapps.service.weather

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertsResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WeatherAlertsServiceImpl(val retrofitService: WeatherAlertsRetrofitService) : WeatherAlertsService {

    override fun getWeatherAlerts(
        url: String,
        authToken: String,
        callLetters: String
    ): Single<WeatherAlertsResponse> {
        // The arguments are reordered to fit the Retrofit signature and the call letters are
        // lowercased, so "KABC" is sent as "kabc".
        return retrofitService.getWeatherAlerts(
            url,
            callLetters.lowercase(),
            authToken
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
