/*
 * Contract for account and session handling. Each operation returns an RxJava Single that emits a
 * UserhubSession or a success flag, while currentSession exposes the stored session synchronously.
 */
package com.fenbevex.newsapps.model.userhub.manager

import com.fenbevex.newsapps.model.userhub.UserhubSession
import io.reactivex.Single

interface IUserhubManager {
    fun login(email: String, password: String): Single<UserhubSession>
    fun getUser(session: UserhubSession): Single<UserhubSession>
    fun register(email: String, password: String): Single<Boolean>
    fun logoutUser(): Single<UserhubSession>
    fun deleteUser(email: String): Single<Boolean>
    val currentSession: UserhubSession
    fun updateSession(session: UserhubSession): Single<UserhubSession>
    fun refreshTokenForCurrentSession(): Single<UserhubSession>
}
