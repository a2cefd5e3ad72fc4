/*
 * Contract for loading closings data as a single asynchronous result.
 */
package com.fenbevex.newsapps.repository.closings

import com.fenbevex.newsapps.model.closings.ClosingsResponse

import io.reactivex.Single

interface ClosingsRepository {

    fun fetchClosings(): Single<ClosingsResponse>
}
