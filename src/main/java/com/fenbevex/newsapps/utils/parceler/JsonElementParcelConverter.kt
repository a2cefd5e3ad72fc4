/*
 * Lets Parceler write a Gson JsonElement as its JSON text and read it back by parsing that text.
 * An empty string is read back as an empty JsonObject.
 */
package com.fenbevex.newsapps.utils.parceler

import android.os.Parcel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.parceler.ParcelConverter

class JsonElementParcelConverter : ParcelConverter<JsonElement>{
    private val jsonParser = JsonParser()

    override fun toParcel(input: JsonElement?, parcel: Parcel) {
        // Kotlin's toString on a null input gives the text null, which the parser reads back as a
        // JSON null.
        val json = input.toString()
        parcel.writeString(json)

    }

    override fun fromParcel(parcel: Parcel): JsonElement {
        val json = parcel.readString()
        // An empty string yields an empty JsonObject
        var jsonElement: JsonElement = JsonObject()
        if (!json.equals("", ignoreCase = true)) {
            jsonElement = jsonParser.parse(json)
        }
        return jsonElement
    }
}
