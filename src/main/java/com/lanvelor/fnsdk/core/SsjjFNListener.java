/*
 * Generic callback with a flag, a message and string params; Utils.getCpSign answers through it
 * with flag 0 or 1.
 */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {

    void onCallback(int flag, String msg, SsjjFNParams params);
}
