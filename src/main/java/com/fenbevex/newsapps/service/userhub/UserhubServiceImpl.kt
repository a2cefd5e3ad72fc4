/*
 * Turns UserhubService calls into HTTP requests on UserhubRetrofitService and maps each response
 * into the app's types. Each public method builds a JSON body and a URL through buildRequest, then
 * calls the matching Retrofit endpoint. If the response's error flag is set, the method fails its
 * Single with an exception; otherwise it emits a value taken from the response. Every call
 * subscribes on the IO scheduler and delivers its result on the Android main thread. The URL
 * prefix and call letters are read once, when the object is built.
 */
package com.fenbevex.newsapps.service.userhub

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.exception.CustomMessageErrorException
import com.fenbevex.newsapps.model.userhub.v4.login.AuthResult
import com.fenbevex.userhub.model.exceptions.InvalidRegisterOptionsException
import com.fenbevex.userhub.model.exceptions.NoUserFoundException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale

/**
 * An implementation of the [UserhubService]
 *
 * @param retrofitService the [UserhubRetrofitService] to use for API calls
 * @param configuration the [NewsConfiguration] for the app
 * @param userhub the [Userhub] settings used to build the base URL
 */
class UserhubServiceImpl(
        val retrofitService: UserhubRetrofitService,
        var configuration: NewsConfiguration,
        val userhub: Userhub) : UserhubService {

    /**
     * Read once at construction, so assigning a new configuration later does not change the call
     * letters used in paths.
     */
    private var callLetters = configuration.stationDetails.callLetters
    private var baseUrl = userhub.host + userhub.environment + "/"

    /**
     * Builds a request for the Userhub API
     *
     * @param pathTemplate the path of the request, with [CALL_LETTERS] replaced by the lowercase call letters
     * @param params the JSON body of the request as a [java.util.Map]
     * @return Pair<String,RequestBody> url as a [String] body as a [RequestBody]
     */
    private fun buildRequest(params: Map<String, Any>, pathTemplate: String): Pair<String, RequestBody> {
        // JSONObject converts nested maps too, so the empty user_data map in registerUser becomes
        // {} in the body.
        val jsonBodyString = JSONObject(params).toString()
        val requestBody = jsonBodyString.toRequestBody(CONTENT_TYPE.toMediaTypeOrNull())

        return Pair(buildRequest(pathTemplate), requestBody)
    }

    /**
     * For example, call letters "WXYZ" turn "{call_letters}/users/authenticate" into
     * "wxyz/users/authenticate" after baseUrl. DELETE_PATH has no placeholder and passes through
     * unchanged.
     */
    private fun buildRequest(pathTemplate: String): String {
        val cll = callLetters.lowercase(Locale.ROOT)
        val path = pathTemplate.replace(CALL_LETTERS, cll)
        val url = "$baseUrl$path".toHttpUrlOrNull()

        return url.toString()
    }

    override fun registerUser(email: String, password: String): Single<Boolean> {
        // The password is sent twice, as both password and confirm_password, so the two fields
        // always match.
        val paramMap = hashMapOf(
                REQUEST_KEY_EMAIL to email,
                REQUEST_KEY_PASSWORD to password,
                REQUEST_KEY_CONFIRM_PASSWORD to password,
                REQUEST_KEY_USER_DATA to hashMapOf<String, String>()
        )
        val (url, body) = buildRequest(paramMap, USERS_PATH)

        return retrofitService.registerUser(url, API_TOKEN, body)
                .flatMap {
                    // When error is true, the Single fails with InvalidRegisterOptionsException.
                    // Otherwise it emits !error, which is always true on this branch.
                    it.takeIf { it.error }?.run {
                        Single.error(InvalidRegisterOptionsException(REGISTRATION_ERROR_MSG))
                    } ?: Single.just(!it.error)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun logUserIn(email: String, password: String): Single<UserhubSession> {
        val paramMap = hashMapOf(REQUEST_KEY_EMAIL to email, REQUEST_KEY_PASSWORD to password)
        val (url, body) = buildRequest(paramMap, LOGIN_PATH)

        return retrofitService.loginUser(url, API_TOKEN, body)
                .flatMap {
                    // A response with its error flag set fails the Single with
                    // NoUserFoundException before the map step runs.
                    it.takeIf { it.error }?.run { Single.error(NoUserFoundException()) } ?:
                    Single.just(it)
                }
                .map {
                    // Missing tokens become empty strings instead of failing, so a session can
                    // hold empty tokens.
                    val accessToken = it.response?.result?.accessToken ?: ""
                    val refreshToken = it.response?.result?.refreshToken ?: ""
                    return@map UserhubSession(accessToken, refreshToken)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getUser(session: UserhubSession): Single<UserhubSession> {
        val url = buildRequest(USERS_PATH)
        // The session token is sent as the Authorization header, and no body is sent.
        return retrofitService.getUser(url, session.token)
                .flatMap {
                    it.takeIf { it.error }?.run { Single.error(NoUserFoundException()) }
                            ?: Single.just(it)
                }
                .map {
                    val uref = it.response?.uref ?: ""
                    val email = it.response?.email ?: ""
                    // The caller's session object is changed in place and the same instance is
                    // emitted. Missing fields are stored as empty strings.
                    session.uref = uref
                    session.email = email
                    return@map session
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun refreshTokenForSession(session: UserhubSession?): Single<AuthResult> {
        // A null session sends an empty refresh_token value.
        val paramMap = mapOf(REQUEST_KEY_REFRESH_TOKEN to (session?.refreshToken ?: ""))
        val (url, body) = buildRequest(paramMap, REFRESH_TOKEN_PATH)

        return retrofitService.refreshTokenForUser(url, body)
                .flatMap {
                    // The response is read before the error flag is checked, so a null response
                    // fails the Single with a NullPointerException, not NoUserFoundException. A
                    // null result on the success branch fails the same way.
                    val authResult = it.response!!

                    it.takeIf {
                        it.error
                    }?.run {
                        return@flatMap Single.error(NoUserFoundException())
                    } ?: return@flatMap Single.just(authResult.result!!)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun logOutUser(session: UserhubSession): Single<Boolean> {
        // Logout uses the session token in the Authorization header. Failure is reported as
        // NoUserFoundException.
        val url = buildRequest(LOGOUT_PATH)
        return retrofitService.logOutUser(url, session.token)
                .flatMap {
                    it.takeIf { it.error }?.run { Single.error(NoUserFoundException()) }
                            ?: Single.just(!it.error)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteUser(email: String): Single<Boolean> {
        val paramMap = hashMapOf(REQUEST_KEY_EMAIL to email)
        val (url, body) = buildRequest(paramMap, DELETE_PATH)
        // This is a DELETE request with a JSON body, keyed only by email and authorised by
        // API_TOKEN in the auth header.
        return retrofitService.deleteUser(url, API_TOKEN, body)
                .flatMap {
                    it.takeIf { it.error }?.run {
                        Single.error(CustomMessageErrorException(DELETE_USER_ERROR_MSG))
                    } ?: Single.just(!it.error)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}

/**
 * Sent in the auth header by the register, login and delete calls. getUser and logOutUser use the
 * session token instead.
 */
private const val API_TOKEN = "YOUR_USERHUB_API_TOKEN"

/**
 * Placeholder that buildRequest replaces with the lowercase call letters.
 */
private const val CALL_LETTERS = "{call_letters}"

private const val CONTENT_TYPE = "application/json"

private const val DELETE_PATH = "users/users-email"

private const val DELETE_USER_ERROR_MSG = "Error deleting user."

private const val LOGIN_PATH = "$CALL_LETTERS/users/authenticate"

private const val LOGOUT_PATH = "$CALL_LETTERS/users/global-sign-out"

private const val REFRESH_TOKEN_PATH = "$CALL_LETTERS/users/refresh-token"

private const val REGISTRATION_ERROR_MSG = "Error registering account."

private const val REQUEST_KEY_CONFIRM_PASSWORD = "confirm_password"

private const val REQUEST_KEY_EMAIL = "email"

private const val REQUEST_KEY_PASSWORD = "password"

private const val REQUEST_KEY_REFRESH_TOKEN = "refresh_token"

private const val REQUEST_KEY_USER_DATA = "user_data"

private const val USERS_PATH = "$CALL_LETTERS/users"
