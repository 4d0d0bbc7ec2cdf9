/*
 * Passes the outcome of a show action back to the owning ad: code 0 with an empty message on
 * success, or code 1 with the error text on failure.
 */
package ad.banner;

import app.model.AdInfo;

final class ShowReportCallback implements BaseAd.AdCallback {
    private AdInfo info;
    private int position;
    private int index;
    private BaseAd ad;

    ShowReportCallback(BaseAd ad, AdInfo info, int position, int index) {
        this.ad = ad;
        this.info = info;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void onSuccess() {
        ad.reportResult(this.info, 0, "", ad.appId, position, index);
    }

    @Override
    public final void onFailure(String error) {
        ad.reportResult(this.info, 1, error, ad.appId, position, index);
        // A failed show is also recorded by the ad, together with its position and index.
        ad.recordFail(info, position, index);
    }
}
