/*
 * Handles the result of loading one ad's materials for a BannerAdImp. On success, unless the
 * banner is closed, it adopts the ad, reports it loaded and looks up the first image in the image
 * cache. It then shows the image in the layout the ad's template asks for and attaches the mark
 * logo when one is laid out. Missing content or a missing image goes to onFetchFailed instead.
 * Every non-closed success ends by scheduling the next loop tick. Load errors are merged with the
 * ad and sent to onFetchFailed as well.
 */
package ad.banner;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import app.model.AdContent;
import app.model.AdError;
import app.model.AdExtraInfo;
import app.model.AdInfo;
import com.adsdk.ad.core.ImageCache;
import ad.request.LoadCallback;
import ad.data.ApiUrls.AdEvent;
import ads.util.AdLayoutUtils;
import ads.util.VivoLog;

final class AdLoadListener implements LoadCallback {
    /**
     * The ad this load was started for; it becomes the banner's current item on success.
     */
    private AdInfo ad;
    private BannerAdImp banner;

    AdLoadListener(BannerAdImp banner, AdInfo ad) {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public final void onSuccess(AdInfo info) {
        // A banner closed while its materials loaded must not render or reschedule.
        if (!this.banner.mIsClosed) {
            this.banner.adItem = this.ad;
            AdExtraInfo adExtraInfo = this.banner.adItem.getExtraInfo();
            if (adExtraInfo != null) {
                this.banner.adKind = adExtraInfo.getAdKind();
            }
            this.banner.setAdEvent(this.banner.adItem, AdEvent.LOADED);
            this.banner.recordAdLoaded(info);
            this.banner.notifyLoaded();
            // Breaking out of this block still reaches postLoop below; postLoop clears the handler
            // first, so its extra call after onFetchFailed still leaves a single pending tick.
            checkCacheStatus:
            {
                String adTitle;
                String describe;
                AdContent adContent = info.getContent();
                if (adContent == null) {
                    this.banner.onFetchFailed(new AdError(105, "the ad material is null", info.getRequestId()));
                } else {

                    // Only the first image URL is used; a null bitmap from the cache counts as a
                    // missing picture.
                    Bitmap bitmap = ImageCache.getInstance().getBitmap(adContent.getImageUrls().get(0));
                    VivoLog.logInfo("BannerAdImp", "decode file url: " + adContent.getImageUrls().get(0));
                    if (bitmap == null) {
                        this.banner.onFetchFailed(new AdError(105, "the ad picture is null", info.getRequestId()));
                        break checkCacheStatus;
                    }

                    adTitle = adContent.getTitle();
                    describe = adContent.getDesc();
                    // Both template kinds go through showAdContent, which picks its layout by
                    // template id; any other ad shows the image stretched over the whole banner
                    // with the icon, texts and action button hidden.
                    if (info.isTemplateOne()) {
                        this.banner.showAdContent(bitmap, adTitle, describe);
                    } else if (info.isTemplateTwo()) {
                        this.banner.showAdContent(bitmap, adTitle, describe);
                    } else {
                        this.banner.fullImage.setImageBitmap(bitmap);
                        this.banner.rootLayout.setVisibility(View.VISIBLE);
                        this.banner.fullImage.setVisibility(View.VISIBLE);
                        if (this.banner.closeVisible) {
                            this.banner.closeButton.setVisibility(View.VISIBLE);
                        } else {
                            this.banner.closeButton.setVisibility(View.GONE);
                        }
                        this.banner.actionButton.setVisibility(View.GONE);
                        this.banner.mainImage.setVisibility(View.GONE);
                        this.banner.titleView.setVisibility(View.GONE);
                        this.banner.descView.setVisibility(View.GONE);
                    }
                    AdInfo item = this.banner.adItem;
                    // The container is attached to the root only when layoutMarkLogo returns true.
                    if (item != null && AdLayoutUtils.layoutMarkLogo(this.banner.context, item.getMarkLogoUrl(), item.getMarkLogoTitle(), item.getMarkLogoPosition(), this.banner.markLogoContainer)) {
                        LinearLayout markLogoContainer = this.banner.markLogoContainer;
                        if (markLogoContainer != null) {
                            // Removing first lets a reload reattach the same container, since
                            // addView rejects a view that already has a parent.
                            this.banner.rootLayout.removeView(markLogoContainer);
                        }
                        this.banner.rootLayout.addView(this.banner.markLogoContainer);
                    }
                }
            }
            this.banner.postLoop();
        }
    }

    @Override
    public final void onError(AdError errorInfo) {
        // Errors skip the mIsClosed check here; onFetchFailed records the error and returns early
        // for a closed banner.
        this.banner.onFetchFailed(this.banner.mergeError(this.ad, errorInfo));
    }
}
