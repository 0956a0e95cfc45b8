package com.allavel.user.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The bound Service through which the system reaches the account authenticator.
 */
public final class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        AccountFacade facade = AccountFacade.getInstance();
        facade.init(this);
        return facade.getBinder(this, intent);
    }
}
