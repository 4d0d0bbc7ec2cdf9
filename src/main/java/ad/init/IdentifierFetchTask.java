/*
 * Runs as a Runnable that reads the OAID and VAID from DeviceIdProvider and stores each non-empty
 * value in SpConfig under its own key. Any exception stops the task and is logged at debug level.
 * If the OAID step throws, the VAID step is skipped.
 */
package ad.init;

import android.content.Context;
import android.text.TextUtils;
import ads.util.VivoLog;
import com.sdk.ads.util.device.DeviceIdProvider;

/**
 * OAID/VAID获取线程
 */
final class IdentifierFetchTask implements Runnable {

    private Context context;

    IdentifierFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            Context appContext = context.getApplicationContext();
            // Initializes with the application context, not the one passed in. On unsupported
            // devices nothing is written, and values stored earlier stay as they are.
            DeviceIdProvider.init(appContext);
            if (DeviceIdProvider.isSupported()) {
                SpConfig store = SpConfig.getInstance();
                String oaid;
                DeviceIdProvider.init(appContext);
                oaid = DeviceIdProvider.getOaid();
                // TextUtils.isEmpty is true for both null and "", so neither case overwrites a
                // stored value.
                if(!TextUtils.isEmpty(oaid)){
                    store.putString("key_oaid", oaid);
                }

                SpConfig vaidStore = SpConfig.getInstance();
                String vaid;
                DeviceIdProvider.init(appContext);
                vaid = DeviceIdProvider.getVaid();
                if(!TextUtils.isEmpty(vaid)){
                    vaidStore.putString("key_vaid", vaid);
                }
            }
        } catch (Exception e) {
            VivoLog.logDebug("VivoAdManager","get identifier failed: " + e.getMessage());
            return;
        }
    }

}
