/*
 * Passes the outcome of a click action back to the owning ad. Success reports result code 0 with
 * an empty message, and failure reports code 1 with the error text.
 */
package ad.banner;

import ad.base.interstitial.AdReporter;
import app.model.AdInfo;

final class ClickReportCallback implements BaseAd.AdCallback {
    private BaseAd ad;
    private AdInfo info;
    private int index;
    private int position;

    ClickReportCallback(BaseAd ad, AdInfo info, int position, int index) {
        this.ad = ad;
        this.info = info;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void onSuccess() {
        ad.reportResult(info, 0, "", ad.appId, position, index);
    }

    @Override
    public final void onFailure(String error) {
        ad.reportResult(info, 1, error, ad.appId, position, index);
        // A failure is also sent as a separate AdReporter report, tagged with the position code
        // that BaseAd.positionCode derives from position.
        AdReporter.report(ad.context, info, ad.deviceInfo, ad.appId, BaseAd.positionCode(position));
    }
}
