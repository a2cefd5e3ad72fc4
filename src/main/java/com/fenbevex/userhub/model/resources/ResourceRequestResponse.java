package com.fenbevex.userhub.model.resources;

import com.google.gson.JsonElement;

/**
 * Body of the app info, resources and preferences calls (Gson); the data parts are kept as the
 * server sent them.
 */
public class ResourceRequestResponse
{
    /**
     * Gson sets these by field name; any part the body lacks stays null.
     */
    private String email;
    /**
     * JsonElement keeps each part unparsed, whatever its shape.
     */
    private JsonElement preferences;
    private JsonElement resources;
    private JsonElement bookmarks;
    private JsonElement contacts;

    public String getEmail ()
    {
        return email;
    }

    public JsonElement getPreferences ()
    {
        return preferences;
    }

    public JsonElement getResources ()
    {
        return resources;
    }

    public JsonElement getBookmarks ()
    {
        return bookmarks;
    }

    public JsonElement getContacts ()
    {
        return contacts;
    }
}
