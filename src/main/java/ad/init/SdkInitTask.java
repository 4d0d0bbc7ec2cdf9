package ad.init;

import android.app.Application;
import com.sdk.ads.util.core.AdSdkCore;

final class SdkInitTask implements Runnable {

    private PlayConfig listener;
    private Application application;

    SdkInitTask(PlayConfig listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    @Override
    public final void run() {
        // prepare must run before init, and the listener is called only after SDK init returns, so
        // it sees an initialized SDK.
        AdSdkCore.prepare();
        AdSdkCore.init(application);
        listener.init(application);
    }

}
