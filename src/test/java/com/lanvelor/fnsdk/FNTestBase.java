/*
 * Each test gets a new FNServer whose url becomes FNConfig.fn_serverUrl, so every FNHttpUtils
 * request in the test reaches it, and the server is stopped afterward. Recorder implements every
 * FN listener interface, appending each callback's name and message to calls and keeping the last
 * logged-in user. await and click drive Robolectric's main looper, so callbacks that FNHttpUtils
 * posts to the UI thread actually run.
 */
package com.lanvelor.fnsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.*;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.server.FNServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Starts the FN server stand-in on loopback and records every FN listener callback. */
public abstract class FNTestBase {

    protected FNServer server;
    /**
     * CopyOnWriteArrayList, because callbacks append from the test thread and also from
     * FNHttpUtils' worker when no activity is passed.
     */
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected SsjjFNUser user;
    protected final Recorder recorder = new Recorder();

    @Before
    public void startServer() throws Exception {
        // A new server for each test; its url() replaces fn_serverUrl, which stays changed after
        // the test because FNConfig is static.
        server = new FNServer(0);
        FNConfig.fn_serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep give the five-second limit. On timeout it returns without
        // error and leaves the next assertion to report it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs whatever the worker posted to the UI thread, such as FNHttpUtils
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idles after the click so its effects have run before the test checks them; the dialog is
        // returned so its message can still be read.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * One object acts as every listener, so callbacks that share a name, such as onSucceed from
     * init and from pay, record the same text.
     */
    protected class Recorder implements SsjjFNInitListener, SsjjFNUserListener, SsjjFNPayListener,
            SsjjFNExitDialogListener, SsjjFNExitListener {
        public void onSucceed() { calls.add("onSucceed"); }
        public void onFailed(String msg) { calls.add("onFailed " + msg); }
        public void onCancel() { calls.add("onCancel"); }
        public void onLoginSucceed(SsjjFNUser u) { user = u; calls.add("onLoginSucceed " + u.uid); }
        public void onLoginFailed(String msg) { calls.add("onLoginFailed " + msg); }
        public void onLoginCancel() { calls.add("onLoginCancel"); }
        public void onLogout() { calls.add("onLogout"); }
        public void onLogoutException(String msg) { calls.add("onLogoutException " + msg); }
        public void onExit() { calls.add("onExit"); }
        public void onCompleted() { calls.add("onCompleted"); }
    }
}
