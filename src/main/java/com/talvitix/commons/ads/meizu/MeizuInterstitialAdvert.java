/*
 * Drives the Meizu SDK interstitial through the shared controller. load creates an InterstitialAd
 * with getAdId and a listener, starts loadAd and reports the request. onReady reports the load
 * and, if the base's loading flag is set, shows the ad at once. show calls showAd only when an ad
 * object exists. close drops the reference, so the next load builds a fresh one.
 */
package com.talvitix.commons.ads.meizu;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.interstitial.InterstitialAd;
import com.meizu.ads.interstitial.InterstitialAdListener;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class MeizuInterstitialAdvert extends AdvertBaseController
{
    /**
     * load creates this field and close clears it. isLoaded and show read it.
     */
    private InterstitialAd interstitialAd;

    public MeizuInterstitialAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 3;
        source = "meizu";
        tag = "AdvertMZInterCtl";
    }

    @Override
    public boolean close()
    {
        if(!super.close()) return false;
        // Only the reference is cleared, and only after the base accepts the close.
        interstitialAd = null;
        return true;
    }

    @Override
    public boolean isLoaded()
    {
        if(!super.isLoaded()) return false;
        // isLoaded relies on load having set interstitialAd. The base check runs before isReady.
        return interstitialAd.isReady();
    }

    @Override
    public boolean load(Activity activity, ViewGroup parent)
    {
        if(!super.load(activity, parent)) return false;
        // While state is 1, a load is already running. Returning true here avoids creating a
        // second InterstitialAd.
        if(state == 1) return true;
        state = 1;
        InterstitialAdListener listener = new InterstitialAdListener()
        {
            @Override
            public void onShown()
            {
                // 当广告展示成功后被调用
                handleShown();
            }

            @Override
            public void onExpose()
            {
                // 当广告展示完成时被调用，展示时长达到结束条件。
            }

            @Override
            public void onRemove()
            {
                // 当广告关闭时被调用。
                handleClosed("onRemove");
            }

            @Override
            public void onFail(String message)
            {
                // 在广告请求失败时被调用
                handleError(message);
            }

            @Override
            public void onClick()
            {
                // 当广告被点击时被调用。
                handleClick();
            }

            @Override
            public void onComplete()
            {
                // 当视频播放完成时被调用
            }
            
            // Of the two arguments, only the message reaches handleError. The code is dropped.
            @Override
            public void onError(int code, String message)
            {
                handleError(message);
            }

            // The show here uses the activity and container held by the base, not the arguments of
            // the load call.
            @Override
            public void onReady()
            {
                handleLoaded();
                if(loading) show(MeizuInterstitialAdvert.this.activity, container);
            }
        };
        // The listener is passed when the ad is built, so it is in place before loadAd starts.
        // handleRequest follows.
        interstitialAd = new InterstitialAd(activity, getAdId(), listener);
        interstitialAd.loadAd();
        handleRequest();
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup parent)
    {
        return super.loadAndShow(activity, parent);
    }

    @Override
    public boolean show(Activity activity, ViewGroup parent)
    {
        if(!super.show(activity, parent)) return false;
        // Without an ad object, show returns false and leaves state unchanged.
        if(interstitialAd != null)
        {
            state = 3;
            interstitialAd.showAd();
            return true;
        }
        return false;
    }
}
