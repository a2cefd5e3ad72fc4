/*
 * Declares seven userhub operations: three sign-ins, two data fetches for a session, a token
 * refresh and a logout. None returns a value, so callers carry on in the callback they pass.
 */
package com.fenbevex.userhub.data.service;

import com.fenbevex.userhub.UserHubCallback;
import com.fenbevex.userhub.model.resources.ResourceRequestResponse;
import com.fenbevex.userhub.model.session.LogoutResponse;
import com.fenbevex.userhub.model.session.TokenRefreshResponse;
import com.fenbevex.userhub.model.session.UserHubSession;

import java.util.Map;

/**
 * The userhub server calls UserHubManager makes; every result arrives through the callback.
 */
public interface UserHubService
{
    /**
     * The three sign-in calls take the request fields as a string map, and each yields a new
     * UserHubSession.
     */
    void registerUser (Map<String, String> data, UserHubCallback<UserHubSession> callback);

    void logUserIn (Map<String, String> data, UserHubCallback<UserHubSession> callback);

    void logFacebookUserIn (Map<String, String> data, UserHubCallback<UserHubSession> callback);

    /**
     * Both fetches take the current session and answer with the same ResourceRequestResponse type.
     */
    void preferencesForUser (UserHubSession session, UserHubCallback<ResourceRequestResponse> callback);

    void resourcesForUser (UserHubSession session, UserHubCallback<ResourceRequestResponse> callback);

    /**
     * The answer holds only the new token, which UserHubSession.setToken can store on the existing
     * session.
     */
    void refreshTokenForSession (UserHubSession session, UserHubCallback<TokenRefreshResponse> callback);

    void logOutUser (UserHubSession session, UserHubCallback<LogoutResponse> callback);
}
