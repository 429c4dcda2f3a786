// Stand-in for the channel SDK's (com.uniu) role data that the game submits.
package com.uniu.sdk;

public class RoleInfoBean {
    private final String event;

    public RoleInfoBean(String event) {
        this.event = event;
    }

    public String getEvent() { return event; }
}
