/*
 * Holds a username, password and share type, plus a validity flag that starts true and can only be
 * cleared; the account classes clear it to mark credentials from a failed or fallback lookup.
 */
package com.allavel.user.account;

public final class UserCredentials
{
    private String username;
    private String password;
    private String shareType;   
    private boolean valid = true;
    
    public final void setUsername(String username)
    {
        this.username = username;
    }
    
    public final boolean isValid()
    {
        return valid;
    }
    
    public final void invalidate()
    {
        // There is no way to set the flag back, so an invalidated object stays invalid.
        valid = false;
    }
    
    public final void setPassword(String password)
    {
        this.password = password;
    }

    public final String getUsername()
    {
        return username;
    }

    public final void setShareType(String shareType)
    {
        this.shareType = shareType;
    }

    public final String getPassword()
    {
        return password;
    }

    public final String getShareType()
    {
        return shareType;
    }

}
