package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.util.FNHttpUtils;

import org.json.JSONObject;

/**
 * Sends the SDK's statistics events to the FN server and asks it for order ids.
 */
public class SsjjFNLogManager {

    private static SsjjFNLogManager instance;

    public static synchronized SsjjFNLogManager getInstance() {
        if (instance == null) {
            instance = new SsjjFNLogManager();
        }
        return instance;
    }

    private void log(String event, String... values) {
        String[] keyValues = new String[values.length + 2];
        keyValues[0] = "event";
        keyValues[1] = event;
        System.arraycopy(values, 0, keyValues, 2, values.length);
        FNHttpUtils.post("log", null, keyValues);
    }

    public void logAppOpen(Activity activity) {
        log("app_open", "package", activity.getPackageName());
    }

    public void logBeforeLogin() {
        log("before_login");
    }

    public void logLoginFinish(String uid) {
        log("login_finish", "uid", uid);
    }

    public void logSelectServer(String level, String uid, String serverName, String serverId) {
        log("select_server", "level", level, "uid", uid, "serverName", serverName, "serverId", serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        log("create_role", "roleName", roleName, "uid", uid, "serverId", serverId);
    }

    public void logRoleLevel(String level, String uid, String serverId) {
        log("role_level", "level", level, "uid", uid, "serverId", serverId);
    }

    /**
     * Answers on the worker thread: onCompleted with "orderId" in the Bundle, or onException.
     */
    public void getOrderId(SsjjFNProduct product, String ext, final SsjjFNOrderListener listener) {
        FNHttpUtils.post("order", new FNHttpUtils.Callback() {
            @Override
            public void onResult(JSONObject json, String error) {
                if (json == null) {
                    listener.onException(new SsjjFNException(error));
                    return;
                }
                Bundle values = new Bundle();
                values.putString("orderId", json.optString("orderId"));
                listener.onCompleted(values);
            }
        }, "uid", product.uid, "productId", product.productId, "productName", product.productName,
                "price", product.price, "serverId", product.serverId, "roleId", product.roleId, "ext", ext);
    }
}
