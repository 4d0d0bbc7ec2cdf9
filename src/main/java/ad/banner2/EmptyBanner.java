/*
 * Represents a banner that cannot be served: it logs the position id, stores the given message and
 * code as an AdError, and reports that error when a view is requested.
 */
package ad.banner2;

import android.view.View;

import app.ad.callback.AdEventListener;
import ad.data.AdError;
import ads.util.VivoLog;

public final class EmptyBanner extends BannerWrapper {

    private AdError errorInfo;

    public EmptyBanner(BannerParams param, AdEventListener listener, String message, int code) {
        super(param, listener);
        VivoLog.logInfo("EmptyBanner", "vivoPosID:" + param.getPosId());
        errorInfo = new AdError(message, code);
    }

    @Override
    public final View getView() {
        // Each call reports the failure again and returns null, so callers of getView must handle
        // a missing view.
        notifyFailed(errorInfo);
        return null;
    }

    @Override
    public final void release() {
        super.release();
    }
}
