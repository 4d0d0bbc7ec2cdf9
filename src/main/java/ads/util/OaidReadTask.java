package ads.util;

import ad.init.SpConfig;

/**
 * Reads the device's stored OAID (written by the identifier fetch at init) into DeviceInfo.asyncValue.
 */
final class AsyncValueTask implements Runnable {

    @Override
    public final void run() {
        DeviceInfo.asyncValue = SpConfig.getInstance().getString("key_oaid", "");
    }
}
