/*
 * Drives every SsjjFNAdapter call from a button and appends each callback's outcome to an
 * on-screen trace list. onCreate builds the trace list and gets the channel adapter from
 * FNAdapterFactory. It then registers the user listener, calls init and adds one button per label.
 * onClick dispatches on the pressed button's text. The uid of the latest login is kept for pay and
 * cleared on logout. Every lifecycle, result and new-intent callback goes to the adapter after the
 * superclass call, so the adapter sees the same lifecycle as the activity.
 */
package com.evdetec.union.dn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNAdapterFactory;

/**
 * The launch activity: a button per SDK call and a trace of every callback.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Created in onCreate and shared by onClick, exit and every lifecycle forward.
     */
    private SsjjFNAdapter adapter;
    /**
     * Backs the ListView: each callback appends one line and the Clear button empties it, so the
     * list shows callbacks since the last clear.
     */
    private ArrayAdapter<String> trace;
    /**
     * Uid of the current login, copied into every pay request's product. It is null until a login
     * succeeds and becomes null again on logout.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fnsdk_demo_activity_main_v2);
        // Each trace line is inflated from the item layout, and its text goes into the
        // fn_trace_tv_msg TextView.
        trace = new ArrayAdapter<>(this, R.layout.fnsdk_demo_trace_list_item, R.id.fn_trace_tv_msg);
        ((ListView) findViewById(R.id.fn_list)).setAdapter(trace);
        // Clear is a layout button with its own id, but onClick matches it by its text "Clear", so
        // that label in the layout must stay exactly the same.
        findViewById(R.id.fn_btn_clear).setOnClickListener(this);

        adapter = FNAdapterFactory.create();
        // Set before init and login, because the adapter reports login and logout outcomes only
        // through this listener.
        adapter.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                // Kept so that later Pay presses can fill product.uid.
                uid = user.uid;
                trace.add("onLoginSucceed uid=" + user.uid + " name=" + user.name);
                // Reports the finished login back to the adapter with the same uid that the trace
                // shows.
                adapter.logLoginFinish(user.uid);
            }

            @Override
            public void onLoginFailed(String msg) {
                trace.add("onLoginFailed " + msg);
            }

            @Override
            public void onLoginCancel() {
                trace.add("onLoginCancel");
            }

            @Override
            public void onLogout() {
                // Cleared so that a later Pay sends a product with a null uid instead of the
                // previous account's uid.
                uid = null;
                trace.add("onLogout");
            }

            @Override
            public void onLogoutException(String msg) {
                trace.add("onLogoutException " + msg);
            }
        });
        adapter.init(this, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                trace.add("init onSucceed");
            }

            @Override
            public void onFailed(String msg) {
                trace.add("init onFailed " + msg);
            }
        });

        String[] labels = {"Login", "Logout", "Pay", "User center", "Select server", "Create role", "Enter game",
                "Level up", "Exit"};
        LinearLayout buttons = findViewById(R.id.fn_layout_custom);
        for (String label : labels) {
            // User center gets a button only when the adapter reports FUNC_showUserCenter; every
            // other label always gets one.
            if (!label.equals("User center") || adapter.isSurportFunc(SsjjFNTag.FUNC_showUserCenter)) {
                Button button = new Button(this);
                button.setText(label);
                // All buttons share this one listener, and onClick tells them apart by their text.
                button.setOnClickListener(this);
                buttons.addView(button);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the visible text, so each case label must match the labels array and the
        // layout's Clear button exactly. A text that matches no case does nothing.
        switch (((Button) v).getText().toString()) {
            case "Clear":
                trace.clear();
                break;
            case "Login":
                adapter.login(this);
                break;
            case "Logout":
                adapter.logout(this);
                break;
            case "Pay":
                SsjjFNProduct product = new SsjjFNProduct();
                // Null until a login succeeds, so paying before login sends no uid.
                product.uid = uid;
                // Every product field is a string, including the price.
                product.price = "6";
                product.productId = "gold60";
                product.productName = "Gold";
                product.productCount = "60";
                product.productDesc = "60 Gold";
                product.callbackInfo = "demo";
                product.serverId = "1";
                product.roleId = "r1";
                product.roleName = "Hero";
                adapter.pay(this, product, new SsjjFNPayListener() {
                    @Override
                    public void onSucceed() {
                        trace.add("pay onSucceed");
                    }

                    @Override
                    public void onCancel() {
                        trace.add("pay onCancel");
                    }

                    @Override
                    public void onFailed(String msg) {
                        trace.add("pay onFailed " + msg);
                    }
                });
                break;
            case "User center":
                adapter.showUserCenter(this);
                break;
            case "Select server":
                // Fixed sample values: level "1", server name "S1", server id "1". The argument
                // order differs between the log methods, so follow SsjjFNAdapter's parameter
                // lists.
                adapter.logSelectServer("1", "S1", "1");
                break;
            case "Create role":
                adapter.logCreateRole("r1", "Hero", "1", "S1");
                break;
            case "Enter game":
                adapter.logEnterGame("r1", "Hero", "1", "1", "S1");
                break;
            case "Level up":
                // Role level 2 on server "1".
                adapter.logRoleLevel("2", "1");
                break;
            case "Exit":
                // Without a platform exit dialog, the adapter's exit runs at once. With one, exit
                // runs only after the dialog's onExit, and onCancel leaves the activity open.
                if (!adapter.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
                    exit();
                    break;
                }
                adapter.showPlatformExitDialog(new SsjjFNExitDialogListener() {
                    @Override
                    public void onExit() {
                        trace.add("exit dialog onExit");
                        exit();
                    }

                    @Override
                    public void onCancel() {
                        trace.add("exit dialog onCancel");
                    }
                });
                break;
        }
    }

    /**
     * The activity finishes only when the adapter calls onCompleted. The trace line is added
     * first, and the activity stays open if onCompleted never comes.
     */
    private void exit() {
        adapter.exit(new SsjjFNExitListener() {
            @Override
            public void onCompleted() {
                trace.add("exit onCompleted");
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward comes after the superclass call, so the adapter acts on an
        // activity that has already moved to that state.
        adapter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the adapter can read results of activities it started; the base adapter
        // only logs the codes.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.onSaveInstanceState(outState);
    }
}

