package ad.init;

import android.app.Application;

import ad.data.AdResponse;
import ad.request.ResponseListener;
import ads.util.TaskExecutor;
import ads.util.VivoLog;

/**
 * Entry of the vivo ad code: init sets the SDK context and, in the background, sets up the SDK core
 * and fetches the media config, which getResponse then gives (null until it has arrived).
 */
public final class AdManager implements ResponseListener {

    /**
     * Volatile, because the background config fetch writes these fields while other threads read
     * them.
     */
    private volatile AdResponse response;
    private volatile String mediaId;

    /**
     * Package-private; the single instance comes from AdManagerHolder.
     */
    AdManager() {
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    public void init(Application application, String mediaId) {
        // The context is set before the background task starts, because its steps read it through
        // AppContext.
        AppContext.getInstance().setContext(application);
        // getResponse gives null until the new config arrives.
        response = null;
        this.mediaId = mediaId;
        TaskExecutor.execute(new SdkInitTask(new ConfigLoader(mediaId, this), application));
    }

    public String getMediaId() {
        return mediaId;
    }

    public AdResponse getResponse() {
        return response;
    }

    @Override
    public void onSuccess(AdResponse response) {
        this.response = response;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // A failure only logs; the response stays as it was.
        VivoLog.logError("VivoAdManager", "media config failed: " + errCode + " " + errMsg);
    }
}
