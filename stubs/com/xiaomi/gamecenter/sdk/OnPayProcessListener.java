// Stand-in for Xiaomi's game-center SDK (a billing service): pay callback.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
