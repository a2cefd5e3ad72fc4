/*
 * Lets Parceler write a Gson JsonObject as its JSON text and rebuild it on read by parsing that
 * text.
 */
package com.fenbevex.newsapps.utils.parceler

import android.os.Parcel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.parceler.ParcelConverter

class JsonObjectParcelConverter : ParcelConverter<JsonObject> {
    override fun toParcel(input: JsonObject, parcel: Parcel) {
        parcel.writeString(input.toString())
    }

    override fun fromParcel(parcel: Parcel): JsonObject {
        val asString = parcel.readString()
        // The read text must parse to a JSON object, since asJsonObject throws for arrays,
        // primitives or a JSON null.
        return (if (!asString.equals(NULL_JSON, ignoreCase = true)) {
            JSON_PARSER.parse(asString).asJsonObject
        } else {
            null
        })!!
    }

    companion object {
        private const val NULL_JSON = ""
        private val JSON_PARSER = JsonParser()
    }
}
