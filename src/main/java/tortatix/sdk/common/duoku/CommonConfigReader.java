/*
 * Supplies the channel-specific part of the init config. The overridden hook reads three string
 * fields from the JSON object and wraps each as a Param keyed by its JSON name. CommonSDK later
 * looks these up by the same constants.
 */
package tortatix.sdk.common.duoku;

import android.content.Context;

import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConfigReader extends ConfigReader{

    public CommonConfigReader(Context applicationContext){
        super(applicationContext);
    }

    public static final String DUOKU_APPID = "duoku_appId";
    public static final String DUOKU_APPKEY = "duoku_appKey";
    public static final String ORIENTATION = "orientation";

    @Override
    protected HashMap<String, Param> readChannelInitParams(JSONObject jObj) throws JSONException {
        HashMap<String,Param> params = new HashMap<String, Param>();
        // 读取多酷SDK需要的初始化参数
        params.put(DUOKU_APPID, new Param(DUOKU_APPID, jObj.getString(DUOKU_APPID), true));
        params.put(DUOKU_APPKEY, new Param(DUOKU_APPKEY, jObj.getString(DUOKU_APPKEY), true));
        params.put(ORIENTATION, new Param(ORIENTATION, jObj.getString(ORIENTATION), true));
        return params;
    }

}
