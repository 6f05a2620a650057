/*
 * Plays the game's part. A dynamic proxy implements ResultCallBack and records each result as a
 * line such as "loginFailed: login result -21" or "loginCancelled", and next hands those lines out
 * in arrival order. play walks the whole flow once against a local common server, and
 * CommonSDKTest reuses the proxy and next for its assertions.
 */
package tortatix.sdk.common.duoku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tortatix.sdk.core.open.SDKInterface;
import com.tortatix.sdk.core.param.OrderParams;

import commonserver.CommonServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: plays a game's part once, printing what it hears. The tests' game too. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    private final List<String> heard = new ArrayList<>();
    /**
     * Index of the next unread entry in heard; next advances it by one for each result it returns.
     */
    private int read;
    /** Hears each result under its call's name. */
    final SDKInterface.ResultCallBack results = (SDKInterface.ResultCallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {SDKInterface.ResultCallBack.class},
            (proxy, method, args) -> {
                // No ResultCallBack method takes more than one argument, so args[0] is the whole
                // payload, and a call with no arguments such as logoutSucceed gives args null and
                // just the method name.
                String result = method.getName() + (args == null ? "" : ": " + args[0]);
                System.out.println(result);
                heard.add(result);
                // Returning null fits because every ResultCallBack method is void.
                return null;
            });

    @Test
    public void play() throws Exception {
        // Binds port 8765 itself, so it cannot run while CommonSDKTest's server holds that port.
        HttpServer server = CommonServer.start(8765);
        CommonSDK sdk = new CommonSDK();
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), results);
        // Waits for the init result before logging in; the payment and later results are printed
        // by the proxy but not read.
        next();
        sdk.doLogin();
        next();
        sdk.doPay(new OrderParams("60 gems", 600, 10, "fixed"));
        sdk.doPay(new OrderParams("gems", 0, 10, "player-chosen"));
        sdk.showFloatView();
        sdk.dismissFloatView();
        System.out.println("float view shown and dismissed");
        sdk.onResume(() -> System.out.println("onResume completed"));
        sdk.onPause(() -> System.out.println("onPause completed"));
        sdk.onStop(() -> System.out.println("onStop completed"));
        sdk.onDestroy(() -> System.out.println("onDestroy completed"));
        sdk.doLogout();
        // Stops the server with no delay; this line is not reached if an earlier call throws.
        server.stop(0);
    }

    /** Next result; runs the UI thread's queue for up to 5 s. */
    String next() throws InterruptedException {
        // Polls up to 100 times at 50 ms each, about 5 s, and idles the main looper each round so
        // results posted by runOnUiThread are delivered.
        for (int i = 0; i < 100 && heard.size() == read; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null when nothing arrived in time; otherwise it returns the single oldest unread
        // result.
        return heard.size() > read ? heard.get(read++) : null;
    }
}
