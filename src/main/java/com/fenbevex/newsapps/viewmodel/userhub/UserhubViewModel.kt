/*
 * Drives sign-in and registration for a login screen and reports the results through LiveData.
 * login runs a chain of steps: the login call, then getUser, then fetchBookmarks. Only the last
 * step that completes publishes session and turns isLoading off. register checks the password
 * locally, calls the register endpoint and, on success, reuses login with registered set, so any
 * failures land in registrationError. Network and HTTP failures are mapped to app-specific
 * exceptions, and every subscription is kept in subscriptions so that pause can dispose them.
 */
package com.fenbevex.newsapps.viewmodel.userhub

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.utils.login.NoInternetException
import com.fenbevex.newsapps.utils.login.RegisterForbiddenException
import com.fenbevex.newsapps.utils.login.RegisterInvalidPasswordException
import com.fenbevex.newsapps.utils.login.RegisterUnauthorizedException
import com.fenbevex.newsapps.utils.login.SignInException
import com.fenbevex.newsapps.utils.login.SignInUnauthorizedException
import com.fenbevex.newsapps.utils.login.StatusCodeException
import com.fenbevex.newsapps.utils.login.UserNotFoundException
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.userhub.model.UserHubRegisterOptions
import com.fenbevex.userhub.model.exceptions.AlreadyExistingUserException

import io.reactivex.disposables.Disposable

import java.net.UnknownHostException

import retrofit2.HttpException

class UserhubViewModel : BaseViewModel() {

    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var loginError: MutableLiveData<Exception> = MutableLiveData()
    var registrationError: MutableLiveData<Exception> = MutableLiveData()
    var session: MutableLiveData<UserhubSession> = MutableLiveData()
    var action: MutableLiveData<Int> = MutableLiveData()
    /**
     * Holds the latest login or register call. unsubCurrent disposes it before a new call starts,
     * so a stale response cannot overwrite the newer result.
     */
    private var currentSubscription: Disposable? = null
    /**
     * Collects every subscription, finished or not. Only unsubscribeAll disposes them, and nothing
     * removes entries from the list.
     */
    private val subscriptions: MutableList<Disposable> = mutableListOf()


    fun setAction(action: Int) {
        this.action.value = action
    }

    /**
     * registered is true only when login is called from register's success path. It routes errors
     * to registrationError and skips the LOGIN_EMAIL analytic.
     */
    fun login(context: Context, username: String, password: String, registered: Boolean = false) {
        val error = if (registered) registrationError else loginError
        isLoading.postValue((true))
        unsubCurrent()
        // The username and password are trimmed before being sent, so leading or trailing spaces
        // never reach the server.
        currentSubscription = userhubManager.login(
            username.trim(),
            password.trim()
        )
            .subscribe({
                if (!registered) {
                    analytics.log(Analytic.LOGIN_EMAIL)
                }
                getUser(it)
            }, {
                // A host that cannot be resolved becomes NoInternetException. HTTP 401, 403 and
                // 404 each get their own exception. Any other code, for example 500, becomes a
                // StatusCodeException whose message is formatted with that code.
                if (it is UnknownHostException) {
                    error.value = NoInternetException()
                } else if (it is HttpException) {
                    if (it.code() == 401) {
                        error.value = SignInException()
                    } else if (it.code() == 403) {
                        error.value = SignInUnauthorizedException()
                    } else if (it.code() == 404) {
                        error.value = UserNotFoundException()
                    } else {
                        error.value =
                            StatusCodeException(context.getString(R.string.error_msg_status_code, it.code()))
                    }
                } else {
                    error.value = it as Exception
                }
                isLoading.value = false
            })
        subscriptions.add(currentSubscription!!)
    }

    /**
     * If the user fetch fails, the session is still published without bookmarks and loading stops;
     * no error is reported.
     */
    private fun getUser(session: UserhubSession) {
        subscriptions.add(
            userhubManager.getUser(session)
                .subscribe({
                    fetchBookmarks(session)
                }, {
                    this.session.value = session
                    isLoading.value = (false)
                })
        )
    }


    /**
     * On success, the session's bookmarks are replaced with one Bookmark per fetched news item. On
     * failure, the session is published with whatever bookmarks it already had. Both paths end the
     * login chain by clearing isLoading.
     */
    private fun fetchBookmarks(session: UserhubSession) {

            subscriptions.add(
                this.bookmarksRepository.fetchBookmarks(session)
                    .subscribe({
                            session.bookmarks = it.newsItems.map { item ->
                                Bookmark(newsItem = item)
                            }.toMutableList()
                        this.session.value = session
                        isLoading.value = (false)
                    }, {
                        this.session.value = session
                        isLoading.value = (false)
                    })
            )

    }

    /**
     * Validation failures are reported before isLoading is set, so the spinner never starts for a
     * rejected password.
     */
    fun register(context: Context, registrationOptions: UserHubRegisterOptions) {
        val error = registrationError
        unsubCurrent()
        val email = registrationOptions.email
        val password = registrationOptions.password
        if (password != null) {
            // The password needs at least one lowercase letter, one uppercase letter, one digit
            // and one listed symbol, no spaces, and six or more characters. "Abc1!x" passes,
            // "abc1!x" fails for lacking an uppercase letter, and "Abc 1!x" fails because of the
            // space.
            if (!Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[\\^$*.\\[\\]{}()?\"!@#%&/\\\\,><':;|_~`=+-])(?!.* ).{6,}$").matches(password)) {
                error.value = RegisterInvalidPasswordException()
            } else {
                isLoading.value = (true)
                currentSubscription = userhubManager.register(
                    email,
                    password
                )
                    .subscribe({
                        // The call emits a boolean. True leads straight into login with the same
                        // credentials; false is reported as a generic error and stops loading.
                        if (it) {
                            analytics.log(Analytic.LOGIN_REGISTER)
                            login(context, email, password, true)
                        } else {
                            error.value = Exception("Unknown Error.")
                            isLoading.value = (false)
                        }
                    }, {
                        if (it is UnknownHostException) {
                            error.value = NoInternetException()
                        } else if (it is HttpException) {
                            if (it.code() == 409) {
                                error.value = AlreadyExistingUserException()
                            } else if (it.code() in 400..402) {
                                error.value = RegisterUnauthorizedException()
                            } else if (it.code() == 403) {
                                error.value = RegisterForbiddenException()
                            } else {
                                error.value =
                                    StatusCodeException(context.getString(R.string.error_msg_status_code, it.code()))
                            }
                        } else {
                            error.value = it as Exception
                        }
                        isLoading.value = (false)
                    })
                subscriptions.add(currentSubscription!!)
            }
        } else {
            // A null password is reported with the same exception as one that fails the pattern.
            error.value = RegisterInvalidPasswordException()
        }
    }

    /**
     * Skips a null or already disposed subscription, so it can be called before any request has
     * been made.
     */
    private fun unsubCurrent() {
        if (currentSubscription != null && !currentSubscription!!.isDisposed) {
            currentSubscription!!.dispose()
        }
    }

    fun closed() {
        analytics.log(Analytic.LOGIN_SKIP)
    }

    /**
     * Disposes every tracked subscription, so an in-flight login or register delivers no result
     * after pause.
     */
    fun pause() {
        unsubscribeAll()
    }

    private fun unsubscribeAll() {
        subscriptions.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
