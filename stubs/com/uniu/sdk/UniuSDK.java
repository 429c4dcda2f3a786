// Stand-in for the channel SDK (com.uniu): holds the game's params and hands each outcome to the game.
package com.uniu.sdk;

import com.uniu.sdk.verify.LoginResult;

public class UniuSDK {
    /** What the game hears from the SDK. */
    public interface Listener {
        void onResult(int code, String msg);

        void onLoginResult(LoginResult result);

        void onLogout();
    }

    private static final UniuSDK instance = new UniuSDK();
    private UniuSDKParams params;
    private Listener listener;

    public static UniuSDK getInstance() {
        return instance;
    }

    /** Called by the game before it creates any plugin. */
    public void init(UniuSDKParams params, Listener listener) {
        this.params = params;
        this.listener = listener;
    }

    public UniuSDKParams getSDKParams() {
        return params;
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(LoginResult result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }
}
