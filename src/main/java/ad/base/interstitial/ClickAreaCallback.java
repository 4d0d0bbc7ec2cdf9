/*
 * Turns a tracked click on the interstitial dialog into a click on the owner's current ad, and
 * decides whether it counts as a download. When click info is present, a TrackedButton uses the
 * button click type and any other view uses the image click type, where 1 means download. Without
 * click info, the flag from the view is kept.
 */
package ad.base.interstitial;

import android.view.View;

import ads.util.VivoLog;
import app.model.AdClickInfo;
import app.view.touch.OnTrackedClickListener;
import app.view.touch.TrackedButton;

final class ClickAreaCallback implements OnTrackedClickListener {
    private InterstitialAdImp owner;
    private AdClickInfo clickInfo;

    ClickAreaCallback(InterstitialAdImp owner, AdClickInfo info) {
        this.owner = owner;
        this.clickInfo = info;
    }

    @Override
    public final void onTrackedClick(View v, int downX, int downY, int upX, int upY, boolean isDownload) {
        VivoLog.logDebug("InterstitialAdImp", "getClickAreaDldType())" + v.toString());
        if (null != this.clickInfo) {
            if (v instanceof TrackedButton) {
                isDownload = this.clickInfo.getButtonClickType() == 1;
            } else {
                isDownload = this.clickInfo.getImageClickType() == 1;
            }
        }
        VivoLog.logDebug("InterstitialAdImp", "getClickAreaDldType())" + isDownload);
        // The ad is read from the owner at click time, so it is whichever ad show() last took from
        // the queue.
        this.owner.handleClick(this.owner.currentAd, downX, downY, upX, upY, isDownload);
    }
}
