/*
 * Keeps a process-wide map of offers keyed by offer id and turns APK download and install
 * broadcasts into tracking events for them. Callers add offers with addOffer and call register to
 * listen for the three actions; ApkDownloadReceiver then calls onDownloadStart, onDownloadEnd and
 * onInstallSuccessful. Start and end report events 15 and 16 and keep the offer. Install success
 * removes the offer, reports 17 and unregisters the receiver once the map is empty.
 */
package adx.sdk.offer.cache;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import adx.sdk.offer.core.AdEvents;

import com.anythink.core.common.f$m;

import java.util.concurrent.ConcurrentHashMap;

public final class ApkDownloadTracker {

    private static ApkDownloadTracker instance;

    private Context context;

    private ConcurrentHashMap<String, f$m> offers;

    ApkDownloadReceiver receiver;

    private ApkDownloadTracker(Context context) {
        this.context = context;
        offers = new ConcurrentHashMap<String, f$m>();
    }

    /**
     * Only the context passed on the first call is kept; later calls ignore their argument.
     */
    public static synchronized ApkDownloadTracker getInstance(Context context) {
        if(instance == null) {
            instance = new ApkDownloadTracker(context);
        }
        return instance;
    }

    public final void register() {

        if(context == null) return;

        // The null check stops a second register call from registering twice; receiver is cleared
        // again on unregistering, so a later call registers afresh.
        if(receiver == null) {

            receiver = new ApkDownloadReceiver();

            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("action_apk_download_start");
            downloadFilter.addAction("action_apk_download_end");
            downloadFilter.addAction("action_apk_install_successful");
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, downloadFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, downloadFilter);
            }
        }
    }

    public final void onDownloadStart(String offerId) {

        f$m offer = offers.get(offerId);

        if(offer != null) {

            // 上报下载开始事件
            AdEvents.track(15, offer);
        }
    }

    public final void addOffer(String offerId, f$m offer) {

        offers.put(offerId, offer);
    }

    public final void onDownloadEnd(String offerId) {

        f$m offer = offers.get(offerId);

        if(offer != null) {

            // 上报下载结束事件
            AdEvents.track(16, offer);
        }
    }

    public final void onInstallSuccessful(String offerId) {

        f$m offer = offers.remove(offerId);

        if(offer != null) {

            // 上报安装完成事件
            AdEvents.track(17, offer);
        }

        if(offers.size() == 0) {
            // 注销下载监听
            if(receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
}
