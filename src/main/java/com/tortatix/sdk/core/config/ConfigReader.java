/*
 * Loads the JSON config asset on each call, has the subclass turn its channel object into named
 * Params, then adds the server URL as a required Param, so SDKBase.init rejects a config whose URL
 * is empty.
 */
package com.tortatix.sdk.core.config;

import android.content.Context;

import com.tortatix.sdk.core.param.Param;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the config asset: the server url and the channel's init parameters. */
public abstract class ConfigReader {

    public static final String CONFIG_FILE = "sdk_config.json";
    public static final String SERVER_URL = "server_url";
    public static final String CHANNEL = "channel";
    private final Context applicationContext;

    public ConfigReader(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public HashMap<String, Param> read() throws IOException, JSONException {
        JSONObject config;
        // A missing asset raises IOException, and SDKBase.init reports it as initFailed; the
        // stream is closed even when parsing throws.
        try (InputStream in = applicationContext.getAssets().open(CONFIG_FILE)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // getJSONObject throws JSONException when channel is absent or not an object; a null map
        // from the subclass would fail at the put below.
        HashMap<String, Param> params = readChannelInitParams(config.getJSONObject(CHANNEL));
        // Put after the channel params, so a channel key named server_url is overwritten by the
        // top-level value.
        params.put(SERVER_URL, new Param(SERVER_URL, config.getString(SERVER_URL), true));
        return params;
    }

    protected abstract HashMap<String, Param> readChannelInitParams(JSONObject jObj) throws JSONException;
}
