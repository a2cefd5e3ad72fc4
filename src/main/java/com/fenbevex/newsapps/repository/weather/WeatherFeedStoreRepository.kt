/*
 * Loads a zip code's weather feed from a Store, replaces its items with those of a separate story
 * feed, and wraps the result with the requested location. Both weather methods build the same
 * zip-based key, and any failure on the fetch path falls back to the get path. Two geocoder
 * lookups turn address text or a coordinate pair into Address lists. Every method runs its work on
 * the io scheduler and delivers results on the Android main thread.
 */
package com.fenbevex.newsapps.repository.weather

import android.location.Address
import android.location.Geocoder

import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.SinglePageStoreKey

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList

/**
 * urlFormatString needs ZIPCODE_PLACEHOLDER in it, or every zip yields the same URL and so the
 * same store key.
 */
class WeatherFeedStoreRepository(
        private val weatherStoryUrl: String,
        private val urlFormatString: String,
        private val weatherStore: Store<WeatherFeed, FeedStoreKey>,
        private val geocoder: Geocoder) : WeatherFeedRepository {

    override fun fetch(weatherLocation: WeatherLocation): Single<WeatherFeedRepository.Response> {
        val url = urlForZip(weatherLocation.zip)
        val feedStoreKey = SinglePageStoreKey("weather", url)

        // If any step below fails, onErrorResumeNext retries through get, whose own errors then
        // reach the subscriber.
        return weatherStore.fetch(feedStoreKey)
                .flatMap { weatherFeed ->
                    val weatherStoryObservable = weatherStore.fetch(FeedStoreKey("weather", weatherStoryUrl, 1))
                            .onErrorReturnItem(weatherFeed)
                            .toObservable()
                    // Each source emits once, so combineLatest emits one value;
                    // single(weatherFeed) turns it into a Single that falls back to the unchanged
                    // feed if nothing is emitted.
                    val weatherFeedObservable = Observable.just(weatherFeed)

                    // Attach the first story of the story feed to the weather feed
                    Observable.combineLatest(weatherStoryObservable, weatherFeedObservable, BiFunction<WeatherFeed, WeatherFeed, WeatherFeed> { weatherStory, _ ->
                        weatherFeed.weatherStory = if (weatherStory.items.isEmpty()) null else weatherStory.items[0]
                        // weatherFeed is modified in place rather than copied; when the story
                        // request failed, weatherStory is the feed itself, so items stay the same.
                        weatherFeed.items = weatherStory.items
                        weatherFeed
                    }).single(weatherFeed)
                }
                .map<WeatherFeedRepository.Response> { weatherFeed ->
                    object : WeatherFeedRepository.Response {
                        override fun getWeatherLocation(): WeatherLocation = weatherLocation
                        override fun getWeatherFeed(): WeatherFeed = weatherFeed
                    }
                }
                .onErrorResumeNext { get(weatherLocation) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun fetch(address: String): Single<MutableList<Address>> {
        // Geocoder calls block, so the lookup runs inside fromCallable on io, and any exception it
        // throws becomes the Single's error.
        return Single.fromCallable {
                    geocoder.getFromLocationName(address, LAT_LON_LOCATION_MAX_RESULTS)
                }.flatMap { addressList ->
                    if (addressList.isNotEmpty() && addressList[0].countryCode == COUNTRY_CODE_US) {
                        Single.just(addressList)
                    } else {
                        Single.just(LinkedList())
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun fetch(lat: Double, lng: Double): Single<MutableList<Address>> {
        return Single.fromCallable {
                    // At most one address is requested, and the list is passed through with no
                    // country filter.
                    geocoder.getFromLocation(lat, lng, ADDRESS_LOCATION_MAX_RESULTS)
                }.flatMap { addressList ->
                    Single.just(addressList)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun get(weatherLocation: WeatherLocation): Single<WeatherFeedRepository.Response> {
        val url = urlForZip(weatherLocation.zip)
        val feedStoreKey = SinglePageStoreKey("weather", url)

        // This is the same merge as fetch, but it uses get and a SinglePageStoreKey for the
        // stories, and errors are not caught here.
        return weatherStore.get(feedStoreKey)
                .flatMap { weatherFeed ->
                    val weatherStoryObservable = weatherStore.get(SinglePageStoreKey("weather", weatherStoryUrl))
                            .onErrorReturnItem(weatherFeed)
                            .toObservable()
                    val weatherFeedObservable = Observable.just(weatherFeed)

                    // Attach the first story of the story feed to the weather feed
                    Observable.combineLatest(weatherStoryObservable, weatherFeedObservable, BiFunction<WeatherFeed, WeatherFeed, WeatherFeed> { weatherStory, _ ->
                        weatherFeed.weatherStory = if (weatherStory.items.isEmpty()) null else weatherStory.items[0]
                        weatherFeed.items = weatherStory.items
                        weatherFeed
                    }).single(weatherFeed)
                }
                .map<WeatherFeedRepository.Response> { weatherFeed ->
                    object : WeatherFeedRepository.Response {
                        override fun getWeatherLocation(): WeatherLocation = weatherLocation
                        override fun getWeatherFeed(): WeatherFeed = weatherFeed
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun urlForZip(zip: String): String {
        // Replaces every exact, case-sensitive match, so ".../{{zipcode}}.json" with "10001" gives
        // ".../10001.json".
        return urlFormatString.replace(ZIPCODE_PLACEHOLDER, zip, false)
    }

    override fun clear() {
        // Clears the one store that holds both the weather keys and the story keys.
        weatherStore.clear()
    }
}
