/*
 * Checked exception carrying nothing; callers tell it apart by type.
 */
package com.fenbevex.userhub.model.exceptions;

public class BadUserHubResponseException extends Exception
{
}
