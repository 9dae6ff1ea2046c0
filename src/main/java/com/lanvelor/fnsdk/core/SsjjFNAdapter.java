/*
 * Defines what a channel adapter must provide: a capability query by tag, init, login and logout
 * reported through one user listener, and payment. It also covers the user center, the exit dialog
 * and exit, the statistics log calls, and forwarding of the host activity's lifecycle. isIn helps
 * isSurportFunc implementations test a tag against a fixed list. Only onActivityResult and
 * onSaveInstanceState have default bodies, and both just log.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * The calls the FN SDK makes on a channel; each channel adapter maps them onto its own SDK.
 */
public abstract class SsjjFNAdapter {

    /**
     * Compares each entry as t.equals(tag), so a null tag returns false, a null entry in tags
     * throws, and an empty list returns false. Example: isIn("logout", "showUserCenter", "logout")
     * returns true on the second entry.
     */
    protected static boolean isIn(String tag, String... tags) {
        for (String t : tags) {
            if (t.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hosts gate optional calls on this; MainActivity shows User center and uses the exit dialog
     * only when it returns true for the matching SsjjFNTag.
     */
    public abstract boolean isSurportFunc(String tag);

    public abstract void init(Activity activity, SsjjFNInitListener initListener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    /**
     * The single receiver of login and logout outcomes, which the host sets before calling init.
     */
    public abstract void setUserListener(SsjjFNUserListener listener);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void showUserCenter(Activity activity);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void logLoginFinish(String uid);

    /**
     * The order here is level, serverName, serverId, unlike logCreateRole and logEnterGame, which
     * put serverId before serverName.
     */
    public abstract void logSelectServer(String level, String serverName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId,
            String serverName);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    /**
     * The default only logs the codes; adapters override it to act on the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
    }

    public abstract void onNewIntent(Intent intent);

    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i("onSaveInstanceState");
    }
}
