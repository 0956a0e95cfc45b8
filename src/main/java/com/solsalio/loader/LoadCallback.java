/*
 * Receives the end of catalog loading, after success or failure alike.
 */
package com.solsalio.loader;

public abstract interface LoadCallback {
    public abstract void onLoadFinished();
}
