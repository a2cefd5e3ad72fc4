package com.fenbevex.newsapps.service.userhub

import com.fenbevex.newsapps.model.userhub.v4.deleteuser.DeleteUserResponse
import com.fenbevex.newsapps.model.userhub.v4.getuser.GetUserResponse
import com.fenbevex.newsapps.model.userhub.v4.login.LoginResponse
import com.fenbevex.newsapps.model.userhub.v4.logout.LogoutResponse
import com.fenbevex.newsapps.model.userhub.v4.register.RegisterResponse
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface UserhubRetrofitService {

    /**
     * Deletes user using UserHub service
     * @return A [Single] that emits [DeleteUserResponse]
     */
    @Headers(value = ["Content-Type: application/json"])
    @HTTP(method = "DELETE", hasBody = true)
    fun deleteUser(@Url url: String, @Header(value = "auth") auth: String, @Body body: RequestBody): Single<DeleteUserResponse>

    /**
     * Gets user using UserHub service
     * @return A [Single] that emits [GetUserResponse]
     */
    @Headers(value = ["Content-Type: application/json"])
    @GET
    fun getUser(@Url url: String, @Header(value = "Authorization") auth: String): Single<GetUserResponse>

    /**
     *  Logs user out using UserHub service
     *  @return A [Single] that emits [LogoutResponse]
     */
    @Headers(value = ["Content-Type: application/json"])
    @GET
    fun logOutUser(@Url url: String, @Header(value = "Authorization") auth: String): Single<LogoutResponse>

    /**
     *  Logs user in using UserHub service
     *  @return A [Single] that emits [LoginResponse]
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST
    fun loginUser(@Url url: String, @Header(value = "auth") auth: String, @Body body: RequestBody): Single<LoginResponse>

    /**
     *  Refreshes user token using UserHub service
     *  @return  A [Single] that emits [LoginResponse]
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST
    fun refreshTokenForUser(@Url url: String, @Body body: RequestBody): Single<LoginResponse>

    /**
     *  Registers user using UserHub service
     *  @return A [Single] that emits [RegisterResponse]
     */
    @Headers(value = ["Content-Type: application/json"])
    @POST
    fun registerUser(@Url url: String, @Header(value = "auth") auth: String, @Body body: RequestBody): Single<RegisterResponse>
}
