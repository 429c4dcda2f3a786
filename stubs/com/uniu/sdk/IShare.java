// Stand-in for the channel SDK's (com.uniu) share plugin interface.
package com.uniu.sdk;

public interface IShare {
    void share(ShareParams params);

    boolean isSupportMethod(String method);
}
