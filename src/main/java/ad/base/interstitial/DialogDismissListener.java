/*
 * When the dialog is dismissed, records a close for the current ad and then resets the owner. The
 * reset clears its fail flag and calls onAdReset.
 */
package ad.base.interstitial;

import android.content.DialogInterface;

import ads.util.VivoLog;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private InterstitialAdImp owner;

    DialogDismissListener(InterstitialAdImp owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        VivoLog.logInfo("InterstitialAdImp", "AD Dialog Dismiss");
        this.owner.recordClose(this.owner.currentAd);
        this.owner.reset();
    }
}
