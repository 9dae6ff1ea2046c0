package com.lanvelor.fnsdk.tool.privacy_policy;

import android.content.Context;

import com.downjoy.DownjoyApplication;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;

public class FNApplication extends DownjoyApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // Attach the base context before hooking.
        super.attachBaseContext(base);
        // Hook the launch activity until the permission dialog has been shown once
        boolean hasShow = SharePrefUtils.getBooleanParam(base, "fn_sp_permission", "fn_has_show_per_dialog", false);
        // A missing preference reads as false, so fresh installs are hooked.
        if (!hasShow)
            HookUtil.hookLaunchActivity(base);
    }
}
