package com.fenbevex.userhub.model.session;

/**
 * Body of the register, login and Facebook calls (Gson); code tells why authentication failed.
 */
public class UserHubAuthResponse
{
    /**
     * Gson leaves missing fields at their defaults: authenticated false, code 0, strings null.
     */
    private boolean authenticated;
    private int code;
    private String token;
    private String uref;

    public boolean isAuthenticated ()
    {
        return authenticated;
    }

    public int getCode ()
    {
        return code;
    }

    public String getToken ()
    {
        return token;
    }

    public String getUref ()
    {
        return uref;
    }
}
