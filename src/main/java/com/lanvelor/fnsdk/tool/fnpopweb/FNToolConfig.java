/*
 * Holds the plugin's settings as public static strings: its id and tag, a key, two protocol page
 * addresses and two blank options.
 */
package com.lanvelor.fnsdk.tool.fnpopweb;

public class FNToolConfig {
    public static String fn_pluginId = "30";
    public static String fn_pluginTag = "fnpopweb";
    /**
     * Not final, so other code may overwrite these values at runtime.
     */
    public static String pluginKey = "";
    public static String secretProtocol = "http://api.example/sdk/api/privacy.php";
    public static String userProtocol = "http://api.example/sdk/api/user_agreement.php";
    public static String keFuProtocol = "";
    public static String isDefaultSelect = "";
}
