/*
 * Shows a dialog that cannot be dismissed, listing FNToolConfig's user protocol and privacy
 * policy, plus the service terms when they are set. Agreeing stores the accepted flag under
 * HookUtil's preference names, starts the app's launch intent and finishes this activity; refusing
 * only finishes it. Once the flag is stored, HookUtil's instrumentation stops substituting this
 * activity, so the relaunch creates the real launch activity.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.util.SharePrefUtils;
import com.lanvelor.fnsdk.tool.fnpopweb.FNToolConfig;

/**
 * Shown instead of the launch activity until the user agrees to the privacy terms.
 */
public class FNPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        String msg = "请阅读并同意以下条款后开始游戏：\n用户协议：" + FNToolConfig.userProtocol
                + "\n隐私政策：" + FNToolConfig.secretProtocol;
        // The service terms line is added only for a non-empty value; the other two lines always
        // appear.
        if (!TextUtils.isEmpty(FNToolConfig.keFuProtocol)) {
            msg += "\n客服条款：" + FNToolConfig.keFuProtocol;
        }
        // setCancelable(false) stops back presses and outside touches from dismissing the dialog,
        // so the user must pick a button.
        new AlertDialog.Builder(this).setTitle("用户协议与隐私政策").setMessage(msg).setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the relaunch; without it, HookUtil would
                        // substitute this activity again.
                        SharePrefUtils.setBooleanParam(FNPolicyActivity.this, HookUtil.SP_NAME, HookUtil.KEY_HAS_SHOW, true);
                        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                        finish();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing stores nothing, so the next launch shows the dialog again.
                        finish();
                    }
                }).show();
    }
}
