/*
 * Runs MainActivity from its launch intent through init, a dialog login, clearing the trace, and
 * exit, checking the trace list at each step. Button presses go through press, which finds buttons
 * by their text, and dialog answers go through FNTestBase.click.
 */
package com.evdetec.union.dn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.*;

import com.lanvelor.fnsdk.FNTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: also how the app is run here (README), with the FN server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends FNTestBase {

    /**
     * Clicks every custom button whose text equals the given text; if no button matches, nothing
     * is clicked and nothing is reported.
     */
    private static void press(MainActivity activity, String text) {
        ViewGroup buttons = activity.findViewById(R.id.fn_layout_custom);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (text.contentEquals(button.getText())) {
                button.performClick();
            }
        }
    }

    @Test
    public void startInitsThenLogsInAndExits() {
        // setup() runs onCreate through onResume, so init has reported by the time the first trace
        // item is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.evdetec.union.dn")).setup().get();
        ListAdapter trace = ((ListView) activity.findViewById(R.id.fn_list)).getAdapter();
        assertEquals("init onSucceed", trace.getItem(0));
        press(activity, "Login");
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("dave");
        click(AlertDialog.BUTTON_POSITIVE);
        // The uid is generated, so only its word characters are checked, while the name must match
        // the typed text exactly.
        assertTrue(trace.getItem(1).toString().matches("onLoginSucceed uid=\\w+ name=dave"));
        activity.findViewById(R.id.fn_btn_clear).performClick();
        assertEquals(0, trace.getCount());
        press(activity, "Exit");
        click(AlertDialog.BUTTON_POSITIVE);
        // onCompleted is the last trace line, added just before the activity finishes; the exit
        // dialog's own line comes before it.
        assertEquals("exit onCompleted", trace.getItem(trace.getCount() - 1));
        assertTrue(activity.isFinishing());
    }
}
