/*
 * Wraps SharedPreferences reads and writes in Singles. Each method runs its callable on the IO
 * scheduler when subscribed and delivers the result on the Android main thread. Nothing is read or
 * written until a caller subscribes.
 */
package com.fenbevex.newsapps.service.preferences

import android.content.SharedPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PreferenceServiceImpl(val sharedPreferences: SharedPreferences) : PreferenceService{

    override fun getStringPreference(key: String, defValue: String?): Single<String> {
        // If getString yields null, fromCallable signals an error instead of emitting a value.
        return Single.fromCallable { sharedPreferences.getString(key, defValue) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
    }

    override fun getIntPreference(key: String, defValue: Int): Single<Int> {
        return Single.fromCallable { sharedPreferences.getInt(key, defValue) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getFloatPreference(key: String, defValue: Float): Single<Float> {
        return Single.fromCallable { sharedPreferences.getFloat(key, defValue) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    override fun getBooleanPreference(key: String, defValue: Boolean): Single<Boolean> {
        return Single.fromCallable { sharedPreferences.getBoolean(key, defValue) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    override fun setPreference(key: String, value: Any): Single<Boolean> {
        return Single.fromCallable { setSharedPreference(key, value) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

   /**
    * Writes only String, Int, Float or Boolean values. Any other type applies an empty edit and
    * still reports true.
    */
   private fun setSharedPreference(key: String, value: Any): Boolean{
       val editor = sharedPreferences.edit()
       if (value is String) {
           editor.putString(key, value)
       } else  if (value is Int) {
           editor.putInt(key, value)
       } else  if (value is Float) {
           editor.putFloat(key, value)
       } else  if (value is Boolean) {
           editor.putBoolean(key, value)
       }
       // apply writes to disk asynchronously, so the returned true does not confirm that the value
       // has been persisted.
       editor.apply()
       return true
   }

}
