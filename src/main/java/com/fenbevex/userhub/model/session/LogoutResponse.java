package com.fenbevex.userhub.model.session;

/**
 * Body of the logout call; its content is not used.
 */
public class LogoutResponse
{
}
