/*
 * Runs every game call through one channel adapter. init stores the activity and result callback,
 * registers this instance with SDKCoreFacade, reads and checks the config, and calls initImpl only
 * after all of that passes. The public do* and float-view methods forward to abstract hooks, and
 * the protected result methods forward to the game's ResultCallBack, so a subclass reports
 * outcomes through them. init must run first: the facade, getInitConfig and every result method
 * rely on the fields it sets.
 */
package com.tortatix.sdk.core.open;

import android.app.Activity;

import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.param.OrderParams;
import com.tortatix.sdk.core.param.Param;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

/** What the game calls; a channel adapter fills in its hooks and reports results. */
public abstract class SDKBase {

    private Activity activity;
    private SDKInterface.ResultCallBack resultCallBack;
    private HashMap<String, Param> initConfig;
    private String commonOrderId;

    public void init(Activity activity, SDKInterface.ResultCallBack resultCallBack) {
        this.activity = activity;
        this.resultCallBack = resultCallBack;
        // Registered before the config is read, so the facade points at this instance even when
        // init then fails; a later init on another instance replaces it.
        SDKCoreFacade.getInstance().setSDK(this);
        try {
            initConfig = getConfigReader().read();
        } catch (IOException | JSONException e) {
            // On failure initConfig keeps its earlier value (null on a first init) and initImpl is
            // not called.
            initFailed(e.getMessage());
            return;
        }
        // Server_url is checked here too, because ConfigReader marks it required. The first empty
        // param ends init, for example with "duoku_appKey is empty"; which name is reported when
        // several are empty depends on HashMap order.
        for (Param param : initConfig.values()) {
            if (param.isRequired() && param.getStringValue().isEmpty()) {
                initFailed(param.getName() + " is empty");
                return;
            }
        }
        initImpl();
    }

    public void doLogin() { doLoginImpl(); }

    public void doPay(OrderParams orderParams) {
        // A fresh random id is stored for each doPay before doPayImpl runs, so the hook can read
        // it through getCommonOrderId; a second doPay replaces the earlier id.
        commonOrderId = UUID.randomUUID().toString();
        doPayImpl(orderParams);
    }

    public void doLogout() { doLogoutImpl(); }
    public void showFloatView() { showFloatViewImpl(); }
    public void dismissFloatView() { dismissFloatViewImpl(); }

    /**
     * These lifecycle hooks do nothing and never call completeCallBack; an overriding subclass
     * decides when to complete.
     */
    public void onResume(SDKInterface.CompleteCallBack completeCallBack) {}
    public void onPause(SDKInterface.CompleteCallBack completeCallBack) {}
    public void onStop(SDKInterface.CompleteCallBack completeCallBack) {}
    public void onDestroy(SDKInterface.CompleteCallBack completeCallBack) {}

    /**
     * SDKCoreFacade sends the channel id, with getVersion and getLoginSchemeVersion below, on
     * every common-server login.
     */
    public abstract int getChannelId();
    public abstract String getChannelName();

    protected Activity getActivity() { return activity; }
    protected HashMap<String, Param> getInitConfig() { return initConfig; }
    protected String getCommonOrderId() { return commonOrderId; }

    protected abstract String getVersion();
    protected abstract ConfigReader getConfigReader();
    protected abstract String getLoginSchemeVersion();

    protected abstract void initImpl();
    protected abstract void doLoginImpl();
    protected abstract void doPayImpl(OrderParams orderParams);
    protected abstract void doLogoutImpl();
    protected abstract void showFloatViewImpl();
    protected abstract void dismissFloatViewImpl();

    /**
     * Each result method needs init to have run, since resultCallBack is null before it.
     */
    protected void initSucceed(String desc) { resultCallBack.initSucceed(desc); }
    protected void initFailed(String desc) { resultCallBack.initFailed(desc); }
    protected void loginSucceed(String userInfo) { resultCallBack.loginSucceed(userInfo); }
    protected void loginFailed(String desc) { resultCallBack.loginFailed(desc); }
    protected void loginCancelled() { resultCallBack.loginCancelled(); }
    protected void logoutSucceed() { resultCallBack.logoutSucceed(); }
    protected void paySucceed(String desc) { resultCallBack.paySucceed(desc); }
    protected void payOrdered(String desc) { resultCallBack.payOrdered(desc); }
    protected void payFailed(String desc) { resultCallBack.payFailed(desc); }
    protected void payCancelled(String desc) { resultCallBack.payCancelled(desc); }
}
