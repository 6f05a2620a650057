/*
 * Adapts the BDGameSDK library to the SDKBase lifecycle. The base class's init, login, pay and
 * logout hooks delegate to private methods that configure and call BDGameSDK, and the library's
 * asynchronous result codes are mapped back onto the base class's succeed, failed and cancelled
 * callbacks. initImpl has to run before the lifecycle overrides, because only it creates the ad
 * page and analytics objects those overrides call. A library login counts only once oneSDKLogin
 * passes the library's uid and token to SDKCoreFacade and that call succeeds. The explicit login,
 * the session-invalid re-login and the floating-window account switch all share this path.
 */
package tortatix.sdk.common.duoku;

import android.content.res.Configuration;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.open.SDKBase;
import com.tortatix.sdk.core.open.SDKCoreFacade;
import com.tortatix.sdk.core.open.SDKInterface;
import com.tortatix.sdk.core.param.OrderParams;
import com.tortatix.sdk.core.param.Param;
import com.tortatix.sdk.core.task.LoginTask;

import java.util.HashMap;

import tortatix.sdk.common.duoku.params.CommonLoginParams;

public class CommonSDK extends SDKBase{

    private static final String TAG =  CommonSDK.class.getName();
    private static final String VERSION = "3.0.3";
    private static final String LOGIN_SCHEME_VERSION = "2";
    private static final String CHANNEL_NAME = "duoku";
    private static final int CHANNEL_ID = 5;

    /**
     * Both objects are created in initDuokuSdk and then driven from the activity lifecycle
     * overrides below.
     */
    private ActivityAdPage mActivityAdPage;
    private ActivityAnalytics mActivityAnalytics;

    @Override
    protected String getVersion() {
        return VERSION;
    }

    @Override
    protected ConfigReader getConfigReader() {
        return new CommonConfigReader(getActivity());
    }

    @Override
    public int getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    protected void initImpl() {
        initDuokuSdk();
    }

    @Override
    protected void doLoginImpl() {
        duokuLogin();
    }

    @Override
    protected void doPayImpl(OrderParams orderParams) {
        duokuPay(orderParams);
    }

    @Override
    protected void doLogoutImpl() {
        // Logout success is reported right after the library call, without waiting for any result
        // from the library.
        BDGameSDK.logout();
        logoutSucceed();
    }

    @Override
    public void onDestroy(SDKInterface.CompleteCallBack completeCallBack) {
        // The base class runs first, then the library and ad page are torn down, and only after
        // that is completion signalled to the caller.
        super.onDestroy(completeCallBack);
        BDGameSDK.destroy();
        mActivityAdPage.onDestroy();
        completeCallBack.onComplete();
    }

    @Override
    protected void showFloatViewImpl() {
        BDGameSDK.showFloatView(getActivity());
    }

    @Override
    protected void dismissFloatViewImpl() {
        BDGameSDK.closeFloatView(getActivity());
    }

    @Override
    protected String getLoginSchemeVersion() {
        return LOGIN_SCHEME_VERSION;
    }

    @Override
    public void onResume(SDKInterface.CompleteCallBack completeCallBack) {
        // Each of resume, pause and stop calls super first, then forwards to the ad page (and to
        // analytics for resume and pause), and signals completeCallBack itself afterwards.
        super.onResume(completeCallBack);
        mActivityAdPage.onResume();
		mActivityAnalytics.onResume(); // for baidu analytics
        completeCallBack.onComplete();
    }

    @Override
    public void onStop(SDKInterface.CompleteCallBack completeCallBack) {
        super.onStop(completeCallBack);
        mActivityAdPage.onStop();
        completeCallBack.onComplete();
    }

    @Override
    public void onPause(SDKInterface.CompleteCallBack completeCallBack) {
        super.onPause(completeCallBack);
        mActivityAdPage.onPause();
        mActivityAnalytics.onPause(); // for baidu analytics
        completeCallBack.onComplete();
    }

