/*
 * Application start-up: clears FeedbackUtils' cache, then configures and starts Flurry analytics
 * with crash capture, background-session metrics and all performance metrics, and with its logging
 * turned off.
 */
package com.ixrerix.ui;

import android.app.Application;

import app.image.FeedbackUtils;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FeedbackUtils.getInstance().clearCache(getApplicationContext());
        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
    }
}
