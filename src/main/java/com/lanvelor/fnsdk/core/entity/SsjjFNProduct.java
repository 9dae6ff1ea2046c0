/*
 * Order description passed to pay. Every field is a string, including the price, for example "6"
 * for MainActivity's 60 Gold.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid;
    public String price;
    public String productId;
    public String productName;
    public String productCount;
    public String productDesc;
    public String callbackInfo;
    public String serverId;
    public String roleId;
    public String roleName;
}
