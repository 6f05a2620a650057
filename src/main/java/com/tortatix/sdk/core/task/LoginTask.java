/*
 * Sends one form-encoded POST of the login params to the given URL and hands the outcome to the
 * activity's UI thread. An HTTP 200 calls succeed with the response body, and anything else calls
 * failed. The constructor only wraps post as the thread's Runnable: start runs it off the caller's
 * thread, while calling run would block the caller.
 */
package com.tortatix.sdk.core.task;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts a channel login to the common server off the UI thread; answers on it. */
public class LoginTask extends Thread {

    public interface LoginCallBack {
        void succeed(String channelUserInfo);
        void failed(String failedDesc);
    }

    public LoginTask(Activity activity, String url, Map<String, String> params, LoginCallBack loginCallBack) {
        super(() -> post(activity, url, params, loginCallBack));
    }

    private static void post(Activity activity, String url, Map<String, String> params, LoginCallBack loginCallBack) {
        boolean ok = false;
        String result;
        try {
            StringBuilder form = new StringBuilder();
            // Each pair is encoded and followed by '&', so {uid=10001, token=a b} becomes
            // uid=10001&token=a+b& with a trailing ampersand, in HashMap order.
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
            // Any status other than 200 counts as failure, including other 2xx codes.
            ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            // getErrorStream can return null when the server sent no body, and the HTTP reason
            // phrase is used then.
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            result = in == null ? connection.getResponseMessage() : new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            // A connection or read error becomes a failed answer carrying the exception message,
            // which may be null.
            ok = false;
            result = e.getMessage();
        }
        // Copied to an effectively final local because result is assigned in several branches, and
        // the lambdas below can capture only such a variable.
        String answer = result;
        // Posted to the UI thread, so the callback runs only when that thread's queue is
        // processed; in tests ExampleGame.next idles the main looper for this.
        activity.runOnUiThread(ok ? () -> loginCallBack.succeed(answer) : () -> loginCallBack.failed(answer));
    }
}
