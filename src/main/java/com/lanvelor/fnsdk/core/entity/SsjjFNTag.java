/*
 * Capability tags that a host passes to SsjjFNAdapter.isSurportFunc.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_showUserCenter = "showUserCenter";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
