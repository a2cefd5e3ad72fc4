/*
 * Fetches What's New content and publishes it through the whatsNew LiveData, keeping every
 * subscription until onCleared disposes it.
 */
package com.fenbevex.newsapps.viewmodel.whatsnew

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class WhatsNewViewModel : BaseViewModel() {

    val whatsNew: MutableLiveData<WhatsNew> = MutableLiveData()
    private val disposables: MutableList<Disposable> = ArrayList()

    fun fetchWhatsNew() {
        disposables.add(
            whatsNewRepository
                .whatsNew(
                    configuration
                        .urls
                        .whatsnew
                        .replace("{{platform}}", "android")
                        .replace("{{version}}", "7.1.0.7")
                )
                .subscribe(
                    { wn -> whatsNew.value = wn },
                    { e ->
                        whatsNew.value = null
                        Log.e("What's New", "Error fetching whats new.")
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.forEach { it.dispose() }
    }
}
