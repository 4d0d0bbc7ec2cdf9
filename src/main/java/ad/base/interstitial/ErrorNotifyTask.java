/*
 * Posted by InterstitialAdImp.onFetchFailed to pass an error to handleFail, which notifies the
 * listener at most once until a reset.
 */
package ad.base.interstitial;

import app.model.AdError;

final class ErrorNotifyTask implements Runnable {
    private InterstitialAdImp owner;
    private AdError error;

    ErrorNotifyTask(InterstitialAdImp owner, AdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        this.owner.handleFail(this.error);
    }
}
