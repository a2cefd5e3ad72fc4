/*
 * Listeners are added and removed by the caller, and startUpdates and stopUpdates begin and end
 * position tracking.
 */
package com.fenbevex.newsapps.service.weather

import android.location.Address

/**
 * Follows the device's position and tells its listeners the address it resolves to.
 */
interface AddressUpdateService {

    fun addListener(listener: AddressServiceEventListener)

    fun removeListener(listener: AddressServiceEventListener)

    fun removeAllListeners()

    fun containsListener(listener: AddressServiceEventListener?): Boolean

    fun startUpdates()

    fun stopUpdates()

    fun reset()

    /**
     * Each callback passes the service, so one listener can tell several services apart.
     */
    interface AddressServiceEventListener {
        fun started(service: AddressUpdateService)
        fun stopped(service: AddressUpdateService)
        fun updatedToAddress(service: AddressUpdateService, address: Address)
    }
}
