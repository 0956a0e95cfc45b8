/*
 * Keeps one set of user credentials in the platform AccountManager under a fixed account type, and
 * serves the authenticator binder for that type. getBinder creates a LoginAccountAuthenticator
 * lazily and reuses it for later binds. The other methods look up accounts of the type and act on
 * the first one only. Username, password and share type are stored as user-data strings, and
 * getCredentials reads them back from there.
 */
package com.allavel.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public final class SystemAccountProvider implements AccountProvider
{
    /**
     * Shared by every lookup, add and removal, so all three always work on the same accounts.
     */
    private final String    accountType         = "www.kuaishou.com";

    private String          tag                 = "UserAccountImpl";

    private LoginAccountAuthenticator authenticator = null;

    @Override
    public final IBinder getBinder(Service service, Intent intent)
    {
        IBinder mBinder = null;
        /* 只处理账户认证器的绑定请求 */
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()))
        {
            // Created once, with the first Service that binds, and reused after that.
            if (authenticator == null)
            {
                authenticator = new LoginAccountAuthenticator(service);
            }
            mBinder = authenticator.getIBinder();
        }
        return mBinder;
    }

    @Override
    public final UserCredentials getCredentials(Context context)
    {
        UserCredentials credentials;
        try
        {
            AccountManager am = AccountManager.get(context);
            Account[] accts = am.getAccountsByType(accountType);

            // With no account of this type the result is null, while an exception yields an
            // invalid object; AccountFacade treats both as a reason to read preferences.
            if (accts != null && accts.length != 0)
            {
                // When several accounts share the type, only the first one returned is used.
                Account acc = accts[0];
                String password = am.getPassword(acc);

                String username = am.getUserData(acc, "username");

                password = am.getUserData(acc, "password");

                String shareType = am.getUserData(acc, "shareType");

                credentials = new UserCredentials();
                credentials.setPassword(password);
                // Share type comes back as the decimal string addAccount stored, e.g. 2 becomes
                // "2".
                credentials.setShareType(shareType);
                credentials.setUsername(username);
            } else
            {
                credentials = null;
            }

        } catch (Exception e)
        {
            // 出错时返回无效的凭据
            credentials = new UserCredentials();
            // The fields stay null; only the invalid flag tells callers the lookup failed.
            credentials.invalidate();
        }
        return credentials;
    }

    @Override
    public final boolean addAccount(String username, String password, int shareType, Context context)
    {
        // Stays false if the add is refused or anything throws; exceptions are swallowed.
        boolean result = false ;
        try
        {
            AccountManager accountManager = AccountManager.get(context);
            Account account = new Account(username, accountType);
            Bundle userdata = new Bundle();
            userdata.putString("username", username);
            userdata.putString("password", password);
            userdata.putString("shareType", shareType+"");
            // addAccountExplicitly returns false when the account cannot be added, for example
            // when one with the same name and type already exists.
            if(accountManager.addAccountExplicitly(account, password, userdata))
            {
                Bundle extras = new Bundle();
                extras.putString("authAccount", username);
                extras.putString("accountType", accountType);
                result = true;
            }
        } catch (Exception e2)
        {

        }
        return result;
    }

    @Override
    public final boolean removeAccount(Context context)
    {
        AccountManager accountManager = AccountManager.get(context);

        Account[] accts = accountManager.getAccountsByType(accountType);
        // Removal is requested without a callback or handler, so this does not wait for it; true
        // is returned even when no account exists or the call throws.
        if (accts != null&&accts.length!=0)
        {
            try
            {
                accountManager.removeAccount(accts[0], null, null);
            } catch (Exception x)
            {
               x.printStackTrace();
            }
        }
        return true;
    }
}
