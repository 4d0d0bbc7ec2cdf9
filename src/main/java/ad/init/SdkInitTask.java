package ad.init;

import android.app.Application;
import com.sdk.ads.util.core.AdSdkCore;

final class SdkInitTask implements Runnable {

    private ConfigLoader configLoader;
    private Application application;

    SdkInitTask(ConfigLoader configLoader, Application application) {
        this.configLoader = configLoader;
        this.application = application;
    }

    @Override
    public final void run() {
        // prepare must run before init, and the config loader is called only after SDK init returns,
        // so it sees an initialized SDK.
        AdSdkCore.prepare();
        AdSdkCore.init(application);
        configLoader.init(application);
    }

}
