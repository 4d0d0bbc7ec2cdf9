/*
 * Reports the outcome of a dialog action back to the owning ad: code 0 with an empty message on
 * success, or code 1 with the error text on failure.
 */
package ad.banner;

import app.model.AdInfo;

final class DialogReportCallback implements BaseAd.AdCallback {

    private AdInfo info;
    private boolean isDownload;
    private int position;
    private BaseAd ad;
    private int index;

    DialogReportCallback(BaseAd ad, AdInfo info, int position, int index, boolean isDownload) {
        this.ad = ad;
        this.info = info;
        this.position = position;
        this.index = index;
        this.isDownload = isDownload;
    }

    @Override
    public final void onSuccess() {
        ad.reportResult(info, 0, "", ad.appId, position, index);
    }

    @Override
    public final void onFailure(String error) {
        ad.reportResult(info, 1, error, ad.appId, position, index);
        // A failed action also gets a dialog report that carries the download flag and the
        // position code that BaseAd.positionCode derives from position.
        ad.reportDialog(info, isDownload, BaseAd.positionCode(position));

    }
}
