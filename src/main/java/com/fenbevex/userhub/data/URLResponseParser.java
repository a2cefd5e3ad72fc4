package com.fenbevex.userhub.data;

/**
 * Turns the raw body read by URLTask into the task's result type.
 */
public interface URLResponseParser<T>
{
    /**
     * May throw any Exception, so the task must catch checked failures too.
     */
    T toObject (byte[] data) throws Exception;
}
