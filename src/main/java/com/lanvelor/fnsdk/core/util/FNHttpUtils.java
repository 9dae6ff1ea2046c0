/*
 * Each request runs on one shared worker thread. The form body always starts with gameId and
 * platformId from FNConfig, followed by the caller's non-null pairs. The reply body is parsed as
 * JSON and judged by its code field. Any exception or non-zero code becomes an error string that
 * is logged. The callback, if given, receives either the JSON or the error, and is posted to the
 * activity's UI thread or run directly on the worker.
 */
package com.lanvelor.fnsdk.core.util;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the FN server at FNConfig.fn_serverUrl: one form-encoded POST to fn_serverUrl/action per
 * call, every call in order on one worker thread. The server answers JSON, "code" 0 on success, else
 * an error in "msg".
 */
public class FNHttpUtils {

    public interface Callback {
        /**
         * Called with the answer, or with json null and the error.
         */
        void onResult(JSONObject json, String error);
    }

    /**
     * With one thread, requests never overlap and run in submission order. A slow request, up to 5
     * s to connect plus 5 s to read, holds up every request queued behind it.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * keyValues are the request fields as key, value, key, value...; a null value is left out. The
     * callback runs on uiActivity's UI thread, or on the worker thread when uiActivity is null.
     */
    public static void post(final String action, final Activity uiActivity, final Callback callback,
            final String... keyValues) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String error;
                try {
                    // FNConfig values are read on the worker when the request runs, not when post
                    // is called. A null gameId or platformId makes encode throw, and the request
                    // then fails through the catch.
                    StringBuilder body = new StringBuilder("gameId=" + URLEncoder.encode(FNConfig.fn_gameId, "UTF-8")
                            + "&platformId=" + URLEncoder.encode(FNConfig.fn_platformId, "UTF-8"));
                    // The i + 1 < length test skips a trailing key that has no value. Example:
                    // ("a","1","b",null,"c") appends only "&a=1", because b's value is null and c
                    // has no value. Keys are appended unencoded; values are encoded.
                    for (int i = 0; i + 1 < keyValues.length; i += 2) {
                        if (keyValues[i + 1] != null) {
                            body.append('&').append(keyValues[i]).append('=')
                                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
                        }
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(FNConfig.fn_serverUrl + "/" + action).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // setDoOutput makes HttpURLConnection send the body as a POST.
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // The \A delimiter makes next() return the whole stream as one token. A status
                    // of 400 or more makes getInputStream throw, and an empty body makes next()
                    // throw; the catch turns both into the error.
                    json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    // A missing code counts as 1, so a reply without a code is an error; a missing
                    // msg gives "server error".
                    error = json.optInt("code", 1) == 0 ? null : json.optString("msg", "server error");
                } catch (Exception e) {
                    // Every failure becomes e.toString(), which starts with the exception's class
                    // name, for example a java.net one when the server cannot be reached.
                    error = e.toString();
                }
                if (error != null) {
                    LogUtil.e("fnsdk: " + action + " failed: " + error);
                }
                // With no callback, the logged failure is the only trace of the request.
                if (callback == null) {
                    return;
                }
                // The callback gets exactly one of the two: json with a null error, or null json
                // with the error, even when a failed reply had a body.
                final JSONObject answer = error == null ? json : null;
                final String answerError = error;
                Runnable reply = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answer, answerError);
                    }
                };
                // Posting to the activity's UI thread lets the callback touch views. With a null
                // activity the callback runs on the worker and must not touch them.
                if (uiActivity != null) {
                    uiActivity.runOnUiThread(reply);
                } else {
                    reply.run();
                }
            }
        });
    }
}
