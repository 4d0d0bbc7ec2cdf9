package ad.banner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.data.ApiUrls;
import ad.data.ApiUrls.AdEvent;
import ad.init.ReportSender;
import ad.init.AdManager;
import ad.request.LoadCallback;
import ad.request.ResultCallback;
import ads.core.db.AdRequest2;
import ads.util.DeviceInfo;
import ads.util.TaskExecutor;
import ads.util.VivoLog;
import app.install.AppInstallMonitor;
import app.model.AdClickInfo;
import app.model.AdError;
import app.model.AdInfo;
import app.model.UrlResult;

/**
 * The one base of the vivo ads (banner, interstitial, splash, reward): fetches ads for its position
 * (FetchTask on a worker, results on the main thread through the fetch hooks), loads their
 * materials and mark logo, and keeps the errors, events, shows, clicks and closes of its ads. Its
 * events and the results of its click actions are reports: stored and sent to ApiUrls.reportUrl.
 */
public abstract class BaseAd {
    public final Activity context;
    protected final String slotId;
    protected final String appId;
    protected final String deviceInfo;
    protected String requestId;
    protected AdError lastError;
    protected int materialStyle;

    public BaseAd(Activity activity, ads.core.AdInfo params) {
        this.context = activity;
        this.slotId = params.getPosId();
        // The params have no app id of their own; the media id given to the SDK init is it.
        this.appId = params.getAppId() != null ? params.getAppId() : AdManager.getInstance().getMediaId();
        // The user agent is read once, when the ad is built.
        this.deviceInfo = DeviceInfo.getUserAgent();
    }

    /** The report code of the ad's format: "1" interstitial, "2" banner, "3" splash. */
    protected abstract String getSourceType();

    /** The ad type asked of the server and required of its ads: 2 splash, 3 banner, 4 interstitial. */
    protected abstract int getAdType();

    protected abstract void onFetchSuccess(List<AdInfo> ads);

    protected abstract void onFetchFailed(AdError error);

    /** How long a fetch may take, in ms. */
    protected long getTimeout() {
        return 5000L;
    }

    /** How long the material download may take, in ms. */
    protected long getLoadTimeout() {
        return 5000L;
    }

    /** Fetches ads of the type for this position; the outcome arrives at onFetchSuccess or onFetchFailed. */
    protected void fetchAd(int adType) {
        // The fetch runs on a worker with this position, the type and getTimeout(); its result
        // comes back through the fetch hooks.
        TaskExecutor.execute(new FetchTask(this, adType, slotId, getTimeout()));
    }

    /** Downloads the ad's material images into the ImageCache, then calls back on the main thread. */
    protected void loadMaterials(AdInfo ad, LoadCallback callback) {
        TaskExecutor.execute(new MdDownloadTask(this, ad, getLoadTimeout(), callback));
    }

    public static void downloadMarkLogo(AdInfo ad, ResultCallback callback) {
        TaskExecutor.execute(new LogoTask(ad, callback));
    }

    protected void setMaterialStyle(int style) {
        this.materialStyle = style;
    }

    /** Keeps the last error of this ad. */
    protected void setLastError(AdError error) {
        setLastError(error, Collections.<String, String>emptyMap());
    }

    protected void setLastError(AdError error, Map<String, String> params) {
        this.lastError = error;
        VivoLog.logWarn("BaseAd", getSourceType() + " ad error " + error + " " + params);
    }

    /** A material error of the ad, with the ad's ids on it. */
    public AdError mergeError(AdInfo ad, AdError error) {
        // The ids are set only when both the ad and the error are present. A null error comes back
        // as null.
        if (ad != null && error != null) {
            error.setAdId(ad.getAdId());
            if (ad.getContent() != null) {
                error.setContentId(ad.getContent().getId());
            }
        }
        return error;
    }

