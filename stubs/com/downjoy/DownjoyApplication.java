// Stand-in for the Downjoy SDK (sign-in and billing service), which is not available here.
// The SDK's Application; the stand-in needs no set-up of its own.
package com.downjoy;

import android.app.Application;

public class DownjoyApplication extends Application {
}
