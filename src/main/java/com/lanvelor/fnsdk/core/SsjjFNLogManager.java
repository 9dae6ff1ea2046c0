/*
 * Posts statistics events and order requests to the FN server through FNHttpUtils, using one
 * shared instance. Each log method sends action "log" with an "event" name and its fields, passing
 * no activity and no callback, so failures appear only in the error log. getOrderId posts action
 * "order" and turns the reply into SsjjFNOrderListener calls. All requests go through FNHttpUtils'
 * single worker, so they reach the server in the order they were made.
 */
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

    /**
     * Created eagerly; it holds no state, so every caller shares it freely.
     */
    private static final SsjjFNLogManager INSTANCE = new SsjjFNLogManager();

    public static SsjjFNLogManager getInstance() {
        return INSTANCE;
    }

    public void logAppOpen(Activity activity) {
        // Fire and forget: with a null callback, a failure only reaches LogUtil.e.
        FNHttpUtils.post("log", null, null, "event", "app_open", "package", activity.getPackageName());
    }

    public void logBeforeLogin() {
        FNHttpUtils.post("log", null, null, "event", "before_login");
    }

    public void logLoginFinish(String uid) {
        // A null uid drops the uid field, because FNHttpUtils leaves out null values.
        FNHttpUtils.post("log", null, null, "event", "login_finish", "uid", uid);
    }

    public void logSelectServer(String level, String uid, String serverName, String serverId) {
        FNHttpUtils.post("log", null, null, "event", "select_server", "level", level, "uid", uid,
                "serverName", serverName, "serverId", serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        FNHttpUtils.post("log", null, null, "event", "create_role", "roleName", roleName, "uid", uid,
                "serverId", serverId);
    }

    public void logRoleLevel(String level, String uid, String serverId) {
        FNHttpUtils.post("log", null, null, "event", "role_level", "level", level, "uid", uid, "serverId", serverId);
    }

    /**
     * Answers off the UI thread: onCompleted with "orderId" in the Bundle, or onException.
     */
    public void getOrderId(SsjjFNProduct product, String ext, final SsjjFNOrderListener listener) {
        // With a null activity the listener runs on FNHttpUtils' worker thread, so a listener that
        // touches views must post back to the UI thread itself.
        FNHttpUtils.post("order", null, new FNHttpUtils.Callback() {
            @Override
            public void onResult(JSONObject json, String error) {
                // json is null exactly when FNHttpUtils saw an error: a network failure, an
                // unparseable body, or a code other than 0.
                if (json == null) {
                    listener.onException(new SsjjFNException(error));
                    return;
                }
                Bundle values = new Bundle();
                // optString returns an empty string when the reply has no orderId, so onCompleted
                // can carry an empty id.
                values.putString("orderId", json.optString("orderId"));
                listener.onCompleted(values);
            }
        }, "uid", product.uid, "productId", product.productId, "productName", product.productName,
                "price", product.price, "serverId", product.serverId, "roleId", product.roleId, "ext", ext);
    }
}
