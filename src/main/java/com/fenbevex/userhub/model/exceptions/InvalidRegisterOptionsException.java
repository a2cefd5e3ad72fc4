/*
 * Checked exception holding just the message passed at construction.
 */
package com.fenbevex.userhub.model.exceptions;

public class InvalidRegisterOptionsException extends Exception
{
    public InvalidRegisterOptionsException (String message)
    {
        super (message);
    }
}
