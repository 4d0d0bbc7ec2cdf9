/*
 * Receives the three APK broadcasts (download start, download end and install success), reads the
 * offer id extra and forwards it to the matching method of the shared ApkDownloadTracker. The
 * tracker is fetched with the application context. Any other action is ignored.
 */
package adx.sdk.offer.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ApkDownloadReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // An intent without an action has nothing to dispatch, so it is dropped.
        if(action != null) {

            String offerId = intent.getStringExtra("receiver_extra_offer_id");
            switch (action) {
                case ("action_apk_download_start"): {
                    // 下载开始
                    ApkDownloadTracker.getInstance(context.getApplicationContext()).onDownloadStart(offerId);
                    break;
                }
                case ("action_apk_download_end"): {
                    // 下载结束
                    ApkDownloadTracker.getInstance(context.getApplicationContext()).onDownloadEnd(offerId);
                    break;
                }
                case ("action_apk_install_successful"): {
                    // 安装完成
                    ApkDownloadTracker.getInstance(context.getApplicationContext()).onInstallSuccessful(offerId);
                    break;
                }
            }
        }
    }
}
