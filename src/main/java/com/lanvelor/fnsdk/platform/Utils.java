/*
 * Asks the FN server to sign a payment and reports the result through the generic SsjjFNListener.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.util.FNHttpUtils;

import org.json.JSONObject;

public class Utils {

    /**
     * Has the FN server sign the payment. Answers on the UI thread: flag 0 with param "cpSign", or
     * flag 1 with the error.
     */
    public static void getCpSign(Activity activity, String uid, String orderId, String roleId, String money,
            String callbackInfo, final SsjjFNListener listener) {
        // Each of the five fields is sent only when it is non-null, so a null uid or orderId is
        // simply missing from the body.
        FNHttpUtils.post("sign", activity, new FNHttpUtils.Callback() {
            @Override
            public void onResult(JSONObject json, String error) {
                // params is created even on failure, so the listener always gets a map, which is
                // empty when the flag is 1.
                SsjjFNParams params = new SsjjFNParams();
                if (json == null) {
                    listener.onCallback(1, error, params);
                    return;
                }
                // A reply without cpSign gives an empty string under flag 0, not an error.
                params.put("cpSign", json.optString("cpSign"));
                listener.onCallback(0, "", params);
            }
        }, "uid", uid, "orderId", orderId, "roleId", roleId, "money", money, "callbackInfo", callbackInfo);
    }
}
