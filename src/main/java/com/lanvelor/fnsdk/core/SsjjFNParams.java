package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * String parameters handed to an SsjjFNListener.
 */
public class SsjjFNParams extends HashMap<String, String> {
}
