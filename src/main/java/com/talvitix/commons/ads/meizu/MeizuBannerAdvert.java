/*
 * Wraps the Meizu SDK banner in the shared advert controller. load builds an AdSlot from getAdId,
 * creates a BannerAd inside the given parent and sends its listener events to the base handle
 * methods. show calls showAd on that banner, and close destroys it. Every override runs the base
 * check first. While state is 1, another load returns true without creating a second banner.
 */
package com.talvitix.commons.ads.meizu;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.AdSlot;
import com.meizu.ads.banner.BannerAd;
import com.meizu.ads.banner.BannerAdListener;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class MeizuBannerAdvert extends AdvertBaseController
{
    /**
     * Only load sets this field; show and close use it. It stays null until a load passes the base
     * checks.
     */
    private BannerAd bannerAd;

    public MeizuBannerAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        // type, source and tag are read by the base. The shown controllers use type 1 for splash,
        // 2 for banner, 3 for interstitial and 5 for reward video.
        type = 2;
        source = "meizu";
        tag = "AdvertMZBannerCtl";
    }

    @Override
    public boolean close()
    {
        // When the base refuses the close, the banner is left as it is and false is returned.
        if(!super.close()) return false;
        if(bannerAd != null)
        {
            bannerAd.destroy();
        }
        return true;
    }

    @Override
    public boolean isLoaded()
    {
        return super.isLoaded();
    }

    @Override
    public boolean load(Activity activity, ViewGroup parent)
    {
        if(!super.load(activity, parent)) return false;
        // state becomes 1 just below, before the request. A second load while it is still 1
        // returns true and creates no second BannerAd.
        if(state == 1) return true;
        state = 1;
        // The slot holds the id from getAdId and an interval of 30, which is passed to the SDK
        // unchanged.
        AdSlot adSlot = new AdSlot.Builder()
                .setBlockId(getAdId())
                .setInterval(30)
                .build();
        // A banner from an earlier load is destroyed before it is replaced.
        if(bannerAd != null) bannerAd.destroy();
        bannerAd = new BannerAd(activity, parent, adSlot, new BannerAdListener()
        {
            // None of the listener methods here reports a finished load on its own, so onShown
            // reports the load first and then the display.
            @Override
            public void onShown()
            {
                // 当广告展示成功后被调用
                handleLoaded();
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
        });
        // handleRequest runs only after the BannerAd and its listener exist.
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
        // state 3 is set before showAd, so it is already set if showAd throws.
        state = 3;
        // Throws if show runs before load has created the banner.
        bannerAd.showAd();
        return true;
    }
}
