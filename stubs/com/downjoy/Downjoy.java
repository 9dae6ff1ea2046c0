// Stand-in for the Downjoy SDK (sign-in and billing service), which is not available here.
// Sign-in asks only for a user name; payment takes no money and answers unpaid unless a test has
// set the next answer; the other calls are logged under the tag "Downjoy".
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import java.util.Arrays;
import java.util.UUID;

public class Downjoy {

    public static final String TAG = "Downjoy";
    /** Setting: the address a game server checks login tokens at. */
    public static String checkTokenUrl = "http://downjoy.example/api/check_token";

    private static final Downjoy INSTANCE = new Downjoy();
    private static int nextPayCode = 2001;

    private LogoutListener logoutListener;
    private LoginInfo loginInfo;
    /** The arguments of the last openPaymentDialog and submitGameRoleData calls. */
    public Object[] lastPayment, lastRoleData;

    public static Downjoy getInstance() {
        return INSTANCE;
    }

    /** For tests only: the next payment's answer, 2000 paid or 2002 cancelled. */
    public static void setNextPayCode(int code) {
        nextPayCode = code;
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        Log.i(TAG, "showDownjoyIconAfterLogined " + show);
    }

    public void setInitLocation(int location) {
        Log.i(TAG, "setInitLocation " + location);
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /** 2000 with the user for a name, 2001 for an empty name, 2002 for Cancel. */
    public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
        final EditText name = new EditText(activity);
        name.setHint("user name");
        new AlertDialog.Builder(activity).setTitle("Downjoy login").setView(name)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String userName = name.getText().toString().trim();
                        if (userName.length() == 0) {
                            listener.callback(2001, new LoginInfo(null, null, null, null, null, "user name is empty"));
                            return;
                        }
                        loginInfo = new LoginInfo(Integer.toHexString(userName.hashCode()), userName,
                                "dj_" + userName, UUID.randomUUID().toString(), checkTokenUrl, null);
                        listener.callback(2000, loginInfo);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(2002, null);
                    }
                }).show();
    }

    public void logout(Activity activity) {
        if (loginInfo == null) {
            logoutListener.onLogoutError("not logged in");
            return;
        }
        loginInfo = null;
        logoutListener.onLogoutSuccess();
    }

    public void openPaymentDialog(Activity activity, float money, String productId, String productName,
            String productDesc, String orderId, String callbackInfo, String serverId, String serverName,
            String roleId, String roleName, String cpSign, CallbackListener<String> listener) {
        lastPayment = new Object[]{money, productId, productName, productDesc, orderId, callbackInfo, serverId,
                serverName, roleId, roleName, cpSign};
        Log.i(TAG, "openPaymentDialog " + Arrays.toString(lastPayment));
        int code = nextPayCode;
        nextPayCode = 2001;
        listener.callback(code, code == 2001 ? "not paid" : null);
    }

    public void openMemberCenterDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Downjoy member center")
                .setMessage(loginInfo == null ? "not logged in" : "user: " + loginInfo.getUserName())
                .setPositiveButton("OK", null).show();
    }

    /** 2000 for Exit, 2002 for Cancel. */
    public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(2000, "exit");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(2002, "cancel");
                    }
                }).show();
    }

    public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, long creationTime,
            long levelTime, String roleLevel, int eventType, ResultListener listener) {
        lastRoleData = new Object[]{zoneId, zoneName, roleId, roleName, creationTime, levelTime, roleLevel,
                eventType};
        listener.onResult("submitted " + Arrays.toString(lastRoleData));
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void resume(Activity activity) {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }
}
