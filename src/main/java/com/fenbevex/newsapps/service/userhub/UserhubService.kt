package com.fenbevex.newsapps.service.userhub

import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.v4.login.AuthResult
import io.reactivex.Single

/**
 * Interface for interacting with UserHub
 */
interface UserhubService {

    /**
     * Delete a user from UserHub
     * @return A [Single] that emits [Boolean]
     */
    fun deleteUser(email: String): Single<Boolean>

    /**
     * Gets a user from UserHub
     * @return A [Single] that emits a [UserhubSession]
     */
    fun getUser(session: UserhubSession): Single<UserhubSession>

    /**
     * Log user out of UserHub
     * @return A [Single] that emits [Boolean]
     */
    fun logOutUser(session: UserhubSession): Single<Boolean>

    /**
     * Log user into UserHub
     * @return A [Single] that emits [UserhubSession]
     */
    fun logUserIn(email: String, password: String): Single<UserhubSession>

    /**
     * Refresh the token for a UserhubSession that is still valid
     * @return A [Single] that emits [AuthResult]
     */
    fun refreshTokenForSession(session: UserhubSession?): Single<AuthResult>

    /**
     * Register user with UserHub
     * @return A [Single] that emits [Boolean]
     */
    fun registerUser(email: String, password: String): Single<Boolean>
}
