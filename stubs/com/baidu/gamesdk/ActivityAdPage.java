package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for the channel's ad page: keeps the last lifecycle call it got. */
public class ActivityAdPage {

    public interface Listener {
        void onClose();
    }

    public static String lastCall;
    public ActivityAdPage(Activity activity, Listener listener) {}
    public void onResume() { lastCall = "onResume"; }
    public void onPause() { lastCall = "onPause"; }
    public void onStop() { lastCall = "onStop"; }
    public void onDestroy() { lastCall = "onDestroy"; }
}
