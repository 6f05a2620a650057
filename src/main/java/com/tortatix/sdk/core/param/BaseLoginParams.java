package com.tortatix.sdk.core.param;

import java.util.HashMap;

/** A channel login for the common server: uid, token and a channel's extras. */
public abstract class BaseLoginParams {

    private String uid;
    private String token;

    public void setBasicParams(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /** Returns the params with the channel's extras, or null when it has none. */
    public abstract HashMap<String, String> addExtraParams(HashMap<String, String> params);

    /**
     * Builds a new map on every call, so callers may add to it. Extras may replace uid or token.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        HashMap<String, String> withExtras = addExtraParams(params);
        // A null from addExtraParams keeps the base map with only uid and token.
        return withExtras == null ? params : withExtras;
    }
}
