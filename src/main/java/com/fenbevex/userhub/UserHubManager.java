/*
 * Keeps the signed-in user's session for one app and sends sign-in, registration, token refresh,
 * resource loading and logout through the injected service and session repository. Each sign-in
 * path builds a key/value option map and runs it through the inner MappedValidator. A map that
 * fails is reported to the caller as an InputValidationException. A map that passes goes to the
 * service with a SessionCallback. Most successful service results then go through saveSession,
 * which persists the session and only then calls setSession, so the session field and the
 * listeners follow what was stored. The listener list is guarded by the manager's own lock.
 */
package com.fenbevex.userhub;

import com.fenbevex.userhub.data.repository.UserHubSessionRepository;
import com.fenbevex.userhub.data.service.UserHubService;
import com.fenbevex.userhub.model.UserHubRegisterOptions;
import com.fenbevex.userhub.model.exceptions.InputValidationException;
import com.fenbevex.userhub.model.resources.ResourceRequestResponse;
import com.fenbevex.userhub.model.session.LogoutResponse;
import com.fenbevex.userhub.model.session.TokenRefreshResponse;
import com.fenbevex.userhub.model.session.UserHubSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserHubManager
{

    /**
     * Replaced through setSession or cleared by logoutSession; the resource and refresh callbacks
     * also change fields of this object in place.
     */
    private UserHubSession session;
    private String appId, authToken;

    private UserHubSessionRepository sessionRepository;
    private UserHubService userHubService;

    /**
     * Optional per-key checker; while it is null, MappedValidator treats every option as valid.
     */
    private Validator validator;

    /**
     * Guarded by the manager's lock in the add, remove and notify methods.
     */
    private List<OnSessionChangedListener> listeners = new LinkedList<>();

    private MappedValidator mappedValidator = new MappedValidator ();

    public UserHubManager (String authToken, String appId, UserHubService userHubService, UserHubSessionRepository sessionRepository)
    {
        this.authToken = authToken;
        this.appId = appId;
        this.userHubService = userHubService;
        this.sessionRepository = sessionRepository;

        // The restored value is stored and listeners are notified, but the list is still empty at
        // this point because no listener can be added before the constructor returns.
        this.setSession (sessionRepository.restoreSession ());

    }

    public String getAuthToken ()
    {
        return authToken;
    }

    public UserHubSession getCurrentSession()
    {
        return session;
    }

    public synchronized void addOnSessionChangeListener (OnSessionChangedListener listener)
    {
        listeners.add (listener);
    }

    public synchronized void removeOnSessionChangeListener (OnSessionChangedListener listener)
    {
        listeners.remove (listener);
    }

    /**
     * Locks the manager, as add and remove do, and walks a copy of the listener list.
     */
    protected final void notifyListeners ()
    {
        synchronized (this)
        {
            // Walking a copy lets a listener add or remove listeners from inside sessionChanged,
            // which the reentrant lock allows on the same thread, without the LinkedList iterator
            // throwing ConcurrentModificationException.
            for (OnSessionChangedListener listener : new ArrayList<> (listeners))
            {
                listener.sessionChanged (session);
            }
        }
    }

    protected final void notifyCouldNotRestore (Exception e)
    {
        synchronized (this)
        {
            for (OnSessionChangedListener listener : new ArrayList<> (listeners))
            {
                listener.errorRestoringSession (e);
            }
        }
    }

    public void setValidator (Validator validator)
    {
        this.validator = validator;
    }


    public void logInWithCredentials (String email, String password, final UserHubCallback callback)
    {
        // This map is filled without filtering, so a null email or password reaches the validator
        // as null instead of being dropped as mapFrom2DArray does.
        Map options = new HashMap ();
        options.put ("email", email);
        options.put ("password", password);
        options.put ("app_id", appId);

        loginWithOptions (options, callback);
    }

    protected void loginWithOptions (final Map options, final UserHubCallback callback)
    {
        // Validation runs synchronously; a failing map is reported with the joined reasons and
        // never reaches the service.
        Validator.Response response = mappedValidator.validationResponseForOptions (options);

        if (response.isValid ())
        {
            // SessionCallback saves the returned session before it calls the caller back.
            userHubService.logUserIn (options, new SessionCallback (callback));
        }
        else
        {
            String reason = reasonFromResponse (response);
            callback.notifyError (new InputValidationException (reason));
        }
    }

    public void registerAndLoginUserWithCredentials (UserHubRegisterOptions registerOptions, final UserHubCallback<UserHubSession> callback)
    {
        // Blank fields are left out of the map, so a missing zip or last name is neither validated
        // nor sent; app_id always comes from the constructor.
        Map options = mapFrom2DArray(new String[][] {
                { "email", registerOptions.getEmail () },
                { "username", registerOptions.getUsername () },
                { "password", registerOptions.getPassword () },
                { "zip", registerOptions.getZipCode () },
                { "first_name", registerOptions.getFirstName () },
                { "last_name", registerOptions.getLastName () },
                { "app_id", appId }
        });

        Validator.Response response = mappedValidator.validationResponseForOptions (options);

        if (response.isValid ())
        {
            userHubService.registerUser (options, new SessionCallback (callback));
        }
        else
        {
            String reason = reasonFromResponse (response);
            callback.notifyError (new InputValidationException (reason));
        }
    }

    public void logFacebookUserIn (String facebookToken, String email, String facebookUserId, final UserHubCallback<UserHubSession> callback)
    {
        Map options = mapFrom2DArray(new String[][] {
                { "email", email },
                { "access_token", facebookToken },
                { "user_id", facebookUserId },
                { "app_id", appId }
        });

        Validator.Response response = mappedValidator.validationResponseForOptions (options);

        if (response.isValid ())
        {
            userHubService.logFacebookUserIn (options, new SessionCallback (callback));
        }
        else
        {
            String reason = reasonFromResponse (response);
            callback.notifyError (new InputValidationException (reason));
        }
    }

    /**
     * Each row is a key/value pair; rows whose value is null or empty are skipped, so rows email
     * to "x" and zip to "" give a map holding only email.
     */
    private Map mapFrom2DArray (String[][] input)
    {
        Map map = new HashMap ();

        for (String[] row : input)
        {
            String key = row[0];
            String value = row[1];
            if (value != null && !value.equalsIgnoreCase("")) map.put (key, value);
        }

        return map;
    }

    /**
     * Called only after validation failed, when mergeResponses has built an InvalidResponse, so
     * the cast holds; a null reason becomes an empty message.
     */
    private String reasonFromResponse (Validator.Response response)
    {
        String reason = ((Validator.InvalidResponse) response).getReason ();
        if (reason == null) reason = "";
        return reason;
    }

    public void refreshTokenForSession (UserHubSession session, UserHubCallback<UserHubSession> callback)
    {
        // The session passed in is remembered so the callback can check whether it is still the
        // current session when the new token arrives.
        userHubService.refreshTokenForSession (session, new TokenRefreshCallback (session, callback));
    }

    public void getResourcesForSession (UserHubSession session, UserHubCallback<UserHubSession> callback)
    {
        // The result is written onto the manager's current session, not onto the session argument.
        userHubService.resourcesForUser (session, new ResourceCallback (callback));
    }

    public void saveSession (UserHubSession session, final UserHubCallback<UserHubSession> callback)
    {
        // The manager's session is replaced only after the repository reports the save, and with
        // the session the repository hands back; on error the current session stays as it was.
        sessionRepository.saveSession (session, new UserHubSessionRepository.SaveCallback()
        {
            @Override
            public void saved (UserHubSession session)
            {
                setSession (session);

                // A null callback is allowed for callers that only need the save and the listener
                // update.
                if (callback != null) callback.notifySuccess (session);
            }

            @Override
            public void error (Exception e)
            {
                if (callback != null) callback.notifyError (e);
            }
        });
    }

    /**
     * The constructor and every save pass through here; listeners fire on each call, even when the
     * same session is set again.
     */
    protected void setSession (UserHubSession session)
    {
        this.session = session;
        notifyListeners ();
    }

    public void logoutSession ()
    {
        // The service receives the session before the field is cleared below; its answer and any
        // error are ignored, and local state is cleared without waiting for it.
        userHubService.logOutUser (session, new UserHubCallback<LogoutResponse>()
        {
            @Override
            protected void onResult (LogoutResponse result)
            {
            }

            @Override
            protected void onError (Exception e)
            {
            }
        });

        // Clear all session data.
        session = null;
        // The repository is cleared before listeners are told, so they learn of the null session
        // only after clearSession returns.
        sessionRepository.clearSession ();
        notifyListeners ();
    }

    /**
     * Turns a service result that carries a session into a save through saveSession before the
     * caller is answered.
     */
    private class SessionCallback extends UserHubCallback<UserHubSession>
    {
        private UserHubCallback innerCallback;

        public SessionCallback (UserHubCallback callback)
        {
            innerCallback = callback;
        }

        @Override
        protected void onResult (final UserHubSession session)
        {
            // On a successful save, saveSession has already set the new session, and the handler
            // below sets it again, so listeners are notified twice.
            saveSession (session, new UserHubCallback<UserHubSession> ()
            {
                @Override
                protected void onResult (UserHubSession result)
                {
                    setSession (UserHubManager.this.session);

                    if (innerCallback != null) innerCallback.notifySuccess (result);
                }

                @Override
                protected void onError (Exception e)
                {
                    setSession (UserHubManager.this.session);

                    if (innerCallback != null) innerCallback.notifySuccess (session);
                }
            });
        }

        @Override
        protected void onError (Exception e)
        {
            // Service failures are passed on unchanged and nothing is saved.
            if (innerCallback != null) innerCallback.notifyError (e);
        }
    }

    private class TokenRefreshCallback extends UserHubCallback<TokenRefreshResponse>
    {
        private UserHubCallback innerCallback;
        private final UserHubSession targetSession;

        /**
         * A refresh changes the session that was passed to refreshTokenForSession, and saves it
         * only when it is still the current session.
         */
        public TokenRefreshCallback (UserHubSession targetSession, UserHubCallback<UserHubSession> callback)
        {
            this.targetSession = targetSession;
            innerCallback = callback;
        }

        @Override
        protected void onResult (final TokenRefreshResponse result)
        {
            final String token = result.getToken ();
            // The token is written onto the refreshed session; it is saved only if that session is
            // still the current one.
            if (session == null || targetSession != session)
            {
                // Sessions are compared by identity; when the refreshed session is no longer
                // current, or no session is current, only that object gets the token and is
                // reported back, while storage and listeners are left alone.
                if (targetSession != null) targetSession.setToken (token);
                if (innerCallback != null) innerCallback.notifySuccess (targetSession);
                return;
            }
            // Here targetSession and the current session are the same object, so the token is on
            // the current session before it is saved.
            session.setToken (token);
            saveSession (session, new UserHubCallback<UserHubSession>()
            {
                @Override
                protected void onResult (UserHubSession result)
                {
                    setSession (session);
                    
                    if (innerCallback != null) innerCallback.notifySuccess (result);
                }

                @Override
                protected void onError (Exception e)
                {
                    setSession (session);
                    if (innerCallback != null) innerCallback.notifySuccess (session);
                }
            });
        }

        @Override
        protected void onError (Exception e)
        {
            if (innerCallback != null) innerCallback.notifyError (e);
        }
    }

    /**
     * Copies the user's account data from the service response onto the current session and then
     * saves it.
     */
    private class ResourceCallback extends UserHubCallback<ResourceRequestResponse>
    {
        private UserHubCallback innerCallback;

        public ResourceCallback (UserHubCallback<UserHubSession> callback)
        {
            innerCallback = callback;
        }

        @Override
        protected void onResult (final ResourceRequestResponse result)
        {
            // The current session object is changed in place, so any code that holds it sees the
            // new values before the save completes.
            session.setEmail (result.getEmail ());
            session.setPreferences (result.getPreferences ());
            session.setResources (result.getResources ());
            session.setBookmarks (result.getBookmarks ());
            session.setContacts (result.getContacts ());

            saveSession (session, new UserHubCallback<UserHubSession> ()
            {
                @Override
                protected void onResult (UserHubSession result)
                {
                    setSession (session);

                    if (innerCallback != null) innerCallback.notifySuccess (result);
                }

                @Override
                protected void onError (Exception e)
                {
                    setSession (session);

                    if (innerCallback != null) innerCallback.notifySuccess (session);
                }
            });
        }

        @Override
        protected void onError (Exception e)
        {
            if (innerCallback != null) innerCallback.notifyError (e);
        }
    }

    /**
     * Runs the optional validator over each entry of an option map and merges the per-key results
     * into one response.
     */
    private class MappedValidator implements Validator
    {
        public Validator.Response validationResponseForOptions (Map<String, String> options)
        {
            List<Response> responses = new ArrayList<> ();

            // HashMap iteration order is not fixed, so the order of reasons in the merged message
            // can vary between runs.
            for (String key : options.keySet ())
            {
                responses.add (isValidValueForKey (key, options.get (key)));
            }

            return mergeResponses (responses);
        }

        /**
         * Null responses count as valid; each invalid reason is followed by a newline and the last
         * newline is removed, so the reasons "bad email" and "short password" give "bad
         * email\nshort password". An empty list gives a valid response.
         */
        private Validator.Response mergeResponses (List<Validator.Response> responses)
        {
            StringBuilder sb = new StringBuilder ("");
            boolean isValid = true;
            for (Validator.Response response : responses)
            {
                if (response != null && !response.isValid ())
                {
                    isValid = false;
                    String reason = ((Validator.InvalidResponse) response).getReason ();
                    sb.append (reason).append ("\n");
                }
            }

            if (sb.length () > 0) sb.deleteCharAt (sb.length () - 1);

            return isValid ? new Validator.ValidResponse () : new Validator.InvalidResponse (sb.toString ());
        }

        @Override
        public Validator.Response isValidValueForKey (String key, String value)
        {
            Validator.Response response = new Validator.ValidResponse ();
            // The validator field is read on every call, so a later setValidator applies to the
            // next validation.
            if (validator != null) response = validator.isValidValueForKey (key, value);

            return response;
        }
    }

}
