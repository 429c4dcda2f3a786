/*
 * Adapts the framework's user interface to the XiaomiSDK singleton. Building the object
 * initializes the SDK with the given activity, and each user call is then delegated.
 * isSupportMethod answers only for the names in a fixed list.
 */
package com.solnelor.sdk;

import android.app.Activity;

import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuUserAdapter;
import com.uniu.sdk.utils.Arrays;

public class XiaomiUser extends UniuUserAdapter{
    private String appID = null;
    private String appKey = null;
    /**
     * Names checked by isSupportMethod; a method left out of this list is reported as unsupported
     * even though it is overridden.
     */
    private String[] supportedMethods = { "login", "submitExtraData",
            "logout", "exit","SetBillServer","GetIDCardState" };
    /**
     * Initializes the SDK right away, so the activity must be non-null or initSDK throws.
     */
    public XiaomiUser(Activity activity){
        XiaomiSDK.getInstance().initSDK(activity, UniuSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        XiaomiSDK.getInstance().login();
    }

    @Override
    public void logout() {
        XiaomiSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        XiaomiSDK.getInstance().exit();

    }

    @Override
    public void SetBillServer(String ServerUrl) {
        XiaomiSDK.getInstance().SetBillServer(ServerUrl);
    }

    @Override
    public int GetIDCardState() {

       // Returns the age-state ordinal, which stays NO_Identity's ordinal until a login's info
       // lookup has set a state.
       return XiaomiSDK.getInstance().userIdCardState.ordinal();
    }

    @Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

    @Override
    public void submitExtraData(RoleInfoBean roleData) {
        // Runs the adapter's own handling first, then passes the data to the SDK.
        super.submitExtraData(roleData);
        XiaomiSDK.getInstance().submitGameData(roleData);
    }

}
