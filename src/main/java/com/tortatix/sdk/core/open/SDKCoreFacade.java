/*
 * Keeps the single SDKBase that registered in its init. On a channel login it adds that SDK's
 * channel id, login scheme version and version to the login params, then posts them to the
 * config's server_url on a LoginTask thread. The answer reaches loginCallBack on the UI thread.
 */
package com.tortatix.sdk.core.open;

import android.app.Activity;

import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.param.BaseLoginParams;
import com.tortatix.sdk.core.task.LoginTask;

import java.util.HashMap;

/** Hands a channel login to the common server for the SDK that was initialised. */
public class SDKCoreFacade {

    private static final SDKCoreFacade INSTANCE = new SDKCoreFacade();
    private SDKBase sdk;

    public static SDKCoreFacade getInstance() { return INSTANCE; }
    void setSDK(SDKBase sdk) { this.sdk = sdk; }

    public void loginCommonSDK(Activity activity, BaseLoginParams loginParams, LoginTask.LoginCallBack loginCallBack) {
        HashMap<String, String> params = loginParams.getParams();
        // These keys are put after the channel's own params, so they override any extra with the
        // same name.
        params.put("channel_id", String.valueOf(sdk.getChannelId()));
        params.put("login_scheme_version", sdk.getLoginSchemeVersion());
        params.put("version", sdk.getVersion());
        // Needs a successful config read: before any init sdk is null, and after a failed first
        // init getInitConfig returns null.
        String url = sdk.getInitConfig().get(ConfigReader.SERVER_URL).getStringValue();
        new LoginTask(activity, url, params, loginCallBack).start();
    }
}
