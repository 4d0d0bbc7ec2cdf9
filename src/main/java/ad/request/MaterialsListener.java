/*
 * Listener that receives a list of loaded ads, or an error code and message.
 */
package ad.request;

import java.util.List;

import app.model.AdInfo;

public interface MaterialsListener {
    void onLoaded(List<AdInfo> adInfoList);

    void onFailure(int errCode, String errMsg);
}
