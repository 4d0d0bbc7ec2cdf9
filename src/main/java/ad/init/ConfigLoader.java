package ad.init;

import android.app.Application;

import ad.request.MediaInfoTask;
import ad.request.ResponseListener;
import ads.util.TaskExecutor;

/**
 * The init step that runs once the SDK core is set up: starts the device identifier fetch and
 * fetches the media config, handing it to the listener; then sends the reports stored unsent.
 */
final class ConfigLoader {

    private String mediaId;
    private ResponseListener listener;

    ConfigLoader(String mediaId, ResponseListener listener) {
        this.mediaId = mediaId;
        this.listener = listener;
    }

    /**
     * The identifier fetch runs on its own task. The stored reports are resent only after the
     * config request's call has returned.
     */
    void init(Application application) {
        TaskExecutor.execute(new IdentifierFetchTask(application));
        new MediaInfoTask(mediaId, listener).call();
        ReportSender.getInstance().resendStored();
    }
}
