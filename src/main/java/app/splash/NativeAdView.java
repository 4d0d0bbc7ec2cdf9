/*
 * Loads an offer into the ad cache and reports the result to the listener. It exposes the offer's
 * text and image fields and binds a host view, so that the first show is recorded once and clicks
 * are tracked. Set the listener before calling loadAd, or its callbacks go nowhere. Bind a view
 * before a show or click can be reported. release undoes the view binding, and destroy also drops
 * the listener, tracker and click manager.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adsdk.offer.core.common.AdEvents;
import adsdk.offer.core.common.CacheCallbacks;
import adsdk.offer.core.common.ClickTracker;
import adsdk.offer.core.error.AdError;
import adsdk.offer.core.error.AdErrorFactory;
import adsdk.offer.core.view.AdClickManager;
import adsdk.offer.core.view.ClickCallback;
import adsdk.offer.core.listener.AdEventListener;
import adsdk.offer.core.ad.manager.AdCacheService;
import adsdk.offer.core.ad.manager.AdDisplayService;

import com.anythink.core.common.f$z;

import java.util.List;

public final class NativeAdView extends BaseAd {

    /**
     * Stored by bindView and read when show and click events are sent, so it holds the id from the
     * latest bind.
     */
    String     requestId;
    AdEventListener    adListener;
    AdClickManager     clickManager;
    ClickTracker       clickTracker;
    View adView;
    /**
     * Shared by the click-manager callback and the attach listener, so only one show is reported
     * per object; no method here sets it back to false.
     */
    boolean shown;

    public NativeAdView(Context context, String placementId, String offerId, f$z setting, boolean isAdvance) {
        super(context, placementId, offerId, setting, isAdvance);
    }

    // ==================== 生命周期 ====================

    @Override
    public final void loadAd() {
        try {
            // A non-null result from checkError ends the load with that error before any caching
            // starts.
            AdError error = checkError();
            if (error != null) {
                if (adListener != null) adListener.onAdLoadFailed(error);
                return;
            }
            AdCacheService.getInstance(context).cacheOffer(placementId, offer, setting, new CacheCallbacks.CacheListener() {
                @Override public void onSuccess() {
                    if (adListener != null) adListener.onAdCacheLoaded();
                }
                @Override public void onFailure(AdError error) {
                    if (adListener != null) adListener.onAdLoadFailed(error);
                }
            });
        } catch (Exception e) {
            // Any exception, including one thrown by cacheOffer, is reported as error code -9999
            // with the exception's message.
            e.printStackTrace();
            if (adListener != null) {
                adListener.onAdLoadFailed(AdErrorFactory.create("-9999", e.getMessage()));
            }
        }
    }

    public final void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    // ==================== 返回数据 ====================

    public final String getTitle() {
        // Each getter returns an empty string, never null, while offer is null.
        return offer != null ? offer.m() : "";
    }

    public final String getDescription() {
        return offer != null ? offer.o() : "";
    }

    public final String getMainImageUrl() {
        return offer != null ? offer.w() : "";
    }


    public final String getIconUrl() {
        return offer != null ? offer.q() : "";
    }

    public final String getAdvertiser() {
        return offer != null ? offer.s() : "";
    }

    public final String getCallToActionText() {
        return offer != null ? offer.u() : "";
    }

    public final void bindAd(String requestId, View adView) {
        bindView(requestId, adView);
        // Only leaf views get the listener, so tapping any child of adView counts as a click.
        bindClickListeners(adView, clickListener);
    }

    public final void bindAdWithViews(String requestId, View adView, List<View> clickViews) {
        bindView(requestId, adView);
        // An empty list leaves every view unclickable, because the loop does nothing and the root
        // fallback is skipped; only a null list makes adView itself clickable.
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(clickListener);
        } else {
            adView.setOnClickListener(clickListener);
        }
    }

    // Activity-hosted views are watched by the click manager; others report the show once attached
    private void bindView(String requestId, View adView) {
        this.requestId = requestId;
        this.adView = adView;
        // Only views whose context is an Activity are watched by the click manager; any other view
        // relies on the attach listener.
        if (adView.getContext() instanceof Activity) {
            ClickCallback showCallback = new ClickCallback() {
                @Override public void onShown() {
                    if (!shown) {
                        shown = true;
                        AdDisplayService.getInstance(context).recordShow(offer);
                        AdEvents.trackEvent(NativeAdView.this.requestId, offer, 8, "");
                        if (adListener != null) adListener.onAdShow();
                    }
                }
            };
            // The manager is created once and reused on rebinds, including after release, which
            // unbinds it but keeps the reference.
            if (clickManager == null) {
                clickManager = new AdClickManager(adView.getContext());
            }
            clickManager.bind(adView, showCallback);
        } else {
            adView.addOnAttachStateChangeListener(attachListener);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public final void onClick(View v) {

            // The tracker is built on the first click and reused afterwards, so its click info
            // reflects offer and setting as they were at that first click.
            if(clickTracker == null) clickTracker = new ClickTracker(context, placementId, offer, AdEvents.buildClickInfo(offer, setting));
            // onAdClick fires before tracking starts, whatever the tracking result turns out to
            // be.
            if(adListener != null) adListener.onAdClick();
            AdEvents.trackEvent(requestId, offer, 9, "");

            // Only a successful result sends a click-result event with its deeplink; failure and
            // cancel are ignored.
            clickTracker.trackClick(requestId, new ClickTracker.ClickResultListener() {
                @Override public void onSuccess(String deeplink) {
                    AdEvents.trackClickResult(context, requestId, setting, offer, deeplink);
                }
                @Override public void onFailure() {}
                @Override public void onCancel()  {}
            });
        }
    };


    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View v) {
            // Visibility is checked only at the moment of attach, so a view attached while hidden
            // reports no show even if it is shown later.
            if (v.getVisibility() == View.VISIBLE) {
                if (!shown) {
                    shown = true;
                    AdDisplayService.getInstance(context).recordShow(offer);
                    AdEvents.trackEvent(requestId, offer, 8, "");
                    if (adListener != null) adListener.onAdShow();
                }
            }
        }
        @Override public void onViewDetachedFromWindow(View v) {}
    };

    private void bindClickListeners(View root, View.OnClickListener listener) {
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // For example, a FrameLayout holding a TextView and a LinearLayout with an ImageView
            // gives the listener to the TextView and the ImageView, but not to either layout.
            for (int i = 0; i < group.getChildCount(); i++) bindClickListeners(group.getChildAt(i), listener);
        } else {
            root.setOnClickListener(listener);
        }
    }

    public final boolean isReady() {
        try {
            // Returns false when the config is invalid or the cache check throws.
            if (isConfigValid()) {
                return AdCacheService.getInstance(context).isCached(offer, setting, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // ==================== 资源释放 ====================

    public final void release() {
        if (clickManager != null) {
            clickManager.unbind();
        }
        if (adView != null) {
            // The listener must be removed before adView is cleared, because the reference is
            // needed to remove it.
            adView.removeOnAttachStateChangeListener(attachListener);
            adView = null;
        }
    }

    public final void destroy() {
        release();
        adListener   = null;
        clickTracker = null;
        // Nulling the manager makes a later bind create a fresh one rather than reuse the unbound
        // one.
        clickManager = null;
    }


}
