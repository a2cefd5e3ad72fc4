/*
 * The Builder sets only uref and token; email and the four JSON data parts start null and are
 * filled later through setters. The token can also be replaced with setToken, so a session is
 * changed in place after it is built rather than rebuilt.
 */
package com.fenbevex.userhub.model.session;

import com.google.gson.JsonElement;

/**
 * A signed-in user: the uref and token authorize requests; the resource data is kept as the
 * server sent it.
 */
public class UserHubSession
{
    /**
     * Has no setter, so it keeps the value the builder gave it.
     */
    private String uref;
    private String token;
    private String email;
    private JsonElement preferences;
    private JsonElement resources;
    private JsonElement bookmarks;
    private JsonElement contacts;

    public String getUref ()
    {
        return uref;
    }

    public String getToken ()
    {
        return token;
    }

    /**
     * The only credential that can be replaced; every holder of this same object sees the new
     * token.
     */
    public void setToken (String token)
    {
        this.token = token;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public void setPreferences (JsonElement preferences)
    {
        this.preferences = preferences;
    }

    public void setResources (JsonElement resources)
    {
        this.resources = resources;
    }

    public void setBookmarks (JsonElement bookmarks)
    {
        this.bookmarks = bookmarks;
    }

    public void setContacts (JsonElement contacts)
    {
        this.contacts = contacts;
    }

    public static class Builder
    {
        private String uref;
        private String token;

        public Builder withUref (String uref)
        {
            this.uref = uref;
            return this;
        }

        public Builder withToken (String token)
        {
            this.token = token;
            return this;
        }

        /**
         * Each call makes a new session from the builder's current values, so a builder used twice
         * gives two separate sessions with the same uref and token.
         */
        public UserHubSession build ()
        {
            UserHubSession session = new UserHubSession ();
            session.uref = uref;
            session.token = token;
            return session;
        }
    }
}
