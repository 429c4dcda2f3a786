// Stand-in for the channel SDK's (com.uniu) array helper.
package com.uniu.sdk.utils;

public class Arrays {
    public static boolean contain(String[] items, String item) {
        for (String each : items) {
            if (each.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
