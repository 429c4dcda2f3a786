// Stand-in for the channel SDK's (com.uniu) pay order that the game hands in.
package com.uniu.sdk;

public class PayParams {
    private final String orderId, deviceId, accountId, money, productId, serverId, roleId;

    public PayParams(String orderId, String deviceId, String accountId, String money,
                     String productId, String serverId, String roleId) {
        this.orderId = orderId;
        this.deviceId = deviceId;
        this.accountId = accountId;
        this.money = money;
        this.productId = productId;
        this.serverId = serverId;
        this.roleId = roleId;
    }

    public String getOrderId() { return orderId; }

    public String getDeviceId() { return deviceId; }

    public String getAccountId() { return accountId; }

    public String getMoney() { return money; }

    public String getProductId() { return productId; }

    public String getServerId() { return serverId; }

    public String getRoleId() { return roleId; }
}
