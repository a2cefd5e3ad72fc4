/*
 * Models one weather alert mapped from JSON through Gson annotations and made parcelable by
 * Parceler; all properties have defaults, and the helpers below mutate this instance and return it
 * so calls can be chained.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)

data class WeatherAlert @ParcelConstructor constructor(
    @Expose @SerializedName("subscribable_area") var subscribableArea: WeatherAlertSubscribableArea =
        WeatherAlertSubscribableArea(),
    @Expose @SerializedName("title") var title: String = "",
    @Expose @SerializedName("fenbevex_issued_dt") var issued: String = "",
    @Expose @SerializedName("fenbevex_expired_dt") var expires: String = "",
    @Expose @SerializedName("data") var data: WeatherAlertData = WeatherAlertData()
) {
    /**
     * Writes to the subscribable area's title, leaving the alert's own title property unchanged.
     */
    fun withTitle(title: String): WeatherAlert {
        subscribableArea.title = title
        return this
    }

    fun withAreaName(areaName: String): WeatherAlert {
        data.areaName = areaName; return this
    }

    fun withDescription(desc: String): WeatherAlert {
        // Appends, so each call adds one more text entry.
        data.texts.add(WeatherAlertDataText(desc))
        return this
    }
}
