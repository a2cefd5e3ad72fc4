/*
 * Checked exception without message or data; its type alone signals.
 */
package com.fenbevex.userhub.model.exceptions;

public class NoUserFoundException extends Exception
{
}
