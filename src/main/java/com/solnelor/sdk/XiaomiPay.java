/*
 * Forwards payment requests to the shared XiaomiSDK singleton and reports every payment method
 * name as supported.
 */
package com.solnelor.sdk;

import com.uniu.sdk.IPay;
import com.uniu.sdk.PayParams;

public class XiaomiPay implements IPay{
    @Override
    public void pay(PayParams params) {
        XiaomiSDK.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
