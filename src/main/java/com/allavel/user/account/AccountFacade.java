/*
 * Routes account operations through one shared instance to an AccountProvider, and falls back to a
 * private shared-preferences store when no provider applies. init must run first. It keeps the
 * context, reads the enabled flag from a string resource, and probes for the platform account
 * manager class to set apiLevel to 5 or 4. It creates a SystemAccountProvider only at level 5.
 * Every public method then checks the same three gates before delegating: apiLevel above 4, a
 * provider present, and enabled set. The state that init sets therefore decides every later path.
 */
package com.allavel.user.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.allavel.StringIds;

public final class AccountFacade
{
    /**
     * Created eagerly; getInstance always returns this same object, so apiLevel, provider and
     * enabled are shared by all callers.
     */
    private static AccountFacade instance = new AccountFacade();

    /**
     * Starts at 5, so the level check passes even before init runs; provider is still null then,
     * which keeps the delegating paths closed.
     */
    int    apiLevel = 5;

    private AccountProvider provider;

    private Context         context;
    
    private boolean enabled = true;

    /**
     * 多种Provider实现
     */
    private AccountFacade()
    {

    }

    public static AccountFacade getInstance()
    {
        return instance;
    }

    /**
     * Returns null unless all three gates hold, including when the resource flag turns the
     * provider path off.
     */
    public final IBinder getBinder(Service service, final Intent intent)
    {
        if (apiLevel > 4 && provider != null && enabled)
        {
            return provider.getBinder(service, intent);
        }
        return null;
    }

    public final void init(Context ctx)
    {
        // Only the first context is kept; later init calls still re-read the flag and re-probe,
        // using that first context.
        if (context == null)
        {
            context = ctx;
        }
        
        // parseBoolean yields true only for "true" in any letter case; any other resource text
        // turns the provider paths off.
        enabled = Boolean.parseBoolean(context.getString(StringIds.accountEnabled));

        try
        {
            // The class lookup is the capability probe: found means level 5, missing means level
            // 4.
            Class.forName("android.accounts.AccountManager");

            // 如果找到该类，则说明可以支持2.0账户管理
            apiLevel = 5;
        } catch (ClassNotFoundException e1)
        {
            e1.printStackTrace();
            apiLevel = 4;

        }

        if (apiLevel > 4)
        {
            // Keeps an existing provider across repeated init calls.
            if (provider == null)
            {
                provider = new SystemAccountProvider();
            }
        }
    }

    public final boolean addAccount(String username, String password,
            int shareType, Context ctx)
    {
        // Three outcomes: delegate when all gates hold; report success without storing anything
        // when there is no provider or the level is 4 or lower; return false only when a provider
        // exists at level 5 but is disabled.
        if (apiLevel > 4 && provider != null && enabled)
        {
            return provider.addAccount(username, password, shareType, ctx);
        } else if (provider == null || apiLevel <= 4)
        {
            return true;
        }
        return false;
    }

    public final UserCredentials getCredentials(Context ctx)
    {
        UserCredentials credentials = null;
        if (apiLevel > 4 && provider != null && enabled)
        {   
            credentials = provider.getCredentials(ctx);
            
            // Falls back to preferences when the provider gives null or an invalid object;
            // credentials built here are marked invalid so callers can tell them from provider
            // ones.
            if(credentials == null || credentials.isValid() == false)
            {   
                SharedPreferences sharedPrefs = ctx.getSharedPreferences(
                        "KuaiShouUserService", Context.MODE_PRIVATE);

                String username = sharedPrefs.getString("username", "");
                String password = sharedPrefs.getString("password", "");
                // Share type defaults to "0" when the key is absent.
                String shareType = sharedPrefs.getString("usersharetype", "0");

                // Both values need non-blank text; e.g. a password of "  " trims to length 0 and
                // the result becomes null.
                if (username != null && username.trim().length() > 0
                        && password != null && password.trim().length() > 0)
                {
                    credentials = new UserCredentials();
                    credentials.setUsername(username);
                    credentials.setShareType(shareType);
                    credentials.setPassword(password);                    
                    credentials.invalidate();
                } else
                {
                    // This also replaces an invalid provider result with null, so this path yields
                    // null, a valid provider object or an invalid preference-backed one.
                    credentials = null;
                }
            }
        } else
        {
            // Used when the level is 4 or lower, there is no provider, or the flag is off;
            // credentials from here keep valid set to true.
            SharedPreferences sharedPrefs = ctx.getSharedPreferences(
                    "KuaiShouUserService", Context.MODE_PRIVATE);

            String username = sharedPrefs.getString("username", "");
            String password = sharedPrefs.getString("password", "");
            String shareType = sharedPrefs.getString("usersharetype", "0");

            if (username != null && username.trim().length() > 0
                    && password != null && password.trim().length() > 0)
            {
                credentials = new UserCredentials();
                credentials.setUsername(username);
                credentials.setShareType(shareType);
                credentials.setPassword(password);
            }
        }
        return credentials;
    }

    /**
     * Unlike addAccount, this returns false whenever any gate fails, including when there is no
     * provider.
     */
    public final boolean removeAccount(Context ctx)
    {
        if(apiLevel > 4 && provider != null && enabled)
        {
            return provider.removeAccount(ctx);
        }
        return false;
    }

}
