package com.fenbevex.userhub;

/**
 * Result of an asynchronous userhub call; the notify methods hand the result to the subclass on
 * the calling thread.
 */
public abstract class UserHubCallback<T>
{
    protected abstract void onResult (T result);

    protected abstract void onError (Exception e);

    /**
     * onResult runs inside this call, so anything it throws reaches the caller of notifySuccess.
     */
    public void notifySuccess (T result)
    {
        onResult (result);
    }

    public void notifyError (Exception e)
    {
        onError (e);
    }
}
