/*
 * Each call returns a new FNAdapterDownJoy, so every caller gets its own separate adapter.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;

/**
 * Creates this channel's adapter, whose constructor is package-private.
 */
public class FNAdapterFactory {

    public static SsjjFNAdapter create() {
        return new FNAdapterDownJoy();
    }
}
