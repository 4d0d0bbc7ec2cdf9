package ad.base.interstitial;

/**
 * Handles a dialog click by reporting the show once and then signalling closed.
 */
final class DialogClickAdapter implements AdDialog.DialogClickListener {
    private InterstitialAdImp owner;

    DialogClickAdapter(InterstitialAdImp owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(int downX, int downY, int upX, int upY) {
        this.owner.handleShow(this.owner.currentAd, downX, downY, upX, upY);
        this.owner.notifyClosed();
    }
}
