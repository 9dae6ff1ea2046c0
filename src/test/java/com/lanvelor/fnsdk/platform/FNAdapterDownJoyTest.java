/*
 * Exercises FNAdapterDownJoy against the Downjoy class and a live FNServer. The tests cover init
 * and the splash, the login dialog's three outcomes, logout, the user center, the exit dialog,
 * capability tags and lifecycle forwarding. They also cover signed payment and role data built
 * from times the server recorded. Each test starts with a new activity and adapter whose listeners
 * are the shared Recorder, so calls always begins with init's onSucceed. Steps that go through the
 * network use await until calls or lastRoleData changes.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.downjoy.Downjoy;
import com.lanvelor.fnsdk.FNTestBase;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterDownJoyTest extends FNTestBase {

    /**
     * Downjoy.getInstance() is shared across tests, so initAdapter resets lastRoleData before each
     * one.
     */
    private final Downjoy downjoy = Downjoy.getInstance();
    private Activity activity;
    private SsjjFNAdapter adapter;

    @Before
    public void initAdapter() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = FNAdapterFactory.create();
        // The user listener is set before init, as MainActivity does.
        adapter.setUserListener(recorder);
        adapter.init(activity, recorder);
        // Cleared after init so the role-data tests wait for a value that only their own calls can
        // produce.
        downjoy.lastRoleData = null;
    }

    /**
     * Types the name into the login dialog's EditText and confirms; a blank name such as " " leads
     * to onLoginFailed.
     */
    private void login(String name) {
        adapter.login(activity);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * productId, productDesc, roleId and roleName stay null; only these six fields are set.
     */
    private static SsjjFNProduct product(String uid, String price) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.uid = uid;
        product.price = price;
        product.productCount = "60";
        product.productName = "Gold";
        product.callbackInfo = "abc";
        product.serverId = "3";
        return product;
    }

    @Test
    public void initSucceedsAndShowsTheSplashForItsTime() {
        // No await is needed here: init has already answered, and only onSucceed is recorded when
        // the test body starts.
        assertEquals(List.of("onSucceed"), calls);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is the last view added to the content frame.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertTrue(splash instanceof ImageView);
        // Advancing the looper by exactly SPLASH_MILLIS runs the delayed removal, which detaches
        // the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SsjjFNSplashManager.SPLASH_MILLIS));
        assertNull(splash.getParent());
    }

    @Test
    public void loginAnswersEachDialogOutcome() throws Exception {
        login("alice");
        // Index 0 is init's onSucceed, so the first login result is at index 1.
        assertEquals("onLoginSucceed " + user.uid, calls.get(1));
        JSONObject ext = new JSONObject(user.ext);
        // ext is a JSON string in which mid is the uid and username is the typed name, alongside
        // the version, the check-token url and the FN ids.
        assertEquals(List.of(user.uid, "alice", "4.6.0", Downjoy.checkTokenUrl, "8", FNConfigDownJoy.fn_gameId),
                List.of(ext.get("mid"), ext.get("username"), ext.get("version"), ext.get("checktokenurl"),
                        ext.get("fnpid"), ext.get("fngid")));
        assertTrue(ext.has("nickname") && ext.has("token"));
        // A blank name fails, then pressing negative on the next dialog reports onLoginCancel; the
        // two appear in that order at indexes 2 and 3.
        login(" ");
        adapter.login(activity);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("onLoginFailed Login fail, msg=user name is empty", "onLoginCancel"), calls.subList(2, 4));
    }

    @Test
    public void logoutReportsThroughTheListenerSetInInit() {
        login("bob");
        // The first logout succeeds and the second, made while logged out, gives
        // onLogoutException. After onDestroy a third logout records nothing, as the expected list
        // shows.
        adapter.logout(activity);
        adapter.logout(activity);
        adapter.onDestroy();
        adapter.logout(activity);
        assertEquals(List.of("onLogout", "onLogoutException not logged in"), calls.subList(2, calls.size()));
    }

    @Test
    public void userCenterOpensTheMemberCenter() {
        login("carol");
        adapter.showUserCenter(activity);
        // The member center dialog shows the logged-in name.
        assertEquals("user: carol", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void exitDialogAnswersAndFallsBackToTheLocalOneAfterDestroy() {
        // Positive on the first dialog gives onExit and negative on the second gives onCancel.
        // After onDestroy the adapter shows its own fallback dialog, and its positive button still
        // gives onExit.
        adapter.showPlatformExitDialog(recorder);
        click(AlertDialog.BUTTON_POSITIVE);
        adapter.showPlatformExitDialog(recorder);
        click(AlertDialog.BUTTON_NEGATIVE);
        adapter.onDestroy();
        adapter.showPlatformExitDialog(recorder);
        // click returns the dialog it pressed, so the fallback dialog's message can be checked.
        assertEquals("确定退出吗？", shadowOf(click(AlertDialog.BUTTON_POSITIVE)).getMessage().toString());
        assertEquals(List.of("onSucceed", "onExit", "onCancel", "onExit"), calls);
    }

    @Test
    public void exitCompletes() {
        adapter.exit(recorder);
        // exit shows no dialog and reports onCompleted before returning.
        assertEquals(List.of("onSucceed", "onCompleted"), calls);
    }

    @Test
    public void supportsUserCenterLogoutAndExitDialogOnly() {
        assertTrue(adapter.isSurportFunc(SsjjFNTag.FUNC_showUserCenter) && adapter.isSurportFunc(SsjjFNTag.FUNC_logout)
                && adapter.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog));
        // Any tag outside the three, such as "pay", is unsupported.
        assertFalse(adapter.isSurportFunc("pay"));
    }

    @Test
    public void lifecycleCallsReachDownjoy() {
        adapter.onStart();
        adapter.onPause();
        // Downjoy logs each lifecycle call under its TAG; onPause is logged as "pause".
        assertTrue(ShadowLog.getLogsForTag(Downjoy.TAG).stream().map(log -> log.msg).collect(Collectors.toList())
                .containsAll(List.of("onStart", "pause")));
    }

    @Test
    public void payIsSignedByTheServerAndAnswersUnpaidUnlessPaid() throws Exception {
        adapter.pay(activity, product("42", "6"), recorder);
        // pay asks the server for an order id and a signature before calling Downjoy, so the test
        // waits for the second callback.
        await(() -> calls.size() > 1);
        // lastPayment holds the arguments of the latest Downjoy payment, and the indexes below
        // pick fields out of it.
        Object[] payment = downjoy.lastPayment;
        String orderId = (String) payment[4];
        // Order ids from the server are all digits.
        assertTrue(orderId.matches("\\d+"));
        // Traced: price "6" becomes 6.0f, and index 2 is productCount followed by productName,
        // "60" + "Gold". Index 5 is orderId, "_", uid, "SSJJ" and callbackInfo joined, for example
        // "123_42SSJJabc".
        assertEquals(List.of(6.0f, "60Gold", orderId + "_42SSJJabc"), List.of(payment[0], payment[2], payment[5]));
        // Index 10 is a 32-character lowercase hex signature.
        assertTrue(((String) payment[10]).matches("[0-9a-f]{32}"));
        // With the default pay code the first payment reports onFailed "not paid". After
        // setNextPayCode(2000), the second payment reports onSucceed, as the final list shows.
        Downjoy.setNextPayCode(2000);
        adapter.pay(activity, product("42", "6"), recorder);
        await(() -> calls.size() > 2);
        // Each pay gets a fresh order id from the server.
        assertNotEquals(orderId, downjoy.lastPayment[4]);
        assertEquals(List.of("onSucceed", "onFailed not paid", "onSucceed"), calls);
    }

    @Test
    public void payFailsOnABadPriceOrAFailedSignature() throws Exception {
        // A non-numeric price fails with a message that names the price.
        adapter.pay(activity, product("42", "abc"), recorder);
        await(() -> calls.size() > 1);
        // A null uid makes the signature step fail, and the server's message is reported after
        // "sign failed: ".
        adapter.pay(activity, product(null, "6"), recorder);
        await(() -> calls.size() > 2);
        assertEquals(List.of("onSucceed", "onFailed 金额格式不正确：abc",
                "onFailed sign failed: uid and orderId are required"), calls);
    }

    @Test
    public void payWithTheServerDownFails() throws Exception {
        // With the server stopped, the connection error text, which starts with a java.net
        // exception name, becomes the onFailed message.
        server.stop();
        adapter.pay(activity, product("42", "6"), recorder);
        await(() -> calls.size() > 1);
        assertTrue(calls.get(1).startsWith("onFailed java.net."));
    }

    @Test
    public void roleDataCarriesTheTimesTheServerRecorded() throws Exception {
        // logLoginFinish sets the uid used for role lookups; the server keys its records as
        // "uid/serverId", here "u1/3".
        adapter.logLoginFinish("u1");
        adapter.logCreateRole("r1", "Hero", "3", "S3");
        await(() -> downjoy.lastRoleData != null);
        Long created = Long.valueOf(server.roles.get("u1/3").get("creation_time"));
        // Index 4 is the creation_time the server recorded; the last entry is 2 after create role,
        // 3 after a level change and 1 after enter game.
        assertEquals(List.of(created, 2), List.of(downjoy.lastRoleData[4], downjoy.lastRoleData[7]));
        downjoy.lastRoleData = null;
        adapter.logRoleLevel("5", "3");
        await(() -> downjoy.lastRoleData != null);
        Long levelled = Long.valueOf(server.roles.get("u1/3").get("last_level_time"));
        // Full role data: serverId, serverName, roleId, roleName, creation time, level time,
        // level, then 3. The server name and role come from the earlier create role call, because
        // logRoleLevel passes only the level and the server id.
        assertEquals(Arrays.asList("3", "S3", "r1", "Hero", created, levelled, "5", 3),
                Arrays.asList(downjoy.lastRoleData));
    }

    @Test
    public void aRecordedLevelTimeIsUsedWithoutACreationTime() throws Exception {
        adapter.logLoginFinish("u2");
        // No create role ran, yet the level time the server recorded still appears at index 5.
        adapter.logRoleLevel("4", "5");
        await(() -> downjoy.lastRoleData != null);
        assertEquals(Long.valueOf(server.roles.get("u2/5").get("last_level_time")), downjoy.lastRoleData[5]);
    }

    @Test
    public void enterGameOnARoleTheServerNeverSawSubmitsTheCurrentTime() throws Exception {
        // Times are in milliseconds; a role the server has never seen gets times no earlier than
        // the call.
        long before = System.currentTimeMillis();
        adapter.logEnterGame("r9", "Nine", "7", "9", "S9");
        await(() -> downjoy.lastRoleData != null);
        assertTrue((Long) downjoy.lastRoleData[4] >= before && (Long) downjoy.lastRoleData[5] >= before);
        assertEquals(1, downjoy.lastRoleData[7]);
    }
}
