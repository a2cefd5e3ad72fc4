package com.fenbevex.userhub.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenbevex.userhub.model.session.UserHubSession;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Keeps the current session as Gson JSON in the app's private shared preferences, so it survives
 * restarts until it is cleared at logout.
 */
public class UserHubSessionRepository
{
    private static final String PREFERENCES_NAME = "userhub_session";
    private static final String KEY_SESSION = "session";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson ();

    public UserHubSessionRepository (Context context)
    {
        // MODE_PRIVATE lets only this app read the stored token.
        preferences = context.getSharedPreferences (PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no session is saved or the saved text can no longer be read.
     */
    public UserHubSession restoreSession ()
    {
        String json = preferences.getString (KEY_SESSION, null);
        // A missing key means nothing was ever saved or the session was cleared.
        if (json == null) return null;

        try
        {
            // Gson fills fields by name; fields missing from the stored text stay null.
            return gson.fromJson (json, UserHubSession.class);
        }
        catch (JsonParseException e)
        {
            // The unreadable text stays stored until the next save or clear replaces it.
            return null;
        }
    }

    /**
     * Writes synchronously, then tells the callback whether the write reached storage.
     */
    public void saveSession (UserHubSession session, SaveCallback callback)
    {
        boolean written;
        try
        {
            // commit blocks until the write finishes and returns false on failure, which apply
            // could not report. Avoid calling this on the main thread.
            written = preferences.edit ().putString (KEY_SESSION, gson.toJson (session)).commit ();
        }
        catch (RuntimeException e)
        {
            // A serialisation or editor failure goes to the callback, not to the caller.
            callback.error (e);
            return;
        }

        if (written) callback.saved (session);
        else callback.error (new IOException ("The session could not be saved."));
    }

    public void clearSession ()
    {
        // apply writes later, but restoreSession sees the key gone at once.
        preferences.edit ().remove (KEY_SESSION).apply ();
    }

    public interface SaveCallback
    {
        void saved (UserHubSession session);

        void error (Exception e);
    }
}
