/*
 * Puts the app's launch activity behind the privacy terms by replacing the process's
 * Instrumentation through reflection on ActivityThread. The wrapper reads the stored flag every
 * time an activity is created and swaps in the class name of FNPolicyActivity. Everything else
 * passes to the original instrumentation. The hook works only if it is installed before the launch
 * activity is created, and the flag that FNPolicyActivity stores switches the substitution off.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;

import java.lang.reflect.Field;

public class HookUtil {

    /**
     * The SharedPreferences file and key that FNPolicyActivity writes and the wrapper reads.
     */
    public static final String SP_NAME = "fn_sp_permission";
    public static final String KEY_HAS_SHOW = "fn_has_show_per_dialog";

    /**
     * Wraps ActivityThread's Instrumentation so that, while the privacy terms have not been accepted,
     * creating the launch activity creates FNPolicyActivity instead.
     */
    public static void hookLaunchActivity(final Context context) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // A package without a launcher activity has nothing to gate, so no hook is installed.
            if (launch == null) {
                LogUtil.e("fnsdk: hookLaunchActivity: no launch activity");
                return;
            }
            // Captured once; only this class name is substituted, and all other activities are
            // created as requested.
            final String launchClass = launch.getComponent().getClassName();
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver;
            // setAccessible then lets the non-public field be read and replaced.
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field field = threadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // The original instrumentation is kept and called from the wrapper, so activity
            // creation still goes through it.
            final Instrumentation base = (Instrumentation) field.get(thread);
            field.set(thread, new Instrumentation() {
                @Override
                public Activity newActivity(ClassLoader cl, String className, Intent intent)
                        throws InstantiationException, IllegalAccessException, ClassNotFoundException {
                    // The flag is read on every creation, so accepting the terms takes effect
                    // immediately without installing the hook again.
                    if (className.equals(launchClass)
                            && !SharePrefUtils.getBooleanParam(context, SP_NAME, KEY_HAS_SHOW, false)) {
                        className = FNPolicyActivity.class.getName();
                    }
                    // Only the class name changes; the class loader and the original intent are
                    // passed on unchanged.
                    return base.newActivity(cl, className, intent);
                }

                // Only newActivity and finish are forwarded to the original; every other
                // Instrumentation call uses the base class's own implementation.
                @Override
                public void finish(int resultCode, Bundle results) {
                    base.finish(resultCode, results);
                }
            });
        } catch (Exception e) {
            // Any reflection failure is logged, and the app then starts without the gate.
            LogUtil.e("fnsdk: hookLaunchActivity failed: " + e);
        }
    }
}
