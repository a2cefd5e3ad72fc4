package com.fenbevex.userhub;

import com.fenbevex.userhub.model.session.UserHubSession;

/**
 * Told by UserHubManager each time its session is replaced or cleared (then with null).
 */
public interface OnSessionChangedListener
{
    void sessionChanged (UserHubSession session);

    /**
     * Reports a failed restore rather than a session change.
     */
    void errorRestoringSession (Exception e);
}
