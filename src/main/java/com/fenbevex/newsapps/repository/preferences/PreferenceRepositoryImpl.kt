/*
 * Passes every preference read and write straight to the injected PreferenceService and returns
 * its Single unchanged.
 */
package com.fenbevex.newsapps.repository.preferences

import com.fenbevex.newsapps.service.preferences.PreferenceService
import io.reactivex.Single

class PreferenceRepositoryImpl constructor(val service:PreferenceService):PreferenceRepository {
    /**
     * Kotlin overrides inherit the interface defaults, so a call without defValue passes an empty
     * string here.
     */
    override fun getStringPreference(key: String, defValue: String?): Single<String> {
        return service.getStringPreference(key, defValue)
    }

    override fun getIntPreference(key: String, defValue: Int): Single<Int> {
        return service.getIntPreference(key, defValue)
    }

    override fun getFloatPreference(key: String, defValue: Float): Single<Float> {
        return service.getFloatPreference(key, defValue)
    }

    override fun getBooleanPreference(key: String, defValue: Boolean): Single<Boolean> {
        return service.getBooleanPreference(key, defValue)
    }

    /**
     * Unlike the getters, the return type is inferred from the service call.
     */
    override fun setPreference(key: String, value: Any) =service.setPreference(key, value)
}
