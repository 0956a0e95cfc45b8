/*
 * Contract each account backend fulfils, so AccountFacade can delegate binding, credential lookup,
 * adding and removing without knowing the storage used.
 */
package com.allavel.user.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface AccountProvider
{
    IBinder getBinder(Service service, final Intent intent);

    UserCredentials getCredentials(Context context);

    boolean addAccount(String username, String password, int shareType, Context context);

    boolean removeAccount(Context context);

}
