package com.fenbevex.newsapps.service.preferences

import io.reactivex.Single

/**
 * Purpose: Service to handle getting different types of preferences out of shared preferences
 * Extends: None
 * Functions: getPreference fetches a preference from shared preferences to access the value
 * associated with that preference
 * setPreference sets preferences in shared preferences so that can be accessed at a later time
 */
interface PreferenceService {
    /**
     * defValue may be null, but a Single cannot emit null, so a missing key with a null default
     * ends in an error.
     */
    fun getStringPreference(key: String, defValue:String?) : Single<String>
    fun getIntPreference(key: String, defValue:Int) : Single<Int>
    fun getFloatPreference(key: String, defValue:Float) : Single<Float>
    fun getBooleanPreference(key: String, defValue:Boolean) : Single<Boolean>

    /**
     * Only String, Int, Float and Boolean values are stored.
     */
    fun setPreference(key: String, value: Any) : Single<Boolean>
}