    /**
     * Builds the library settings from the channel config, registers the session and
     * account-switch listeners, and starts library init. Init outcome reaches the base class only
     * through the init callback.
     */
    private void initDuokuSdk(){
        final HashMap<String, Param> initConfig = getInitConfig();

        BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
        mActivityAnalytics = new ActivityAnalytics(getActivity());
        mActivityAdPage = new ActivityAdPage(getActivity(), new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
                Log.i(TAG, "ActivityAdPage");
            }
        });

        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                // On an invalid session reported with code 0, the player goes back through the
                // normal library login, so success there again ends in oneSDKLogin.
                if (resultCode == 0) {
                    Log.i(TAG, "BDGameSDK.setSessionInvalidListener " + resultDesc);
                    //重新登陆
                    duokuLogin();

                }

            }
        });

        // getIntValue requires the stored appId string to be numeric; the orientation below has
        // the same requirement.
        bdGameSDKSetting.setAppID(initConfig.get(CommonConfigReader.DUOKU_APPID).getIntValue());
        bdGameSDKSetting.setAppKey(initConfig.get(CommonConfigReader.DUOKU_APPKEY).getStringValue());
        bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        int orientation = initConfig.get(CommonConfigReader.ORIENTATION).getIntValue();

        // Only a config value equal to Configuration.ORIENTATION_LANDSCAPE selects landscape; any
        // other value, including ORIENTATION_PORTRAIT, gives portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        } else {
            bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        }

        BDGameSDK.init(getActivity(), bdGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // Code 0 maps to initSucceed and -10 to initFailed; any other code triggers
                // neither, so the base class hears nothing for it.
                switch (resultCode) {
                    case 0:// 初始化SDK成功
                        Log.i(TAG, "BDGameSDK.init onResponse  ResultCode.INIT_SUCCESS");
                        initSucceed(resultDesc);
                        break;

                    case -10: // 初始化SDK失败
                        Log.i(TAG, "BDGameSDK.init onResponse ResultCode.INIT_FAIL");
                        initFailed(resultDesc);
                        break;
                    default:
                        break;
                }

            }
        });

        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {

                Log.i(TAG, "BDGameSDK.setSuspendWindowChangeAccountListener onResponse" +
                        " resultCode:" + resultCode + " resultDesc:" + resultDesc + " extraData:" + extraData);

                // A successful switch from the floating window reuses oneSDKLogin. Cancel and
                // failure are only logged, so this path never calls loginFailed or loginCancelled.
                switch (resultCode){

                    case -20: // 登录取消

                        Log.i(TAG, "BDGameSDK.setSuspendWindowChangeAccountListener onResponse" +
                                " ResultCode.LOGIN_CANCEL");

                        break;

                    case -21: // 登录失败

                        Log.i(TAG, "BDGameSDK.setSuspendWindowChangeAccountListener onResponse" +
                                " ResultCode.LOGIN_FAIL");

                        break;

                    case 0: // 登录成功
                        Log.i(TAG, "BDGameSDK.setSuspendWindowChangeAccountListener onResponse" +
                                " ResultCode.LOGIN_SUCCESS");

                        oneSDKLogin();

                        break;

                    default:
                        Log.i(TAG, "BDGameSDK.setSuspendWindowChangeAccountListener onResponse" +
                                " default");
                        break;
                }

            }
        });
    }

    private void duokuLogin(){
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {

                // Code 0 does not report success directly; it continues to server-side
                // verification in oneSDKLogin. -21 goes to loginFailed and -20 to loginCancelled,
                // and other codes are dropped.
                switch (resultCode) {
                    case 0: // 登录成功
                        oneSDKLogin();
                        break;

                    case -21: // 登录失败
                        Log.i(TAG, "BDGameSDK.login onResponse " +
                                " ResultCode.LOGIN_FAIL");
                        loginFailed(resultDesc);
                        break;

                    case -20: // 登录取消
                        Log.i(TAG, "BDGameSDK.login onResponse " +
                                " ResultCode.LOGIN_CANCEL");
                        loginCancelled();
                        break;

                    default:
                        break;
                }

            }
        });
    }

    private void oneSDKLogin(){
        CommonLoginParams loginParams = new CommonLoginParams();
        // The uid and token are read from the library's current login state, so this must only run
        // after a library login succeeded. The facade's verdict, not the library's, decides
        // between loginSucceed and loginFailed.
        loginParams.setBasicParams(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken());
        SDKCoreFacade.getInstance().loginCommonSDK(getActivity(), loginParams, new LoginTask.LoginCallBack() {
            @Override
            public void succeed(String channelUserInfo) {
                Log.i(TAG, "SDKCoreFacade.getInstance().loginCommonSDK succeed");
                loginSucceed(channelUserInfo);
            }

            @Override
            public void failed(String failedDesc) {
                Log.i(TAG, "SDKCoreFacade.getInstance().loginCommonSDK failed");
                loginFailed(failedDesc);
            }
        });
    }

    private void duokuPay(OrderParams orderParams){

        // 定额支付
        PayOrderInfo payOrderInfo;

        // A price above zero sends the price as total cents at ratio 1; for example, 600 is sent
        // as 600 cents. A price of zero or less sends total 0 and takes the ratio from the order's
        // exchange rate.
        if (orderParams.getPrice() > 0){

            payOrderInfo = new PayOrderInfo();
            // Both branches use getCommonOrderId as the cooperator serial, linking the library's
            // order to the order id held by the base class.
            payOrderInfo.setCooperatorOrderSerial(getCommonOrderId());
            payOrderInfo.setProductName(orderParams.getProductName());
            payOrderInfo.setTotalPriceCent(orderParams.getPrice());
            payOrderInfo.setRatio(1);
            payOrderInfo.setExtInfo(orderParams.getExt());

        }else {

            // 非定额支付
            payOrderInfo = new PayOrderInfo();
            payOrderInfo.setCooperatorOrderSerial(getCommonOrderId());
            payOrderInfo.setProductName(orderParams.getProductName());
            payOrderInfo.setTotalPriceCent(0L);
            payOrderInfo.setRatio(orderParams.getExchangeRate());
            payOrderInfo.setExtInfo(orderParams.getExt());
        }

        BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   PayOrderInfo extraData) {
                // Code -32 (order submitted) is reported through payOrdered, separate from
                // paySucceed. Any code not listed produces no callback at all.
                switch (resultCode) {
                    case 0:// 支付成功
                        Log.i(TAG, "BDGameSDK.pay  onResponse  ResultCode.PAY_SUCCESS");
                        paySucceed(resultDesc);
                        break;

                    case -32:// 正在支付
                        Log.i(TAG, "BDGameSDK.pay  onResponse  ResultCode.PAY_SUBMIT_ORDER");
                        payOrdered(resultDesc);
                        break;

                    case -31: // 支付失败
                        Log.i(TAG, "BDGameSDK.pay  onResponse  ResultCode.PAY_FAIL");
                        payFailed(resultDesc);
                        break;
                    case -30: // 取消支付
                        Log.i(TAG, "BDGameSDK.pay  onResponse  ResultCode.PAY_CANCEL");
                        payCancelled(resultDesc);
                        break;

                    default:
                        break;
                }

            }

        });
    }
}
