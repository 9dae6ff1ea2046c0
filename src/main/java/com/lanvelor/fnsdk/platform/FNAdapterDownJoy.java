/*
 * Bridges the game-facing SDK calls to the Downjoy platform SDK. init fetches the Downjoy
 * singleton on the UI thread and registers a logout listener; the other calls forward to it,
 * mostly behind a null check. A successful login becomes an SsjjFNUser whose ext holds a JSON of
 * Downjoy account fields plus the configured platform and game ids. Payment is a chain of three
 * asynchronous steps: fetch an order id, get a cp signature through Utils.getCpSign, then open the
 * Downjoy payment dialog. Role and server values from the log calls are cached in fields, and
 * role-data submission and payment reuse them.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterDownJoy extends SsjjFNAdapter {

    /**
     * Set in init from Downjoy.getInstance() and cleared in onDestroy. Every later use checks it
     * for null first, so after destroy or a failed init those calls do nothing.
     */
    private Downjoy downjoy;
    /**
     * Overwritten by init, login, logout, pay and showUserCenter. Lifecycle forwards, the exit
     * dialog, payment callbacks and role-data lookup all use whichever Activity was stored last.
     */
    private Activity mActivity;
    /**
     * Stays null until setUserListener runs; the login and logout callbacks check it before
     * notifying.
     */
    private SsjjFNUserListener mUserListener;
    /**
     * Rebuilt in each pay's onCompleted as the server order id, an underscore and the paying uid.
     */
    private String mFNSDKOrderId;

    /**
     * Filled by a successful Downjoy login or by a non-blank uid passed to logLoginFinish. It is
     * sent with the log events and used for the role-info lookup.
     */
    private String mUid;
    /**
     * Cached role and server data starts empty (level "1"). submitRoleInfo and pay replace empty
     * values with "1" or "001" before passing them to Downjoy.
     */
    private String mRoleId = "";
    private String mRoleName = "";
    private String mRoleLevel = "1";
    private String mServerId = "";
    private String mServerName = "";

    /**
     * Copies the Downjoy ids into the shared FNConfig, so the fnpid and fngid written into the
     * login ext come from FNConfigDownJoy.
     */
    FNAdapterDownJoy() {
        FNConfig.fn_gameId = FNConfigDownJoy.fn_gameId;
        FNConfig.fn_platformId = FNConfigDownJoy.fn_platformId;
        FNConfig.fn_platformTag = FNConfigDownJoy.fn_platformTag;
    }

    /**
     * Reports support only for the user center, logout and the platform exit dialog tags.
     */
    @Override
    public boolean isSurportFunc(String tag) {
        return isIn(tag, SsjjFNTag.FUNC_showUserCenter, SsjjFNTag.FUNC_logout,
                SsjjFNTag.FUNC_showPlatformExitDialog); // 显示平台退出框
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // Everything, including the init listener callback, runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().logAppOpen(activity);// SDK统计
                SsjjFNSplashManager.showSplash(activity);
                // 获取单例SDK对象实例
                downjoy = Downjoy.getInstance();
                // On failure downjoy stays null, so the later calls that go through it do nothing.
                if (downjoy == null) {
                    Log.e("", "fnsdk: onInitComplete fail! downjoy is null");
                    if (initListener != null) {
                        initListener.onFailed("fnsdk: onInitComplete fail! downjoy is null");
                    }
                    return;
                }
                // 当乐悬浮按钮
                downjoy.showDownjoyIconAfterLogined(FNConfigDownJoy.isShowFloatButton);
                downjoy.setInitLocation(FNConfigDownJoy.initLocation);
                // Registered once here. It reads mUserListener when a logout happens, so
                // setUserListener may be called before or after init.
                downjoy.setLogoutListener(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        Log.i("", "fnsdk: onLogoutSuccess");
                        if (mUserListener != null) {
                            mUserListener.onLogout();
                        }
                    }
                    @Override
                    public void onLogoutError(String error) {
                        if (mUserListener != null) {
                            mUserListener.onLogoutException(error);
                        }
                    }
                });
                // Success is reported only after the logout listener is in place.
                if(initListener != null) initListener.onSucceed();
            }
        });
    }

    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().logBeforeLogin();
                // Returns without any user-listener callback, so the game is not told that login
                // did not start.
                if (downjoy == null) {
                    Log.e("", "fnsdk: login fail! downjoy is null");
                    return;
                }
                // Code 2000 with a null LoginInfo matches no branch, and nothing is reported.
                downjoy.openLoginDialog(activity, new CallbackListener<LoginInfo>() {
                    @Override
                    public void callback(int code, LoginInfo info) {
                        // 2000 成功, 2001 失败, 2002 取消
                        if (2000 == code && info != null) {
                            String umid = info.getUmid();
                            String username = info.getUserName();
                            String nickname = info.getNickName();
                            String token = info.getToken();
                            String checkTokenUrl = info.getCheckTokenUrl();
                            // Each put failure is only printed, so ext may then lack the keys
                            // after the failing one.
                            JSONObject json = new JSONObject();
                            try {
                                json.put("mid", umid); // 当乐记录在 mid 中
                                json.put("username", username);
                                json.put("nickname", nickname);
                                json.put("token", token);
                                json.put("version", "4.6.0");
                                json.put("checktokenurl", checkTokenUrl);

                                json.put("fnpid", FNConfig.fn_platformId);
                                json.put("fngid", FNConfig.fn_gameId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            final SsjjFNUser user = new SsjjFNUser();
                            user.uid = umid;
                            user.name = username;
                            user.ext = json.toString();
                            // mUid is stored before the listener runs, so any log calls the
                            // listener makes already see this uid.
                            mUid = user.uid;
                            if (mUserListener != null) {
                                mUserListener.onLoginSucceed(user);
                            }
                        } else if (2001 == code) {
                            // For example, "Login fail, msg=<platform text>"; the suffix is added
                            // only when info is present.
                            String msg = "Login fail";
                            if (info != null) {
                                msg += ", msg=" + info.getMsg();
                            }
                            LogUtil.e(msg);
                            if (mUserListener != null) {
                                mUserListener.onLoginFailed(msg);
                            }
                        } else if (2002 == code) {
                            if (mUserListener != null) {
                                mUserListener.onLoginCancel();
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void logout(final Activity activity) {
        // The result arrives through the LogoutListener registered in init, not through this call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                if (downjoy != null)
                    downjoy.logout(mActivity);
            }
        });
    }

    @Override
    public void setUserListener(SsjjFNUserListener listener) {
        mUserListener = listener;
    }

    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                // For example, callbackInfo "abc", serverId "3" and uid "42" give
                // "c__abcs__3u__42". This string is sent only with the order request.
                String callbackInfo = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
                JSONObject json = new JSONObject();
                try {
                    json.put("callback", callbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The order request is asynchronous. Both outcomes switch back to the UI thread
                // through mActivity before touching the listener or the dialogs.
                SsjjFNLogManager.getInstance().getOrderId(productInfo, json.toString(), new SsjjFNOrderListener() {
                    @Override
                    public void onException(final SsjjFNException e) {
                        // An order failure is logged and ends the payment with onFailed.
                        Log.d("mFNSDKOrderId",e.getMessage());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onCompleted(final Bundle values) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: the server's "1001" and uid "42" give "1001_42".
                                // orderId is the text before the first underscore, so "1001".
                                mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;
                                final String orderId = mFNSDKOrderId.split("_")[0];
                                // Shadows the outer callbackInfo. With order "1001_42" and
                                // callbackInfo "abc" this gives "1001_42SSJJabc", which is signed
                                // and passed to Downjoy.
                                final String callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;
                                final float money;
                                // A null or non-numeric price ends the payment with onFailed
                                // before any signing.
                                try {
                                    money = Float.valueOf(productInfo.price);
                                } catch (Exception e) {
                                    LogUtil.e("金额格式不正确：" + productInfo.price);
                                    listener.onFailed("金额格式不正确：" + productInfo.price);
                                    return;
                                }

                                final String productId = productInfo.productId;
                                // For example, count "60" and name "Gold" give "60Gold". A name
                                // whose first non-space character is a digit, such as "100 Gems",
                                // is used alone.
                                String productName = productInfo.productCount + productInfo.productName;
                                final String productDesc = productInfo.productDesc;
                                if (isStartWithNum(productInfo.productName)) {
                                    productName = productInfo.productName;
                                }
                                final String productNameF = productName;

                                final String serverId = TextUtils.isEmpty(productInfo.serverId) ? "1" : productInfo.serverId;
                                // The server name is not on the product, so it comes from
                                // mServerName, which only logCreateRole and logEnterGame set.
                                final String serverName = TextUtils.isEmpty(mServerName) ? "001" : mServerName;
                                final String roleId = TextUtils.isEmpty(productInfo.roleId) ? "1" : productInfo.roleId;
                                final String roleName = TextUtils.isEmpty(productInfo.roleName) ? "001" : productInfo.roleName;

                                // money + "" turns the float into text, so price "6" is signed as
                                // "6.0". Flag 1 ends with onFailed; any other flag goes on with
                                // cpSign from params.
                                Utils.getCpSign(activity, productInfo.uid, orderId, roleId, money + "", callbackInfo, new SsjjFNListener() {
                                    @Override
                                    public void onCallback(int flag, String msg, SsjjFNParams params) {
                                        if(flag == 1){
                                            listener.onFailed(msg);
                                            return;
                                        }
                                        String cpSign = params.get("cpSign");
                                        LogUtil.i("cpSign=" + cpSign);

                                        startPlatformPay(money, productId, productNameF, productDesc, orderId, callbackInfo,
                                                serverId, serverName, roleId, roleName, cpSign, listener);
                                    }
                                });
                            }
                        });
                    }
                });
            }

        });
    }
    
    /**
     * Opens the Downjoy payment dialog on mActivity and maps its result codes to the pay listener.
     * Codes other than 2000, 2001 and 2002 produce no callback.
     */
    private void startPlatformPay(float money, String productId, String productName,
            String productDesc, String orderId, String callbackInfo, String serverId,
            String serverName, String roleId, String roleName, String cpSign,
            final SsjjFNPayListener listener) {
        if (downjoy == null)
            return;
        downjoy.openPaymentDialog(mActivity, money, productId, productName, productDesc, orderId,
                callbackInfo, serverId, serverName, roleId, roleName, cpSign,
                new CallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        // 2000 成功, 2002 取消, 2001 失败
                        if (2000 == code) {
                            if (listener != null) {
                                listener.onSucceed();
                            }
                        } else if (2002 == code) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        } else if (2001 == code) {
                            LogUtil.e("Pay fail, code=" + code + ", msg=" + msg);
                            if (listener != null) {
                                // Prefixing "" turns a null msg into the text "null" instead of
                                // passing null.
                                listener.onFailed("" + msg);
                            }
                        }
                    }
                });
    }

    /**
     * Unlike login and logout, this runs on the caller's thread.
     */
    @Override
    public void showUserCenter(Activity activity) {
        this.mActivity = activity;
        if (downjoy != null) {
            downjoy.openMemberCenterDialog(activity);
        }
    }

    /**
     * Without a Downjoy instance it shows a plain confirm dialog on mActivity whose buttons map to
     * onExit and onCancel. With an instance, Downjoy's own exit dialog is used, and codes other
     * than 2000 and 2002 give no callback.
     */
    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        if (downjoy == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("确定退出吗？");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onExit();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            builder.show();
        } else {
            downjoy.openExitDialog(mActivity, new CallbackListener<String>() {
                @Override
                public void callback(int code, String result) {
                    // 2000 退出, 2002 取消
                    if (2000 == code) {
                        listener.onExit();
                    } else if (2002 == code) {
                        listener.onCancel();
                    }
                }
            });
        }
    }

    //////////////////////////// SDK 其余项 ///////////////////////////////////////////

    @Override
    public void logLoginFinish(String uid) {
        // A null or blank uid keeps the earlier mUid, but that uid is still logged as given.
        if (uid != null && uid.trim().length() > 0) {
            this.mUid = uid;
        }
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }

    @Override
    public void logSelectServer(String level, String serverName, String serverId) {
        // The server name is not cached here, and no role data is sent to Downjoy.
        this.mRoleLevel = level;
        this.mServerId = serverId;
        SsjjFNLogManager.getInstance().logSelectServer(level, mUid, serverName, serverId);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        this.mRoleId = roleId;
        this.mRoleName = roleName;
        this.mServerId = serverId;
        this.mServerName = serverName;
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
        // Event type 2 is passed to Downjoy here; logEnterGame passes 1 and logRoleLevel passes 3.
        submitRoleInfo(2);
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        this.mRoleLevel = roleLevel;
        this.mServerId = serverId;
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
        submitRoleInfo(3);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId,
            String serverName) {
        this.mRoleId = roleId;
        this.mRoleName = roleName;
        this.mRoleLevel = roleLevel;
        this.mServerId = serverId;
        this.mServerName = serverName;

        // Unlike the other log calls, this only submits role data and sends no log-manager event.
        submitRoleInfo(1);
    }

    /**
     * The defaults are taken from the cached fields when the call starts. The lookup itself gets
     * the raw mServerId and mRoleId, which may still be empty.
     */
    private void submitRoleInfo(final int eventType) {
        final String zoneId = TextUtils.isEmpty(mServerId) ? "1" : mServerId;
        final String zoneName = TextUtils.isEmpty(mServerName) ? "001" : mServerName;
        final String roleId = TextUtils.isEmpty(mRoleId) ? "1" : mRoleId;
        final String roleName = TextUtils.isEmpty(mRoleName) ? "001" : mRoleName;
        final String roleLevel = TextUtils.isEmpty(mRoleLevel) ? "1" : mRoleLevel; // 游戏当前等级

        // Both timestamps are captured before the lookup, and they are used wherever a server
        // value is missing or the lookup fails.
        final long defaultCreationTime = System.currentTimeMillis();
        final long defaultLevelTime = System.currentTimeMillis();
        // 获取角色创建时间和最近升级时间，失败时使用当前时间
        RoleInfoSDK.getInstance().getRoleInfo(mActivity, mUid, mServerId, mRoleId, new RoleInfoSDK.RoleInfoListener() {
            @Override
            public void onSucceed(JSONObject json) {
                long creationTime = defaultCreationTime;
                long levelTime = defaultLevelTime;

                // Each key is parsed on its own. For example, if only "creation_time" is present,
                // the server creation time is sent with the call-start time as the level time.
                if (json != null) {
                    try {
                        creationTime = Long.parseLong(json.getString("creation_time"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        levelTime = Long.parseLong(json.getString("last_level_time"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.i("当乐提交数据前， creationTime: " + creationTime + ", levelTime: " + levelTime);

                // Checked again inside the callback, because onDestroy can clear downjoy while the
                // lookup is still running.
                if(downjoy != null) {
                    downjoy.submitGameRoleData(zoneId, zoneName, roleId, roleName, creationTime,
                            levelTime, roleLevel, eventType, new ResultListener() {
                                @Override
                                public void onResult(Object o) {
                                    LogUtil.i("submitResult: " + o);
                                }
                            });
                }

            }

            @Override
            public void onFailed(String msg) {
                LogUtil.i("当乐提交数据失败： " + msg);
                if(downjoy != null) {
                    // On lookup failure the data is still submitted, using the call-start time for
                    // both timestamps.
                    downjoy.submitGameRoleData(zoneId, zoneName, roleId, roleName, defaultCreationTime,
                            defaultLevelTime, roleLevel, eventType, new ResultListener() {
                                @Override
                                public void onResult(Object o) {
                                    LogUtil.i("submitResult: " + o);
                                }
                            });
                }

            }
        });

    }

    /**
     * 调用 listener.onCompleted() 告知sdk退出
     */
    @Override
    public void exit(SsjjFNExitListener listener) {
        // 告知sdk退出
        if (listener != null)
            listener.onCompleted();
    }

    /**
     * Trims before testing, so " 5x" counts as starting with a digit; null and "" return false.
     * "100 Gems" gives true, "Gold" gives false.
     */
    private static boolean isStartWithNum(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        char c = str.trim().charAt(0);
        return c >= '0' && c <= '9';
    }

    ////////////////////////// activity 生命周期函数 //////////////////////////////////////

    @Override
    public void onStart() {
        // The lifecycle forwards pass the stored mActivity, not an Activity of their own.
        if (downjoy != null)
            downjoy.onStart(mActivity);
    }

    @Override
    public void onRestart() {
        if (downjoy != null)
            downjoy.onRestart(mActivity);

    }

    @Override
    public void onResume() {
        if (downjoy != null)
            downjoy.resume(mActivity);
    }

    @Override
    public void onPause() {
        if (downjoy != null)
            downjoy.pause();

    }

    @Override
    public void onStop() {
        if (downjoy != null)
            downjoy.onStop(mActivity);

    }

    @Override
    public void onDestroy() {
        if (downjoy != null) {
            downjoy.destroy();
            downjoy = null; // 后续不再用downjoy。
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; then it goes to Downjoy with mActivity.
        super.onActivityResult(requestCode, resultCode, data);
        if (downjoy != null)
            downjoy.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (downjoy != null)
            downjoy.onNewIntent(mActivity, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
