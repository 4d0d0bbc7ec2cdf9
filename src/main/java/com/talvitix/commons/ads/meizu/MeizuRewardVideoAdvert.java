/*
 * Runs a Meizu SDK reward video through the shared controller. load creates a RewardVideoAd with
 * getAdId and a listener, then starts loadAd. The listener reports display, reward, close and
 * click to the base handlers. show sets state 3 and calls showAd. close clears the reference.
 */
package com.talvitix.commons.ads.meizu;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.rewardvideo.RewardVideoAd;
import com.meizu.ads.rewardvideo.RewardVideoAdListener;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class MeizuRewardVideoAdvert extends AdvertBaseController
{
    /**
     * load sets this field and close sets it back to null. isLoaded and show use it.
     */
    private RewardVideoAd rewardVideoAd;

    public MeizuRewardVideoAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 5;
        source = "meizu";
        tag = "AdvertMZSplashCtl";
    }

    @Override
    public boolean close()
    {
        // The base result is not checked here. The reference is cleared and true is returned in
        // every case.
        super.close();
        rewardVideoAd = null;
        return true;
    }

    @Override
    public boolean isLoaded()
    {
        if(!super.isLoaded()) return false;
        // isLoaded relies on load having created rewardVideoAd. isReady is asked only after the
        // base check passes.
        return rewardVideoAd.isReady();
    }

    @Override
    public boolean load(Activity activity, ViewGroup parent)
    {
        if(!super.load(activity, parent)) return false;
        // A repeat load while state is 1 returns true without building another RewardVideoAd.
        if(state == 1) return true;
        state = 1;
        RewardVideoAdListener listener = new RewardVideoAdListener()
        {
            @Override
            public void onVideoShow()
            {
                // 视频广告成功展示
                handleShown();
            }

            // onReward carries no data, so handleRewarded gets an empty string and 0.
            @Override
            public void onReward()
            {
                // 用户完整观看视频并获得奖励
                handleRewarded("", 0);
            }

            @Override
            public void onVideoComplete()
            {
                // 视频播放结束，关闭广告可能会获得奖励。
            }

            @Override
            public void onClose()
            {
                // 视频广告关闭
                handleClosed("onClose");
            }

            @Override
            public void onClick()
            {
                // 点击跳转广告详情页
                handleClick();
            }
        };
        // The ad is built with its listener, loadAd starts the request, and then handleRequest
        // reports it.
        rewardVideoAd = new RewardVideoAd(activity, getAdId(), listener);
        rewardVideoAd.loadAd();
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
        // show relies on load having set rewardVideoAd. state 3 is set before showAd is called.
        state = 3;
        rewardVideoAd.showAd();
        return true;
    }
}