    /** The error for the listener: it carries the request id of the ad, or of this ad's last request. */
    public AdError buildError(AdInfo ad, AdError error) {
        // A request id already on the error is kept. Otherwise the ad's is used, or this ad's last
        // loaded one, which stays null until recordAdLoaded sees an ad.
        if (error != null && error.getRequestId() == null) {
            error.setRequestId(ad != null ? ad.getRequestId() : requestId);
        }
        return error;
    }

    /** An event of the ad without touch points (LOADED, SHOW). */
    public void setAdEvent(AdInfo ad, AdEvent event) {
        // -999 means "none": reportEvent then leaves out both the click and the view parameters.
        reportEvent(ad, event, -999, -999, -999, -999, -999, -999, -999, -999);
    }

    /** An event of the ad with the click's down/up points and the view's corners (-999 where none). */
    protected void reportEvent(AdInfo ad, AdEvent event, int downX, int downY, int upX, int upY,
            int topX, int topY, int bottomX, int bottomY) {
        VivoLog.logInfo("BaseAd", getSourceType() + " event " + event.getValue() + " ad " + (ad == null ? null : ad.getAdId())
                + " click " + downX + "," + downY + "-" + upX + "," + upY + " view " + topX + "," + topY + "-" + bottomX + "," + bottomY);
        Map<String, String> params = reportParams(ad, appId);
        params.put("event", String.valueOf(event.getValue()));
        // Only downX is checked; the other three points are sent with it as one value.
        if (downX != -999) {
            params.put("click", downX + "," + downY + "," + upX + "," + upY);
        }
        if (topX != -999) {
            params.put("view", topX + "," + topY + "," + bottomX + "," + bottomY);
        }
        // The URL parameters keep the order in which they were put: type, posId, appId, adId,
        // requestId, event, then click and view.
        sendRequest(new AdRequest2(AdRequest2.buildUrl(ApiUrls.reportUrl, params), "acme"));
    }

    /** Records that the ad's material has loaded: its request becomes this ad's current one. */
    public void recordAdLoaded(AdInfo ad) {
        recordAdLoaded(ad, Collections.<String, String>emptyMap());
    }

    public void recordAdLoaded(AdInfo ad, Map<String, String> params) {
        if (ad != null) {
            // A null ad leaves the current request id as it was.
            this.requestId = ad.getRequestId();
        }
        VivoLog.logInfo("BaseAd", getSourceType() + " ad loaded " + requestId + " " + params);
    }

    protected void recordShow(AdInfo ad, int topX, int topY, int bottomX, int bottomY) {
        VivoLog.logInfo("BaseAd", getSourceType() + " ad shown " + ad.getAdId());
    }

    protected void recordClick(AdInfo ad, boolean isOnTouch, int downX, int downY, int upX, int upY) {
        VivoLog.logInfo("BaseAd", getSourceType() + " ad clicked " + (ad == null ? null : ad.getAdId()) + " detail " + isOnTouch);
    }

