/*
 * Channel login params that add nothing beyond the uid and token set through setBasicParams; the
 * extra-params hook returns null.
 */
package tortatix.sdk.common.duoku.params;

import com.tortatix.sdk.core.param.BaseLoginParams;

import java.util.HashMap;

public class CommonLoginParams extends BaseLoginParams {

    @Override
    public HashMap<String, String> addExtraParams(HashMap<String, String> params) {
        return null;
    }
}
