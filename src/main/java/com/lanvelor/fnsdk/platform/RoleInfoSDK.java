/*
 * Sends one FNHttpUtils "role" request per lookup and returns the reply through RoleInfoListener.
 */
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

    /**
     * Created eagerly and stateless, so all callers share it.
     */
    private static final RoleInfoSDK INSTANCE = new RoleInfoSDK();

    public static RoleInfoSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the UI thread; onFailed when the server has no times for the role or can't be reached.
     */
    public void getRoleInfo(Activity activity, String uid, String serverId, String roleId,
            final RoleInfoListener listener) {
        // Passing the activity posts the answer to its UI thread. A null uid, serverId or roleId
        // is left out of the request body.
        FNHttpUtils.post("role", activity, new FNHttpUtils.Callback() {
            @Override
            public void onResult(JSONObject json, String error) {
                // json is null for any FNHttpUtils error, including a non-zero code, and the error
                // text goes to onFailed unchanged. onSucceed receives the whole reply object.
                if (json == null) {
                    listener.onFailed(error);
                } else {
                    listener.onSucceed(json);
                }
            }
        }, "uid", uid, "serverId", serverId, "roleId", roleId);
    }
}
