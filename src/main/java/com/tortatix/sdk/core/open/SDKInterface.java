/*
 * Declares the callbacks the game supplies: ResultCallBack receives each init, login, logout and
 * payment outcome from SDKBase's protected result methods, and CompleteCallBack goes to the
 * lifecycle methods.
 */
package com.tortatix.sdk.core.open;

/** What the game implements to hear from the SDK. */
public interface SDKInterface {

    interface CompleteCallBack {
        void onComplete();
    }

    interface ResultCallBack {
        void initSucceed(String desc);
        void initFailed(String desc);
        void loginSucceed(String userInfo);
        void loginFailed(String desc);
        void loginCancelled();
        void logoutSucceed();
        void paySucceed(String desc);
        void payOrdered(String desc);
        void payFailed(String desc);
        void payCancelled(String desc);
    }
}
