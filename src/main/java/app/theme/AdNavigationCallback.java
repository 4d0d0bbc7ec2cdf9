/*
 * Ad callback that reports to its host and navigates using the stored touch-down and touch-up
 * coordinates once an ad action finishes or loads.
 */
package app.theme;

import ad.base.interstitial.AdReporter;
import ad.callback.AdCallback;
import app.model.AdClickInfo;

final class AdNavigationCallback implements AdCallback {

    private ThemeHost owner;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private AdClickInfo clickInfo;

    AdNavigationCallback(ThemeHost host, int downX, int downY, int upX, int upY, AdClickInfo info) {
        owner = host;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        clickInfo = info;
    }

    @Override
    public final void onFinished() {
        // Status is reported before navigating.
        owner.reportAdStatus(owner.adInfo, "", owner.trackingInfo);
        owner.navigateToTarget(downX, downY, upX, upY);
    }

    @Override
    public final void onLoadResult(String result) {
        // The direct-report path runs only for extra mode 2, link type 2, non-null click info and
        // a target URL that AdReporter says cannot be opened; every other case, including null
        // clickInfo, goes to handleFallback.
        if (owner.adInfo.getExtraInfo().getMode() == 2) {
            final int targetType = owner.adInfo.getLinkType();
            if (targetType == 2 && clickInfo != null) {
                final String targetUrl = clickInfo.getTargetUrl();
                if (!AdReporter.canOpen(owner.context, targetUrl)) {
                    // The boolean passed is true only when the click type is 1.
                    AdReporter.reportClick(owner.context, owner.adInfo, clickInfo.getClickType() == 1);
                    owner.navigateToTarget(downX, downY, upX, upY);
                    owner.reportImage(owner.adInfo, "", owner.trackingInfo);
                    return;
                }
            }
        }
        owner.handleFallback(downX, downY, upX, upY);
    }
}
