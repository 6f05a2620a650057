package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for the channel's analytics: keeps the last lifecycle call it got. */
public class ActivityAnalytics {

    public static String lastCall;
    public ActivityAnalytics(Activity activity) {}
    public void onResume() { lastCall = "onResume"; }
    public void onPause() { lastCall = "onPause"; }
}
