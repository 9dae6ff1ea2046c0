/*
 * Static mutable settings that FNHttpUtils reads on every request; the tests point fn_serverUrl at
 * their own server.
 */
package com.lanvelor.fnsdk.platform;

/**
 * The FN SDK's own settings; the channel adapter copies its ids in.
 */
public class FNConfig {

    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
    // FN 服务器地址（统计、下单、签名、角色信息）
    public static String fn_serverUrl = "http://fnsdk.example/api";
}
