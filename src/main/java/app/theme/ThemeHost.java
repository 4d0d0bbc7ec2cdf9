package app.theme;

import android.app.Activity;

import ad.banner.BaseAd;
import ad.data.ApiUrls.AdEvent;
import ads.util.VivoLog;
import app.model.AdInfo;

/**
 * The base of a video ad: the ad it has loaded, the tracking info its reports carry (the request
 * that brought the ad), its mark logo, and where a click on it leads.
 */
public abstract class ThemeHost extends BaseAd {

    protected AdInfo adInfo;
    protected String trackingInfo;

    protected ThemeHost(Activity activity, ads.core.AdInfo params) {
        super(activity, params);
    }

    /** Takes the loaded ad and downloads its mark logo (the result is only logged). */
    protected void setAdInfo(AdInfo ad) {
        // ad must not be null, because its request id is read at once.
        adInfo = ad;
        trackingInfo = ad.getRequestId();
        BaseAd.downloadMarkLogo(ad, new AdDownloadLogger());
    }

    /**
     * A click at the down and up points: its report is taken, and AdNavigationCallback leads on.
     */
    protected void click(int downX, int downY, int upX, int upY) {
        // adInfo is null until setAdInfo runs. The report goes out before navigation, so it is
        // sent whatever the navigation then does.
        reportEvent(adInfo, AdEvent.CLICK, downX, downY, upX, upY, -999, -999, -999, -999);
        new AdNavigationCallback(this, downX, downY, upX, upY, adInfo.getAppInfo()).onFinished();
    }

    void reportAdStatus(AdInfo ad, String message, String trackingInfo) {
        // The click is marked as reported whatever the message says.
        ad.getReportState().markClicked();
        VivoLog.logInfo("VideoAd", "click status of " + ad.getAdId() + " for " + trackingInfo + " " + message);
    }

    void reportImage(AdInfo ad, String message, String trackingInfo) {
        VivoLog.logInfo("VideoAd", "click image of " + ad.getAdId() + " for " + trackingInfo + " " + message);
    }

    /** Opens the ad's detail. */
    void navigateToTarget(int downX, int downY, int upX, int upY) {
        recordClick(adInfo, true, downX, downY, upX, upY);
        afterClick(adInfo, true);
    }

    /** Leads the click on without the detail. */
    void handleFallback(int downX, int downY, int upX, int upY) {
        // Both paths record the click before afterClick and differ only in the flag, which is true
        // for the detail.
        recordClick(adInfo, false, downX, downY, upX, upY);
        afterClick(adInfo, false);
    }
}
