// Stand-in for the channel SDK's (com.uniu) logger.
package com.uniu.util.utils;

import android.util.Log;

public class UniuSDkLoger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
