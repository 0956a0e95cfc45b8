/*
 * Supplies the platform account authenticator for this app's account type. Its only working
 * operation is adding an account. It answers with an intent that names a login activity and
 * carries the caller's response object, so the platform launches that screen and the activity can
 * report its result back. Every other authenticator callback returns null.
 */
package com.allavel.user.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class LoginAccountAuthenticator extends AbstractAccountAuthenticator 
{   
    /**
     * Used only to build the intent in addAccount; SystemAccountProvider passes the binding
     * Service here.
     */
    private Context context;
    
    public LoginAccountAuthenticator(Context context)
    {
        super(context);
        this.context = context;
    }
    
    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse response,
                                   String accountType,
                                   String authTokenType,
                                   String[] requiredFeatures,
                                   Bundle options)
    {
        final Intent intent = new Intent();
        Bundle reply=new Bundle();
        // The class name is a plain string resolved against the context's package, so a renamed
        // activity is not caught at compile time.
        intent.setClassName(context, "com.allavel.user.UserLoginActivity");
        // Carrying the response lets the login screen complete the pending add request.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        // Returning a bundle holding only KEY_INTENT tells the platform to start that intent
        // rather than treat the add as finished.
        reply.putParcelable(AccountManager.KEY_INTENT, intent);
        return reply;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) { return null; }

    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) { return null; }

    @Override
    public final Bundle getAuthToken(
        AccountAuthenticatorResponse response,
        Account account,
        String authTokenType,
        Bundle options) { return null; }
    
    @Override
    public final String getAuthTokenLabel(String authTokenType) { return null; }
    
    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) { return null; }
    
    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) { return null; }

}
