/*
 * Forwards share requests to XiaomiSDK as an image share and reports every share method name as
 * supported.
 */
package com.solnelor.sdk;

import com.uniu.sdk.IShare;
import com.uniu.sdk.ShareParams;

public class XiaomiShare implements IShare{
    @Override
    public void share(ShareParams params) {
        XiaomiSDK.getInstance().shareFile(params.getImgUrl(), params.getTitle(), params.isDialogMode());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
