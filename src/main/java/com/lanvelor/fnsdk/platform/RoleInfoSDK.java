package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.util.FNHttpUtils;

import org.json.JSONObject;

/**
 * Looks up a role's creation_time and last_level_time on the FN server.
 */
public class RoleInfoSDK {

    public interface RoleInfoListener {
        void onSucceed(JSONObject json);

        void onFailed(String msg);
    }

    private static RoleInfoSDK instance;

    public static synchronized RoleInfoSDK getInstance() {
        if (instance == null) {
            instance = new RoleInfoSDK();
        }
        return instance;
    }

    /**
     * Answers on the UI thread; onFailed when the server has no times for the role or can't be reached.
     */
    public void getRoleInfo(final Activity activity, String uid, String serverId, String roleId,
            final RoleInfoListener listener) {
        FNHttpUtils.post("role", new FNHttpUtils.Callback() {
            @Override
            public void onResult(final JSONObject json, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null) {
                            listener.onFailed(error);
                        } else {
                            listener.onSucceed(json);
                        }
                    }
                });
            }
        }, "uid", uid, "serverId", serverId, "roleId", roleId);
    }
}
