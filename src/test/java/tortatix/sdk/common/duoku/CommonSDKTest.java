/*
 * Runs the duoku channel SDK against the local common server and the scripted channel SDK, whose
 * static fields each test sets before a call and reads after it. Results arrive through
 * ExampleGame's proxy callback, and each helper returns the next one heard. Every call that
 * reports a result therefore needs exactly one next, or later assertions read the wrong entry. All
 * tests share one server on port 8765.
 */
package tortatix.sdk.common.duoku;

import static org.junit.Assert.*;

import android.app.Activity;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting.Orientation;
import com.sun.net.httpserver.HttpServer;
import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.param.OrderParams;
import com.tortatix.sdk.core.param.Param;

import commonserver.CommonServer;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSDKTest {

    private static HttpServer server;
    /**
     * JUnit creates an instance per test method, so each test starts with an empty list of heard
     * results.
     */
    private final ExampleGame game = new ExampleGame();
    private final CommonSDK sdk = new CommonSDK();

    @BeforeClass
    public static void startServer() throws IOException {
        server = CommonServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private String init(CommonSDK commonSDK) throws InterruptedException {
        // Resets the scripted login to success and the token to non-empty, because these static
        // fields keep what an earlier test set, such as the empty token from loginFailsOrCancels;
        // the session-invalid and account-switch listeners log in again with them.
        BDGameSDK.loginResult = 0;
        BDGameSDK.accountToken = "token-10001";
        // Uses a fresh Robolectric activity for each init, and next waits for the result whether
        // init answered at once or through the UI thread.
        commonSDK.init(Robolectric.buildActivity(Activity.class).setup().get(), game.results);
        return game.next();
    }

    /** Config as read from the asset, one value replaced. */
    private CommonSDK withConfig(String key, String value) {
        // Wraps only the config reader: the asset is read as usual, then one key is replaced by a
        // required Param, so an empty or invalid value goes through the normal init check.
        return new CommonSDK() {
            @Override
            protected ConfigReader getConfigReader() {
                // getActivity is set at this point because init stores the activity before it
                // calls getConfigReader.
                return new CommonConfigReader(getActivity()) {
                    @Override
                    public HashMap<String, Param> read() throws IOException, JSONException {
                        HashMap<String, Param> config = super.read();
                        config.put(key, new Param(key, value, true));
                        return config;
                    }
                };
            }
        };
    }

    private String login(int result) throws InterruptedException {
        BDGameSDK.loginResult = result;
        sdk.doLogin();
        return game.next();
    }

    private String pay(int result, long price) throws InterruptedException {
        BDGameSDK.payResult = result;
        sdk.doPay(new OrderParams("gems", price, 10, "ext"));
        return game.next();
    }

    @Test
    public void initSetsUpChannelFromConfig() throws Exception {
        // The test expects landscape from the asset and portrait once the orientation value is
        // replaced by 1.
        assertEquals("initSucceed: init success", init(sdk));
        assertEquals(Orientation.LANDSCAPE, BDGameSDK.setting.getOrientation());
        init(withConfig(CommonConfigReader.ORIENTATION, "1"));
        assertEquals(Orientation.PORTRAIT, BDGameSDK.setting.getOrientation());
    }

    @Test
    public void initFailsOnEmptyParamOrChannelRefusal() throws Exception {
        // An empty required key fails SDKBase's own check before the channel is touched. An app id
        // of 0 passes that check, but the scripted channel init refuses it because it needs an id
        // above 0.
        assertEquals("initFailed: duoku_appKey is empty", init(withConfig(CommonConfigReader.DUOKU_APPKEY, "")));
        assertEquals("initFailed: init fail", init(withConfig(CommonConfigReader.DUOKU_APPID, "0")));
    }

    @Test
    public void loginIsCheckedByCommonServer() throws Exception {
        init(sdk);
        String result = login(0);
        // The common server builds userId as channel_id + "_" + uid, so channel id 5 and uid 10001
        // give 5_10001, which shows that both values reached the server.
        assertTrue(result, result.contains("\"5_10001\""));
        assertEquals("duoku", sdk.getChannelName());
    }

    @Test
    public void loginFailsOrCancels() throws Exception {
        init(sdk);
        // The expected strings map -21 to a failure and -20 to a cancel. With an empty token, the
        // login reaches the common server, which answers 400 with "uid or token missing".
        assertEquals("loginFailed: login result -21", login(-21));
        assertEquals("loginCancelled", login(-20));
        BDGameSDK.accountToken = "";
        assertEquals("loginFailed: uid or token missing", login(0));
    }

    @Test
    public void invalidSessionAndAccountSwitchLogInAgain() throws Exception {
        init(sdk);
        // Calls the listeners that the channel SDK registered during init directly, and expects
        // each one to log in again.
        BDGameSDK.sessionInvalidListener.onResponse(0, "session invalid", null);
        assertTrue(game.next().startsWith("loginSucceed: "));
        BDGameSDK.changeAccountListener.onResponse(0, "account changed", null);
        assertTrue(game.next().startsWith("loginSucceed: "));
    }

    @Test
    public void payFixedOrChosenAmountAndEachResult() throws Exception {
        init(sdk);
        // A fixed price of 600 cents is expected to reach the channel order with ratio 1, while
        // price 0 should pass the game's exchange rate 10 as the ratio.
        assertEquals("payFailed: pay result -31", pay(-31, 600));
        assertEquals(600, BDGameSDK.lastOrder.getTotalPriceCent());
        assertEquals(1, BDGameSDK.lastOrder.getRatio());
        assertEquals("paySucceed: pay result 0", pay(0, 0));
        assertEquals(0, BDGameSDK.lastOrder.getTotalPriceCent());
        assertEquals(10, BDGameSDK.lastOrder.getRatio());
        // The expected strings map -32 to payOrdered and -30 to payCancelled.
        assertEquals("payOrdered: pay result -32", pay(-32, 600));
        assertEquals("payCancelled: pay result -30", pay(-30, 600));
    }

    @Test
    public void logoutEndsChannelSession() throws Exception {
        init(sdk);
        login(0);
        sdk.doLogout();
        assertEquals("logoutSucceed", game.next());
        // Logout must end the scripted channel session, which leaves the uid null.
        assertNull(BDGameSDK.getLoginUid());
    }

    @Test
    public void floatViewShowsAndGoes() throws Exception {
        init(sdk);
        sdk.showFloatView();
        assertTrue(BDGameSDK.floatViewShown);
        sdk.dismissFloatView();
        assertFalse(BDGameSDK.floatViewShown);
    }

    @Test
    public void lifecycleReachesAdPageAnalyticsAndSdk() throws Exception {
        init(sdk);
        // The counter is an array so the lambdas can increment it, and all four lifecycle calls
        // are expected to complete.
        int[] completed = {0};
        sdk.onResume(() -> completed[0]++);
        // Resume and pause are checked on both the ad page and analytics, stop and destroy on the
        // ad page alone; destroy must also close the float view shown just before it.
        assertEquals("onResume onResume", ActivityAdPage.lastCall + " " + ActivityAnalytics.lastCall);
        sdk.onPause(() -> completed[0]++);
        assertEquals("onPause onPause", ActivityAdPage.lastCall + " " + ActivityAnalytics.lastCall);
        sdk.onStop(() -> completed[0]++);
        assertEquals("onStop", ActivityAdPage.lastCall);
        sdk.showFloatView();
        sdk.onDestroy(() -> completed[0]++);
        assertEquals("onDestroy", ActivityAdPage.lastCall);
        assertFalse(BDGameSDK.floatViewShown);
        assertEquals(4, completed[0]);
    }
}
