// Stand-in for the channel SDK's (com.uniu) pay plugin interface.
package com.uniu.sdk;

public interface IPay {
    void pay(PayParams params);

    boolean isSupportMethod(String method);
}
