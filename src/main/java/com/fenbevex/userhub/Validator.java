/*
 * Results are objects rather than booleans, so a failure can carry a reason: ValidResponse always
 * reports valid, and InvalidResponse always reports invalid while keeping the caller's reason
 * text.
 */
package com.fenbevex.userhub;

/**
 * Checks one option value (email, password, zip, ...) before it is sent to the server.
 */
public interface Validator
{
    Response isValidValueForKey (String key, String value);

    interface Response
    {
        boolean isValid ();
    }

    class ValidResponse implements Response
    {
        @Override
        public boolean isValid ()
        {
            return true;
        }
    }

    class InvalidResponse implements Response
    {
        /**
         * Stored exactly as given; the constructor does not reject null.
         */
        private final String reason;

        public InvalidResponse (String reason)
        {
            this.reason = reason;
        }

        public String getReason ()
        {
            return reason;
        }

        @Override
        public boolean isValid ()
        {
            return false;
        }
    }
}
