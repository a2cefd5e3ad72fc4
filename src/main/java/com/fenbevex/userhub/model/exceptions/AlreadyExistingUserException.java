/*
 * Checked exception with no message or fields; only its type matters.
 */
package com.fenbevex.userhub.model.exceptions;

public class AlreadyExistingUserException extends Exception
{
}
