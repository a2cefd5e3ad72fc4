/*
 * Implements IUserhubManager by sending network calls to UserhubService and storing sessions in
 * UserhubSessionRepository. currentSession reads the repository on every access. getUser,
 * logoutUser and refreshTokenForCurrentSession write their outcome back to the repository, so
 * later calls see the new session.
 */
package com.fenbevex.newsapps.model.userhub.manager

import android.content.SharedPreferences
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.exception.CustomMessageErrorException
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.userhub.UserhubService
import io.reactivex.Single

private const val SIGN_OUT_ERROR_MSG = "Error signing out."

class UserhubManagerImpl(
    private val userhubService: UserhubService,
    private val sessionRepository: UserhubSessionRepository,
    val sharedPreferences: SharedPreferences
) : IUserhubManager {

    /**
     * The session returned here is not stored; a caller has to pass it to updateSession to make it
     * current.
     */
    override fun login(email: String, password: String): Single<UserhubSession> {
        return userhubService.logUserIn(email, password)
    }

    override fun getUser(session: UserhubSession): Single<UserhubSession> {
        return userhubService.getUser(session)
            .doAfterSuccess {
                // Storing starts only after downstream observers have received the user. The
                // Disposable is dropped, so a failed write goes unobserved.
                updateSession(it).subscribe()
            }
    }

    override fun register(email: String, password: String): Single<Boolean> {
        return userhubService.registerUser(email, password)
    }

    override fun logoutUser(): Single<UserhubSession> {
        return userhubService.logOutUser(currentSession)
            .flatMap {
                // On true, the stored session is replaced with an empty UserhubSession, and that
                // empty session is what the Single emits. On false, the stored session is left
                // unchanged and the Single fails with the sign-out message.
                if (it) {
                    sessionRepository.setCurrentSession(UserhubSession())
                    Single.just(currentSession)
                } else {
                    Single.error(CustomMessageErrorException(SIGN_OUT_ERROR_MSG))
                }
            }
    }

    override fun deleteUser(email: String): Single<Boolean> {
        return userhubService.deleteUser(email)
    }

    override fun updateSession(session: UserhubSession): Single<UserhubSession> {
        // fromCallable defers the repository write until subscription, so nothing is stored unless
        // someone subscribes.
        return Single.fromCallable {
            sessionRepository.setCurrentSession(session)
            return@fromCallable session
        }
    }

    override fun refreshTokenForCurrentSession(): Single<UserhubSession> {
        return userhubService.refreshTokenForSession(currentSession)
            .flatMap {
                // Only the access token comes from the refresh response; the refresh token, uref
                // and email are copied from the stored session.
                updateSession(UserhubSession(it.accessToken,
                    currentSession.refreshToken,
                    currentSession.uref,
                    currentSession.email
                ))
            }
            .onErrorResumeNext { Single.just(UserhubSession()) }
    }

    override val currentSession: UserhubSession
        get() = sessionRepository.currentSession
}
