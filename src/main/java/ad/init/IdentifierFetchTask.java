package ad.init;

import android.content.Context;
import android.text.TextUtils;
import com.sdk.ads.util.AdLog;
import com.sdk.ads.util.device.DeviceIdProvider;
import com.sdk.base.storage.KeyValueStore;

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
            Context cxt = context.getApplicationContext();
            DeviceIdProvider.init(cxt);
            // When identifiers are unsupported nothing is written, so any previously stored values
            // stay as they are.
            if (DeviceIdProvider.isSupported()) {
                KeyValueStore store = SpConfig.AppContext.store;
                String oaid;
                DeviceIdProvider.init(cxt);
                oaid = DeviceIdProvider.getOaid();
                // Null or empty ids are skipped, so a failed read never overwrites a stored value.
                if(!TextUtils.isEmpty(oaid)){
                    store.putString("key_oaid", oaid);
                }

                KeyValueStore vaidStore = SpConfig.AppContext.store;
                String vaid;
                DeviceIdProvider.init(cxt);
                vaid = DeviceIdProvider.getVaid();
                if(!TextUtils.isEmpty(vaid)){
                    vaidStore.putString("key_vaid", vaid);
                }
            }
        } catch (Exception e) {
            AdLog.logDebug("VivoAdManager","get identifier failed: " + e.getMessage());
            return;
        }
    }

}
