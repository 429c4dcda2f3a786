// Stand-in for the channel SDK's (com.uniu) params: the key/value pairs that the game gives.
package com.uniu.sdk;

import java.util.Map;

public class UniuSDKParams {
    private final Map<String, String> values;

    public UniuSDKParams(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.get(key);
    }
}
