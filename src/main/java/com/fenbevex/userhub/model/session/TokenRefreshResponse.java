package com.fenbevex.userhub.model.session;

/**
 * Body of the refresh-token call (Gson): the new token for the session.
 */
public class TokenRefreshResponse
{
    /**
     * Null when the body has no token field.
     */
    private String token;

    public String getToken ()
    {
        return token;
    }
}
