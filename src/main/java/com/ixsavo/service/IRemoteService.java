/*
 * Binder interface that reports readiness and starts or stops a service.
 */
package com.ixsavo.service;

import android.os.IInterface;

public interface IRemoteService extends IInterface {

    public boolean isReady();

    public void start();

    public void stop();

}
