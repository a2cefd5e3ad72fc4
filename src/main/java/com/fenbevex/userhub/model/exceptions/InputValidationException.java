/*
 * Checked exception whose only content is its constructor's message.
 */
package com.fenbevex.userhub.model.exceptions;

public class InputValidationException extends Exception
{
    public InputValidationException (String message)
    {
        super (message);
    }
}
