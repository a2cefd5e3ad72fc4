package com.fenbevex.userhub.data;

import java.net.HttpURLConnection;

/**
 * Receives the outcome of a URLTask; the connection is still open during notifySuccess.
 */
public interface URLResponseHandler<T>
{
    /**
     * data is the parser's result; the connection still allows reading headers and the status.
     */
    void notifySuccess (HttpURLConnection connection, T data);

    void notifyError (Exception e);
}
