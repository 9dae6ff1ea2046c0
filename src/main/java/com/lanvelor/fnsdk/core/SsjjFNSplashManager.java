/*
 * Shows a full-screen splash image over an activity's content for a fixed time, then removes it.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdetec.union.dn.R;

public class SsjjFNSplashManager {

    /**
     * How long the splash stays, in milliseconds; the tests idle the main looper for exactly this
     * long.
     */
    public static final long SPLASH_MILLIS = 2000;

    /**
     * Lays the splash picture over the whole activity and takes it away after SPLASH_MILLIS.
     */
    public static void showSplash(Activity activity) {
        final ImageView splash = new ImageView(activity);
        splash.setImageResource(R.drawable.dcn_sdk_splash);
        // FIT_XY stretches the image to fill the screen whatever its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // postDelayed runs the removal on the UI thread once SPLASH_MILLIS has passed.
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
        }, SPLASH_MILLIS);
    }
}
