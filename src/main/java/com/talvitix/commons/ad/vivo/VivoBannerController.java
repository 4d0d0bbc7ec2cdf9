/*
 * Wraps a banner ad from the imported SDK in the shared AdvertBaseController lifecycle. load hides
 * the container, builds a BannerAd with a listener, adds its view to the container and records the
 * request. The SDK then calls back, and each callback is passed on to the base handle* methods.
 * Both success and failure make the container visible again. Field state is shared with the base
 * class: load sets it to 1 and returns early while it stays 1. close destroys the BannerAd only
 * when the base close accepts.
 */
package com.talvitix.commons.ad.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import ad.banner2.BannerAd;
import ad.banner2.BannerParams;
import ad.data.AdError;
import app.ad.callback.AdEventListener;

public class VivoBannerController extends AdvertBaseController {
    /**
     * Created by each load that gets past the in-progress guard, and destroyed and cleared by
     * close.
     */
    private BannerAd bannerAd = null;
    public VivoBannerController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        this.type = 2;
        this.source = "vivo";
        this.tag = "VivoBannerController";
    }
    @Override
    public boolean close() {
        // Teardown happens only when the base class accepts the close; otherwise the banner is
        // left attached and false is returned.
        if (super.close()) {
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
                this.bannerAd = null;
            }
            return true;
        } else {
            return false;
        }
    }
    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }
    @Override
    public boolean load(Activity activity, ViewGroup container) {
        // Everything below runs only if the base class accepts the load; its refusal is passed
        // straight back to the caller.
        if (!super.load(activity, container)) {
            return false;
        }
        // state 1: a request is already in progress
        if (this.state == 1) {
            return true;
        }
        this.state = 1;
        // The container stays hidden until the SDK decides; onAdFailed and onAdReceive both make
        // it visible again, so neither outcome leaves it hidden.
        container.setVisibility(View.GONE);
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onAdFailed(AdError error) {
                String msg = error.getErrorMsg();
                CommonHelper.printLog(3, "VivoBannerController", "Banner onAdFailed " + msg);
                container.setVisibility(View.VISIBLE);
                handleError(msg);
            }
            @Override
            public void onAdReceive() {
                CommonHelper.printLog(1, "VivoBannerController", "Banner onAdReady");
                container.setVisibility(View.VISIBLE);
                handleLoaded();
            }
            @Override
            public void onAdClick() {
                CommonHelper.printLog(1, "VivoBannerController", "Banner onAdClick");
                handleClick();
            }
            @Override
            public void onAdClosed() {
                CommonHelper.printLog(1, "VivoBannerController", "Banner onAdClosed");
                handleClosed("close");
            }
            @Override
            public void onAdShow() {
                CommonHelper.printLog(1, "VivoBannerController", "Banner onAdShow");
                handleShown();
            }
        };
        // The ad id comes from the base class's getAdId.
        BannerParams.Builder builder = new BannerParams.Builder(this.getAdId());
        builder.setStyle(120);
        this.bannerAd = new BannerAd(activity, builder.build(), adListener);
        // getView may return null; the container only receives a view when one exists.
        View adView = this.bannerAd.getView();
        if (adView != null) {
            container.addView(adView);
        }
        // handleRequest is called only after the listener and the view are in place.
        handleRequest();
        return true;
    }
    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }
    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) {
            return false;
        }
        // The banner view was already placed in the container by load, so show presents nothing
        // itself and only records state 3.
        this.state = 3;
        return false;
    }
}
