package ad.base.interstitial;

import android.content.DialogInterface;

import ad.sdk.base.util.AdLog;

/**
 * Reports the dismiss for the current ad, then resets, which re-arms failure reporting.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private InterstitialAdImp owner;

    DialogDismissListener(InterstitialAdImp owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AdLog.logInfo("InterstitialAdImp", "AD Dialog Dismiss");
        this.owner.reportDismiss(this.owner.currentAd);
        this.owner.reset();
    }
}
