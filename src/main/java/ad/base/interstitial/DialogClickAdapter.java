/*
 * Handles a dialog click by reporting a show of the current ad with the given bounds, then telling
 * the listener the ad was closed.
 */
package ad.base.interstitial;

final class DialogClickAdapter implements AdDialog.DialogClickListener {
    private InterstitialAdImp owner;

    DialogClickAdapter(InterstitialAdImp owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(int left, int top, int right, int bottom) {
        this.owner.handleShow(this.owner.currentAd, left, top, right, bottom);
        this.owner.notifyClosed();
    }
}
