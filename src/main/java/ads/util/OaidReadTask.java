package ads.util;

import ad.init.SpConfig;

/**
 * Reads the device's stored OAID (written by the identifier fetch at init) into DeviceInfo.oaid.
 */
final class OaidReadTask implements Runnable {

    @Override
    public final void run() {
        // Empty string when no OAID has been stored yet.
        DeviceInfo.oaid = SpConfig.getInstance().getString("key_oaid", "");
    }
}
