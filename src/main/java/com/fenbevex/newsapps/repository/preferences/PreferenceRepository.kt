/*
 * Declares reactive reads of typed key-value preferences, each with a fallback default, plus one
 * setter that takes any value.
 */
package com.fenbevex.newsapps.repository.preferences

import io.reactivex.Single

interface PreferenceRepository {
    fun getStringPreference(key:String, defValue:String?=""):Single<String>
    fun getIntPreference(key:String, defValue:Int=0):Single<Int>
    fun getFloatPreference(key:String, defValue:Float=0f):Single<Float>
    fun getBooleanPreference(key:String, defValue:Boolean=false):Single<Boolean>

    fun setPreference(key:String, value:Any):Single<Boolean>
}
