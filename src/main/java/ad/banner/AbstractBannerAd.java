/*
 * Base for banner ads that turns view events into tracking reports and host callbacks. Subclasses
 * supply the view and release logic. The final report methods record each event, send a tracking
 * event and notify the BannerListener. A show is reported once per ad and a click event once per
 * ad, through the ad's report state. A failure reaches the host once until onStart clears the
 * flag, and a null listener silences every host callback.
 */
package ad.banner;

import android.app.Activity;
import android.view.View;

import app.model.AdError;
import app.model.AdInfo;
import ad.data.ApiUrls.AdEvent;

public abstract class AbstractBannerAd extends BaseAd {
    /**
     * Set by the first reportFailure and cleared in onStart, so the host hears at most one failure
     * per cycle.
     */
    private boolean failureReported = false;
    protected BannerListener listener;
    protected boolean windowFocus = true;

    public AbstractBannerAd(Activity activity, ads.core.AdInfo adParams, BannerListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public abstract View getView();

    public abstract void release();

    public final void reportClick(AdInfo ad, int clickDownX, int clickDownY, int clickUpX, int clickUpY, boolean isOnTouch) {
        if (!(this.listener == null || ad == null)) {
            recordClick(ad, isOnTouch, clickDownX, clickDownY, clickUpX, clickUpY);
            if (!ad.getReportState().isClicked()) {
                // Only the click coordinates apply here, so the four show-area slots get -999, the
                // reverse of reportShow.
                reportEvent(ad, AdEvent.CLICK, clickDownX, clickDownY, clickUpX, clickUpY, -999, -999, -999, -999);
                ad.getReportState().markClicked();
            }
            this.listener.onAdClicked();
        }
        // Runs even when the listener or the ad is null.
        afterClick(ad, isOnTouch);
    }

    public final void setWindowFocus(boolean hasFocus) {
        this.windowFocus = hasFocus;
    }

    public final void reportShow(AdInfo ad, int topX, int topY, int bottomX, int bottomY) {
        if (this.listener != null && ad != null && !ad.getReportState().isShown()) {
            ad.getReportState().markShown();
            recordShow(ad, topX, topY, bottomX, bottomY);
            reportEvent(ad, AdEvent.SHOW, -999, -999, -999, -999, topX, topY, bottomX, bottomY);
            this.listener.onAdShown();
        }
    }

    public final void reportFailure(AdError error) {
        if (this.listener != null && !this.failureReported) {
            this.failureReported = true;
            this.listener.onAdFailed(error);
        }
    }

    public final void closeAd(AdInfo ad) {
        if (this.listener != null && ad != null) {
            recordClose(ad);
            this.listener.onAdClosed();
        }
        // Release runs even without a listener or an ad, so closing always tears the banner down.
        release();
    }

    protected void onStart() {
        this.failureReported = false;
    }

    public final void notifyLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    protected final String getSourceType() {
        return "2";
    }
}