    /**
     * The click's action (isOnTouch: its detail), by the ad's link type: a web link (1) opens its URL,
     * a deep link (8) its primary URL or else its secondary one, an app ad (2, or 8 without a link
     * that opens) its installed app or else its download page, the app then watched for the install
     * toast. Each result is reported.
     */
    protected void afterClick(AdInfo ad, boolean isOnTouch) {
        VivoLog.logInfo("BaseAd", "after click " + (ad == null ? null : ad.getLinkUrl()));
        if (ad == null) {
            return;
        }
        int position = isOnTouch ? 1 : 0;
        int linkType = ad.getLinkType();
        AdClickInfo app = ad.getAppInfo();
        if (linkType == 1) {
            open(ad.getLinkUrl(), new ClickReportCallback(this, ad, position, 0));
            return;
        }
        // || tries the secondary URL (index 1) only when the primary one is empty or no activity
        // takes it. If neither opens, type 8 goes on to the app handling below.
        if (linkType == 8 && (open(url(ad.getDeepLinkResult()), new ClickReportCallback(this, ad, position, 0))
                || open(url(ad.getDownloadResult()), new ClickReportCallback(this, ad, position, 1)))) {
            return;
        }
        // Without app info, nothing is done.
        if ((linkType == 2 || linkType == 8) && app != null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                start(launch, new ClickReportCallback(this, ad, position, 0));
            } else {
                // The package is recorded and the monitor scheduled before the download page
                // opens, so the install can be matched to this click.
                AppInstallMonitor.getInstance().addRecord(app.getPackageName());
                AppInstallMonitor.getInstance().scheduleRegister();
                open(app.getTargetUrl(), new DialogReportCallback(this, ad, position, 0, true));
            }
        }
    }

    private static String url(UrlResult result) {
        return result == null ? null : result.getUrl();
    }

    private boolean open(String url, AdCallback callback) {
        // An empty or null URL returns false without calling the callback.
        return !TextUtils.isEmpty(url) && start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), callback);
    }

    private boolean start(Intent intent, AdCallback callback) {
        try {
            context.startActivity(intent);
            // onSuccess runs only once startActivity has returned. Only ActivityNotFoundException
            // is turned into a failure; any other exception propagates.
            callback.onSuccess();
            return true;
        } catch (ActivityNotFoundException e) {
            callback.onFailure(e.getMessage());
            return false;
        }
    }

    /** Stores the report and sends it to the ad server; one that fails is sent again at the next init. */
    protected void sendRequest(AdRequest2 request) {
        ReportSender.getInstance().send(request);
    }

    private Map<String, String> reportParams(AdInfo ad, String appId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", getSourceType());
        params.put("posId", slotId);
        params.put("appId", appId);
        // Without an ad, the report carries no adId or requestId.
        if (ad != null) {
            params.put("adId", ad.getAdId());
            params.put("requestId", ad.getRequestId());
        }
        return params;
    }

    public void recordClose(AdInfo ad) {
        VivoLog.logInfo("BaseAd", getSourceType() + " ad closed " + ad.getAdId());
    }

    /** The ad was dismissed without being shown whole (e.g. its container does not fit). */
    public void reportDismissEvent(AdInfo ad) {
        VivoLog.logInfo("BaseAd", getSourceType() + " ad dismissed " + (ad == null ? null : ad.getAdId()));
    }

    /** The ad was skipped after showing for the given ms. */
    protected void reportSkip(AdInfo ad, long shownMillis) {
        VivoLog.logInfo("BaseAd", getSourceType() + " ad skipped after " + shownMillis);
    }

    /** The result (status 0 ok, 1 failed) of a report of the ad at a position and index. */
    void reportResult(AdInfo ad, int status, String message, String appId, int position, int index) {
        // ad is read here without a null check, so callers must pass one.
        VivoLog.logInfo("BaseAd", "report " + position + "/" + index + " of " + ad.getAdId() + " for " + appId + ": " + status + " " + message);
        Map<String, String> params = reportParams(ad, appId);
        params.put("result", String.valueOf(status));
        params.put("msg", message);
        params.put("position", String.valueOf(position));
        params.put("index", String.valueOf(index));
        sendRequest(new AdRequest2(AdRequest2.buildUrl(ApiUrls.reportUrl, params), "acme"));
    }

    void recordFail(AdInfo ad, int position, int index) {
        VivoLog.logWarn("BaseAd", "report failed " + position + "/" + index + " of " + ad.getAdId());
    }

    void reportDialog(AdInfo ad, boolean isDownload, int positionCode) {
        VivoLog.logInfo("BaseAd", "dialog " + positionCode + " of " + ad.getAdId() + " download " + isDownload);
    }

    /** The report code of a position: positions count from 0, codes from 1. */
    static int positionCode(int position) {
        // For example, position 0 gives code 1.
        return position + 1;
    }

    /** The outcome of one report request. */
    interface AdCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
