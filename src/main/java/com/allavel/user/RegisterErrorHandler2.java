/*
 * Error listener for registration. Any exception shows only a network-failure toast, and the
 * activity is left open.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class RegisterErrorHandler2 extends ErrorListener {
    final BindButtonListener owner;

    RegisterErrorHandler2(BindButtonListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onError(Context paramContext, Exception paramException) {
        Toast.makeText(paramContext, "网络问题,注册失败", Toast.LENGTH_SHORT).show();
    }
}
