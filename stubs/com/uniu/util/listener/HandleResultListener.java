// Stand-in for the channel SDK's (com.uniu) HTTP result callbacks.
package com.uniu.util.listener;

public interface HandleResultListener {
    void onStart();

    void onSuccess(String result);

    void onFailure(int errcode, Object e);

    void onFinish();
}
