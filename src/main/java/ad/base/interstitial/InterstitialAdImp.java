/*
 * Shows an interstitial ad in a dialog. load fetches ads of type 4, and on success loads only the
 * first ad's materials, also downloading its mark logo when it has a URL. A loaded ad is queued in
 * pendingAds. show takes the oldest queued ad, builds the dialog parameters from it and its cached
 * image, and shows the dialog while the activity is alive. Fetch failures are hidden while ads
 * remain queued; otherwise they are saved as the last error and posted to the listener.
 */
package ad.base.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.ad.interstitial.InterstitialParams;
import com.adsdk.ad.core.ImageCache;
import ads.util.VivoLog;
import ads.util.OpenLog;
import ads.util.TaskExecutor;
import ad.banner.BaseAd;
import app.model.AdClickInfo;
import app.model.AdContent;
import app.model.AdError;
import app.model.AdExtraInfo;
import app.model.AdInfo;
import app.model.UrlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InterstitialAdImp extends AdViewBase {
    private AdDialog dialog;
    /**
     * Kept here to check, before showing, that the activity exists and is not finishing.
     */
    private Activity activity;
    /**
     * Shared by AdLoadListener, which adds to it, show, which removes from it, and destroy, which
     * clears it. The synchronized wrapper covers each single call.
     */
    List<AdInfo> pendingAds = Collections.synchronizedList(new ArrayList<AdInfo>());

    public InterstitialAdImp(Activity activity, InterstitialParams params, AdListener2 listener) {
        super(activity, params, listener);
        this.activity = activity;
    }

    @Override
    public final void load() {
        fetchAd(4);
    }

    @Override
    protected final int getAdType() {
        return 4;
    }

    @Override
    protected final void onFetchSuccess(List<AdInfo> adList) {
        VivoLog.logWarn("InterstitialAdImp", "===fetchADSuccess===");
        // An empty or null list is turned into error 108 instead of starting a load.
        if (adList == null || adList.size() == 0) {
            onFetchFailed(new AdError(108, "result ad list is null"));
        } else {
            // Only the first ad is loaded, and any further ads in the list are ignored.
            final AdInfo ad = adList.get(0);
            super.loadMaterials(ad, new AdLoadListener(this, ad));
            VivoLog.logWarn("InterstitialAdImp", "is need fetch ad mark logo " + !TextUtils.isEmpty(ad.getMarkLogoUrl()));
            if (!TextUtils.isEmpty(ad.getMarkLogoUrl())) {
                // The logo download runs beside the materials load, and its result is only logged.
                BaseAd.downloadMarkLogo(ad, new MarkLogoListener());
            }
        }
    }

    @Override
    public final void show() {
        // A second show while the dialog is visible is ignored and leaves the queue unchanged.
        if (null != dialog && dialog.isShowing()) {
            OpenLog.logWarn("InterstitialAdImp", "InterstitialAd is showing");
            return;
        }
        // Calling show before any ad has loaded returns with no error and no callback.
        if (pendingAds.size() == 0) {
            VivoLog.logDebug("InterstitialAdImp", "showAd must be in onADReceive");
            return;
        }
        // The ad is removed before the dialog is built, so a show that fails below still uses it
        // up.
        currentAd = pendingAds.remove(0);
        AdContent content = currentAd.getContent();
        AdDialogParams params = new AdDialogParams();
        // Title is cut to 8 and description to 15, using AdReporter.truncate.
        params.setTitle(AdReporter.truncate(content.getTitle(), 8));
        // For example, a title of 12 characters and a description of 20 are passed with limits 8
        // and 15.
        params.setDesc(AdReporter.truncate(content.getDesc(), 15));
        params.setCloseable(currentAd.isCloseable());
        params.setSkippable(currentAd.isSkippable());
        params.setLinkType(currentAd.getLinkType());
        params.setCountdown(currentAd.getCountdown());
        params.setMarkLogoUrl(currentAd.getMarkLogoUrl());
        params.setLogoPosition(currentAd.getMarkLogoPosition());
        UrlResult deepLinkResult = currentAd.getDeepLinkResult();
        UrlResult downloadResult = currentAd.getDownloadResult();
        // Each open flag is true only when its result exists and has status 1.
        params.setPrimaryOpen(deepLinkResult != null && 1 == deepLinkResult.getStatus());
        params.setSecondaryOpen(downloadResult != null && 1 == downloadResult.getStatus());
        params.setStyle(currentAd.getTemplateId());

        // Only the first image URL is looked up in ImageCache. A missing bitmap fails this show
        // with error 105, but if another ad is still queued, onFetchFailed sends a loaded notice
        // instead of the error.
        Bitmap bitmap = ImageCache.getInstance().getBitmap(content.getImageUrls().get(0));
        if (null == bitmap) {
            onFetchFailed(new AdError(105, "the ad material is null", currentAd.getSlotId()));
            return;
        }
        // Template 20 gets the bitmap as a full image only when the ad is closeable or skippable;
        // every other case uses it as a normal image.
        if (currentAd.isCloseable() || currentAd.isSkippable()) {
            // style 20 takes the image as a full-size picture
            if (currentAd.getTemplateId() == 20) {
                params.setFullImage(bitmap);
            } else {
                params.setImage(bitmap);
            }
        } else {
            params.setImage(bitmap);
        }

        final AdClickInfo appInfo = currentAd.getAppInfo();
        // ClickAreaCallback receives the same app info so it can choose the download flag for each
        // clicked view.
        dialog = new AdDialog(context, appInfo, params, new ClickAreaCallback(this, appInfo));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setDialogClickListener(new DialogClickAdapter(this));

        final AdExtraInfo extraInfo = currentAd.getExtraInfo();
        if (extraInfo != null && null != dialog) {
            dialog.setDelay(extraInfo.getCloseDelay());
        }
        // When the activity is gone or finishing, the dialog is built but not shown and no show is
        // reported.
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
            // The show is reported with -999 bounds because no on-screen position is known here.
            handleShow(currentAd, -999, -999, -999, -999);
        }
    }

    /** Drops the queued ads and closes a showing dialog. */
    public final void destroy() {
        pendingAds.clear();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected final void onFetchFailed(AdError error) {
        // With ads still queued, a failure becomes another loaded notice so the host can show
        // them. Only an empty queue records the last error and posts it to the listener.
        if (null != this.pendingAds && pendingAds.size() > 0) {
            super.notifyLoaded();
        } else {
            super.setLastError(error);
            TaskExecutor.getInstance().post(new ErrorNotifyTask(this, error));
        }
    }


}
