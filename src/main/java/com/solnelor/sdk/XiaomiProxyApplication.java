/*
 * Implements the application lifecycle listener with empty bodies, so proxy create, terminate,
 * configuration change and base-context attach events do nothing here.
 */
package com.solnelor.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.uniu.sdk.IApplicationListener;

public class XiaomiProxyApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }
}
