/*
 * Base class for ad views that forward user-facing events to an AdListener2. Clicks and shows are
 * recorded and reported through BaseAd, with -999 filling the coordinates that do not apply. Each
 * AdInfo's report state stops a CLICK or SHOW event from being reported twice for the same ad.
 * Failures reach the listener once until reset clears the flag. Subclasses supply load and show.
 */
package ad.base.interstitial;

import android.app.Activity;

import app.ad.interstitial.InterstitialParams;
import ad.data.ApiUrls.AdEvent;
import ad.banner.BaseAd;
import app.model.AdError;
import app.model.AdInfo;

public abstract class AdViewBase extends BaseAd {
    private AdListener2 listener;
    protected AdInfo currentAd;
    /**
     * Set by the first handleFail and cleared only by reset, so any later failures before a reset
     * are dropped.
     */
    private boolean failReported = false;

    public abstract void show();

    public abstract void load();

    public AdViewBase(Activity activity, InterstitialParams params, AdListener2 listener) {
        super(activity, params);
        this.listener = listener;
    }

    @Override
    protected final String getSourceType() {
        return "1";
    }

    /**
     * recordClick and onAdClicked run on every click, but the CLICK event is reported only the
     * first time for each ad. afterClick runs even when there is no listener.
     */
    protected final void handleClick(AdInfo info, int downX, int downY, int upX, int upY, boolean isDownload) {
        if (null != this.listener) {
            recordClick(info, isDownload, downX, downY, upX, upY);
            if (!info.getReportState().isClicked()) {
                super.reportEvent(info, AdEvent.CLICK, downX, downY, upX, upY, -999, -999, -999, -999);
                info.getReportState().markClicked();
            }
            this.listener.onAdClicked();
        }
        super.afterClick(info, isDownload);
    }

    /**
     * The shown mark is set before recording, so a repeated call for the same ad does nothing.
     * With no listener, nothing is marked or reported.
     */
    protected final void handleShow(AdInfo info, int topX, int topY, int bottomX, int bottomY) {
        if (null != this.listener && !info.getReportState().isShown()) {
            info.getReportState().markShown();
            recordShow(info, topX, topY, bottomX, bottomY);
            super.reportEvent(info, AdEvent.SHOW, -999, -999, -999, -999, topX, topY, bottomX, bottomY);
            this.listener.onAdShown();
        }
    }

    protected final void handleFail(AdError error) {
        if (null != this.listener && !failReported) {
            failReported = true;
            this.listener.onAdFailed(error);
        }
    }

    /**
     * Clears the fail flag so the next failure reaches the listener again.
     */
    protected final void reset() {
        failReported = false;
        if (null != this.listener) {
            this.listener.onAdReset();
        }
    }

    protected final void notifyLoaded() {
        if (null != this.listener) {
            this.listener.onAdLoaded();
        }
    }

    protected final void notifyClosed() {
        if (null != this.listener) {
            this.listener.onAdClosed();
        }
    }

}
