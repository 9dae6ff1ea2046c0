/*
 * Robolectric tests of the first-launch terms gate: the instrumentation builds FNPolicyActivity in
 * place of MainActivity until an agreement flag is stored in shared preferences. Agreeing must
 * show all three protocol addresses, store the flag, start MainActivity and end the swap; refusing
 * must finish the activity, store nothing and keep the swap.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import com.evdetec.union.dn.MainActivity;
import com.lanvelor.fnsdk.FNTestBase;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;
import com.lanvelor.fnsdk.tool.fnpopweb.FNToolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FNPolicyActivityTest extends FNTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates, without starting it, whatever the instrumentation builds for MainActivity's class
     * name, so the returned type shows whether the terms activity is being swapped in.
     */
    private Activity newLaunchActivity() throws Exception {
        return ActivityThread.currentActivityThread().getInstrumentation()
                .newActivity(getClass().getClassLoader(), MainActivity.class.getName(), new Intent());
    }

    /**
     * Gives false when the flag was never written, so a fresh run counts as not agreed.
     */
    private boolean agreed() {
        return SharePrefUtils.getBooleanParam(app, HookUtil.SP_NAME, HookUtil.KEY_HAS_SHOW, false);
    }

    @Test
    public void firstLaunchShowsTheTermsAndAgreeOpensTheGame() throws Exception {
        assertTrue(newLaunchActivity() instanceof FNPolicyActivity);
        // These are set before setup because the dialog text is built then; secretProtocol keeps
        // its configured value.
        FNToolConfig.userProtocol = "http://api.example/sdk/api/user_agreement_v2.php";
        FNToolConfig.keFuProtocol = "http://api.example/sdk/api/kefu.php";
        Robolectric.buildActivity(FNPolicyActivity.class).setup();
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg.contains(FNToolConfig.userProtocol) && msg.contains(FNToolConfig.secretProtocol)
                && msg.contains(FNToolConfig.keFuProtocol));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(agreed());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(newLaunchActivity() instanceof MainActivity);
    }

    @Test
    public void refuseFinishesAndTheTermsComeAgain() throws Exception {
        Activity policy = Robolectric.buildActivity(FNPolicyActivity.class).setup().get();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(policy.isFinishing());
        assertFalse(agreed());
        assertTrue(newLaunchActivity() instanceof FNPolicyActivity);
    }
}
