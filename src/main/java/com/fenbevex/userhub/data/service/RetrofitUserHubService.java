/*
 * Maps UserHub authentication and per-user resource requests onto a Retrofit interface and reports
 * each outcome to a UserHubCallback as a success or an error. The public methods either serialize
 * a string map into a JSON request body or build a "Token <token>" Authorization header from a
 * session, then enqueue the Retrofit call with a ServiceCallback. ServiceCallback turns successful
 * auth replies into a UserHubSession and maps failures to domain exceptions. When a call made with
 * a session gets a 403, it goes through tokenNeedsRefresh, which refreshes the token and then
 * replays a clone of the original call. The Retrofit-generated service and the appId are fixed at
 * construction and shared by every request.
 */
package com.fenbevex.userhub.data.service;

import android.content.Context;
import android.util.Log;

import com.fenbevex.userhub.UserHubCallback;
import com.fenbevex.userhub.model.exceptions.AlreadyExistingUserException;
import com.fenbevex.userhub.model.exceptions.BadUserHubResponseException;
import com.fenbevex.userhub.model.exceptions.NoUserFoundException;
import com.fenbevex.userhub.model.resources.ResourceRequestResponse;
import com.fenbevex.userhub.model.session.LogoutResponse;
import com.fenbevex.userhub.model.session.TokenRefreshResponse;
import com.fenbevex.userhub.model.session.UserHubAuthResponse;
import com.fenbevex.userhub.model.session.UserHubSession;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RetrofitUserHubService implements UserHubService {

    /**
     * Media type given to every JSON body built here, matching the static Content-Type headers
     * declared on the Retrofit interface.
     */
    private final String CONTENT_TYPE = "application/json";

    private UserHubRetrofitService service;
    private String appId;

    public RetrofitUserHubService(Context context, Retrofit retrofit, String appId) {
        // Retrofit generates the implementation of the private interface below, so every endpoint
        // call here goes through the client configuration of the supplied Retrofit instance.
        service = retrofit.create(UserHubRetrofitService.class);
        this.appId = appId;
    }

    @Override
    public void registerUser(Map<String, String> data, UserHubCallback<UserHubSession> callback) {
        // Each map entry becomes a JSON string member, so {"username":"a","password":"b"} is sent
        // as exactly that object.
        JSONObject json = new JSONObject(data);
        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE), json.toString());
        // No session is attached here, so a 403 on registration becomes
        // BadUserHubResponseException instead of starting a token refresh.
        service.registerUser(body).enqueue(new ServiceCallback(callback));
    }

    @Override
    public void logUserIn(Map<String, String> data, UserHubCallback<UserHubSession> callback) {
        JSONObject json = new JSONObject(data);
        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE), json.toString());
        service.loginUser(body).enqueue(new ServiceCallback(callback));
    }

    @Override
    public void logFacebookUserIn(Map<String, String> data, UserHubCallback<UserHubSession> callback) {
        JSONObject json = new JSONObject(data);
        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE), json.toString());
        service.logFacebookUserIn(body).enqueue(new ServiceCallback(callback));
    }

    @Override
    public void preferencesForUser(UserHubSession session, UserHubCallback<ResourceRequestResponse> callback) {
        // On a null session the method only logs and returns, so the callback is never invoked and
        // the caller gets no result or error.
        if (session == null) {
            Log.d("Userhub", "No session to get preferences");
            return;
        }
        String token = session.getToken();
        // For a token "abc" the header sent is "Authorization: Token abc". The session is passed
        // on so that a 403 can trigger refresh-and-replay.
        service.preferencesForUser(session.getUref(), appId, "Token " + token).enqueue(new ServiceCallback(session, callback));
    }

    @Override
    public void resourcesForUser(UserHubSession session, UserHubCallback<ResourceRequestResponse> callback) {
        if (session == null) {
            Log.d("Userhub", "No session to get resources");
            return;
        }
        String token = session.getToken();
        // Same header scheme and refresh behaviour as the preferences request, against the
        // resources endpoint.
        service.resourcesForUser(session.getUref(), appId, "Token " + token).enqueue(new ServiceCallback(session, callback));
    }

    @Override
    public void refreshTokenForSession(UserHubSession session, UserHubCallback<TokenRefreshResponse> callback) {
        if (session == null) {
            Log.d("Userhub", "No session to refresh token");
            return;
        }
        String token = session.getToken();
        String uref = session.getUref();

        // The refresh call carries no session, so a 403 here is reported as an error rather than
        // triggering another refresh attempt.
        service.refreshTokenForUser("Token " + token, uref).enqueue(new ServiceCallback(callback));
    }

    @Override
    public void logOutUser(UserHubSession session, UserHubCallback<LogoutResponse> callback) {
        if (session == null) {
            Log.d("Userhub", "No session to logout");
            return;
        }
        String token = session.getToken();
        String uref = session.getUref();
        // The session is attached, so an expired token is refreshed before the logout request is
        // replayed.
        service.logOutUser(uref, "Token " + token).enqueue(new ServiceCallback(session, callback));
    }

    /**
     * Refreshes the session token and then re-enqueues the original call. The replay's
     * ServiceCallback carries no session, so a second 403 on the replayed call is reported to
     * the original callback as BadUserHubResponseException.
     */
    private void tokenNeedsRefresh(final Call originalCall, UserHubSession session, final UserHubCallback originalCallback) {
        refreshTokenForSession(session, new UserHubCallback<TokenRefreshResponse>() {

            @Override
            protected void onResult(TokenRefreshResponse tokenRefreshResponse) {
                // The replay gets a ServiceCallback with no session, so a repeated 403 cannot
                // start another refresh loop. The TokenRefreshResponse itself is not forwarded to
                // the original callback.
                originalCall.enqueue(new ServiceCallback(originalCallback));
            }

            @Override
            protected void onError(Exception e) {
                // Any refresh failure, including a non-2xx refresh reply turned into
                // BadUserHubResponseException, is delivered to the caller of the original request.
                originalCallback.notifyError(e);
            }
        });
    }

    private void updatedToken(String token) {

    }

    private class UnauthorizedCall implements Call {

        private Call originalCall;

        public UnauthorizedCall(Call originalCall) {
            this.originalCall = originalCall;
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Response execute() throws IOException {
            return null;
        }

        @Override
        public void enqueue(Callback callback) {
            callback.onResponse(this, Response.error(403, ResponseBody.create(MediaType.parse(CONTENT_TYPE), "")));
        }

        @Override
        public void cancel() {

        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call clone() {
            return originalCall;
        }

        @Override
        public okio.Timeout timeout() {
            return okio.Timeout.NONE;
        }
    }

    /**
     * Bridges Retrofit's raw Callback to UserHubCallback. The session it holds decides whether a
     * 403 is treated as an expired token or as a plain error.
     */
    private class ServiceCallback implements Callback {

        private UserHubSession session;
        private UserHubCallback callback;

        public ServiceCallback(UserHubSession session, UserHubCallback callback) {
            this.session = session;
            this.callback = callback;
        }

        /**
         * Used for calls that must not trigger a refresh: register, login, Facebook login, token
         * refresh and replays.
         */
        public ServiceCallback(UserHubCallback callback) {
            this(null, callback);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // isSuccessful covers HTTP 2xx only. An auth reply can still report failure inside a
            // 2xx body, which is why the body is inspected next.
            if (response.isSuccessful()) {
                boolean success = true;
                Object body = response.body();
                if (body instanceof UserHubAuthResponse) {
                    UserHubAuthResponse authResponse = (UserHubAuthResponse) body;
                    // Starting with success true means non-auth bodies always reach notifySuccess.
                    // An unauthenticated auth body sets it false, so only the specific error below
                    // is reported.
                    success = authResponse.isAuthenticated();
                    int code = authResponse.getCode();
                    if (success) {
                        // The callback receives a UserHubSession instead of the raw reply. That
                        // session is null when the reply has no token.
                        body = sessionForAuthResponse(authResponse);
                    } else if (code == 401) {
                        callback.notifyError(new AlreadyExistingUserException());
                    } else {
                        callback.notifyError(new NoUserFoundException());
                    }
                } else if (body instanceof TokenRefreshResponse) {
                    String token = ((TokenRefreshResponse) body).getToken();
                    // The refreshed token is passed to updatedToken, and the TokenRefreshResponse
                    // body still goes to notifySuccess unchanged.
                    updatedToken(token);
                }
                if (success) {
                    // Resource and logout bodies are delivered as parsed. A 2xx reply with no
                    // content delivers null.
                    callback.notifySuccess(body);
                }
            } else {
                // A 403 with a session is taken to mean the token has expired. The original request
                // is cloned and handed to the refresh flow so it can be replayed. Other non-2xx codes
                // become BadUserHubResponseException.
                if (response.code() == 403 && session != null) {
                    // A Retrofit Call can be enqueued only once, so a fresh clone carrying the
                    // same request, including its original Authorization header, is what gets
                    // replayed.
                    tokenNeedsRefresh(call.clone(), session, callback);
                } else {
                    callback.notifyError(new BadUserHubResponseException());
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Transport and conversion failures are not told apart: the Throwable is dropped and
            // every such failure becomes BadUserHubResponseException.
            callback.notifyError(new BadUserHubResponseException());
        }

        /**
         * Returns null unless a token is present. The uref is copied as given, even when it is
         * null.
         */
        private UserHubSession sessionForAuthResponse(UserHubAuthResponse response) {
            UserHubSession session = null;
            boolean hasToken = (response.getToken() != null);
            if (hasToken) {
                String uref = response.getUref();
                String token = response.getToken();

                UserHubSession.Builder builder = new UserHubSession.Builder();
                builder.withUref(uref).withToken(token);

                session = builder.build();
            }

            return session;
        }
    }

    private interface UserHubRetrofitService {

        @Headers("Content-Type: application/json")
        @POST("userhub/api/v2/user/register/")
        Call<UserHubAuthResponse> registerUser(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("userhub/api/v2/user/login/")
        Call<UserHubAuthResponse> loginUser(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("userhub/api/v2/user/facebook/")
        Call<UserHubAuthResponse> logFacebookUserIn(@Body RequestBody body);

        @GET("/userhub/api/v2/user/{uref}/app/{app_id}/")
        Call<ResourceRequestResponse> infoForApp(@Path("uref") String uref,
                                                 @Path("app_id") String appId,
                                                 @Header("Authorization") String authorization);

        /**
         * Unlike the other per-user endpoints, the Authorization argument comes before uref here,
         * and refreshTokenForSession passes them in that order.
         */
        @GET("userhub/api/v2/user/{uref}/refresh-token/")
        @Headers("Content-Type: application/json")
        Call<TokenRefreshResponse> refreshTokenForUser(@Header("Authorization") String authorization,
                                                       @Path("uref") String uref);

        @GET("/userhub/api/v2/user/{uref}/logout/")
        @Headers("Content-Type: application/json")
        Call<LogoutResponse> logOutUser(@Path("uref") String uref,
                                        @Header("Authorization") String authorization);

        @GET("/userhub/api/v2/user/{uref}/app/{app_id}/resources/")
        Call<ResourceRequestResponse> resourcesForUser(@Path("uref") String uref,
                                                       @Path("app_id") String appId,
                                                       @Header("Authorization") String authorization);

        @GET("/userhub/api/v2/user/{uref}/app/{app_id}/contacts/")
        Call<ResourceRequestResponse> contactsForUser(@Path("uref") String uref,
                                                      @Path("app_id") String appId,
                                                      @Header("Authorization") String authorization);

        /**
         * The uref and app_id path segments are filled from the session's uref and the appId given
         * to the constructor.
         */
        @GET("/userhub/api/v2/user/{uref}/app/{app_id}/preferences/")
        Call<ResourceRequestResponse> preferencesForUser(@Path("uref") String uref,
                                                         @Path("app_id") String appId,
                                                         @Header("Authorization") String authorization);


        @POST("/userhub/api/v2/user/{uref}/app/{app_id}/preferences/")
        Call<ResourceRequestResponse> setPreferencesForUser(@Path("uref") String uref,
                                                            @Path("app_id") String appId,
                                                            @Header("Authorization") String authorization,
                                                            @Body RequestBody data);
    }
}
