// Stand-in for the channel SDK's (com.uniu) base user plugin that each channel extends.
package com.uniu.sdk;

import com.uniu.util.utils.UniuSDkLoger;

public abstract class UniuUserAdapter {
    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void SetBillServer(String url);

    public abstract int GetIDCardState();

    public abstract boolean isSupportMethod(String method);

    public void submitExtraData(RoleInfoBean roleData) {
        UniuSDkLoger.i("UniuUserAdapter", "submitExtraData " + roleData.getEvent());
    }
}
