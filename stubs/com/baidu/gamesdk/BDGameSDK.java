package com.baidu.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.platformsdk.PayOrderInfo;

/** Stand-in for the channel's sign-in, billing and ad SDK: answers as its fields say (tests set them). */
public final class BDGameSDK {

    public static int loginResult;
    public static String accountUid = "10001";
    public static String accountToken = "token-10001";
    /** Unpaid unless a test sets another code. */
    public static int payResult = -31;
    public static BDGameSDKSetting setting;
    public static PayOrderInfo lastOrder;
    public static boolean floatViewShown;
    public static IResponse<Void> sessionInvalidListener;
    public static IResponse<Void> changeAccountListener;
    private static String loginUid;
    private static String loginAccessToken;

    public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> response) {
        setting = sdkSetting;
        boolean ok = sdkSetting.getAppID() > 0 && !TextUtils.isEmpty(sdkSetting.getAppKey());
        response.onResponse(ok ? 0 : -10, ok ? "init success" : "init fail", null);
    }

    public static void login(IResponse<Void> response) {
        if (loginResult == 0) {
            loginUid = accountUid;
            loginAccessToken = accountToken;
        }
        response.onResponse(loginResult, "login result " + loginResult, null);
    }

    public static String getLoginUid() { return loginUid; }
    public static String getLoginAccessToken() { return loginAccessToken; }

    public static void logout() {
        loginUid = null;
        loginAccessToken = null;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        lastOrder = order;
        response.onResponse(payResult, "pay result " + payResult, order);
    }

    public static void showFloatView(Activity activity) { floatViewShown = true; }
    public static void closeFloatView(Activity activity) { floatViewShown = false; }

    /** Releases the SDK: the session ends and the float view goes. */
    public static void destroy() {
        logout();
        floatViewShown = false;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) { sessionInvalidListener = listener; }
    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) { changeAccountListener = listener; }
}
