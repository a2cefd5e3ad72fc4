/*
 * Holds the values for a new account: email and password are fixed at construction, while
 * username, zip code and the names are set afterwards through setters.
 */
package com.fenbevex.userhub.model;

/**
 * Fields for a new account; email and password are required, the rest are optional and are left
 * out of the request when blank.
 */
public class UserHubRegisterOptions
{
    /**
     * Final, so the credentials cannot change after construction; the constructor does not check
     * them for null or blank.
     */
    private final String email;
    private final String password;
    /**
     * The optional fields start null, so their getters return null until the matching setter is
     * called.
     */
    private String username;
    private String zipCode;
    private String firstName;
    private String lastName;

    public UserHubRegisterOptions (String email, String password)
    {
        this.email = email;
        this.password = password;
    }

    public String getEmail ()
    {
        return email;
    }

    public String getPassword ()
    {
        return password;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public String getZipCode ()
    {
        return zipCode;
    }

    public void setZipCode (String zipCode)
    {
        this.zipCode = zipCode;
    }

    public String getFirstName ()
    {
        return firstName;
    }

    public void setFirstName (String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName ()
    {
        return lastName;
    }

    public void setLastName (String lastName)
    {
        this.lastName = lastName;
    }
}
