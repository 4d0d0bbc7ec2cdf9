/*
 * Runs a reward video through the SDK's ad object in the shared controller. load creates that
 * object with the activity and getAdId, attaches a listener with h, calls f() and reports the
 * request. The listener logs each event and sends load, video start as shown, reward, close, click
 * and errors to the base handlers. If the base's loading flag is set when the load completes, show
 * runs at once. show passes the activity to i().
 */
package com.talvitix.commons.ads.topon;

import android.app.Activity;
import android.view.ViewGroup;

import b.a.d.b.l;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TopOnRewardVideoAdvert extends AdvertBaseController
{
    /**
     * load sets this field fresh on each request. isLoaded and show read it, and close leaves it
     * set.
     */
    private b.a.f.b.a_2 rewardVideoAd;
    
    public TopOnRewardVideoAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 5;
        source = "TopOn";
        tag = "AdvertTopOnRewardVideoController";
    }

    @Override
    public boolean close()
    {
        return super.close();
    }

    @Override
    public boolean isLoaded()
    {
        if(!super.isLoaded()) return false;
        // isLoaded relies on load having set rewardVideoAd. d() is asked only after the base check
        // passes.
        return rewardVideoAd.d();
    }

    @Override
    public boolean load(Activity activity, ViewGroup parent)
    {
        if(!super.load(activity, parent)) return false;
        // While state is 1, a repeat load returns true and no second ad object is created.
        if(state == 1) return true;
        state = 1;
        rewardVideoAd = new b.a.f.b.a_2(activity, getAdId());
        rewardVideoAd.h(new b.a.f.b.b_2()
        {
            // This callback only logs and reports nothing to the base.
            @Override
            public void e(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onADVideoEnd");
            }

            @Override
            public void g()
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onAdLoaded");
                // The load is reported before the show call below, so the base knows of it when
                // show runs its check.
                handleLoaded();
                // show right away when a show was requested before loading finished
                if(loading) show(TopOnRewardVideoAdvert.this.activity, container);
            }

            @Override
            public void c(l loadError)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onADLoadFail " + loadError.c());
                handleError(loadError.c());
            }

            @Override
            public void h(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onADClosed");
                handleClosed("onADClosed");
            }

            // Only the c() text of the first argument reaches handleError. The second argument is
            // unused.
            @Override
            public void f(l videoError, b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onADVideoError");
                handleError(videoError.c());
            }

            @Override
            public void b(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onClick");
                handleClick();
            }

            @Override
            public void a(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onReward");
                // The callback passes no reward data on, so handleRewarded gets an empty string
                // and 0.
                handleRewarded("", 0);
            }

            @Override
            public void d(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "AdvertTopOnRewardVideoController", "RewardVideo onADVideoStart");
                // The display is reported from the callback that logs the video start.
                handleShown();
            }
        });
        // f() is called only after the listener is attached, and handleRequest follows it.
        rewardVideoAd.f();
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
        // If no load has created the ad object, show returns false and state is left unchanged.
        if(rewardVideoAd == null) return false;
        state = 3;
        rewardVideoAd.i(activity);
        return true;
    }
}
