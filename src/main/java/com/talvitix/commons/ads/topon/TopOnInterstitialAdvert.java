/*
 * Runs an interstitial through the SDK's ad object in the shared controller. load creates that
 * object with the activity and getAdId, attaches a listener with h, calls f() and reports the
 * request. The listener logs each event and sends load, display, close, click and errors to the
 * base handlers. If the base's loading flag is set when the load completes, show runs at once.
 * show passes the activity to i() once the object exists.
 */
package com.talvitix.commons.ads.topon;

import android.app.Activity;
import android.view.ViewGroup;

import b.a.d.b.l;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TopOnInterstitialAdvert extends AdvertBaseController
{
    /**
     * load replaces this object on each new request. isLoaded and show read it, and close leaves
     * it set.
     */
    private b.a.e.b.a_2 interstitialAd;

    public TopOnInterstitialAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 3;
        source = "TopOn";
        tag = "TopOnIntersController";
    }

    @Override
    public boolean close()
    {
        // Only the base close runs. The ad object stays until the next load replaces it.
        return super.close();
    }

    @Override
    public boolean isLoaded()
    {
        if(!super.isLoaded()) return false;
        // isLoaded relies on load having set interstitialAd. d() is asked only after the base
        // check passes.
        return interstitialAd.d();
    }

    @Override
    public boolean load(Activity activity, ViewGroup parent)
    {
        if(!super.load(activity, parent)) return false;
        // While state is 1, a repeat load returns true and creates no second ad object.
        if(state == 1) return true;
        state = 1;
        interstitialAd = new b.a.e.b.a_2(activity, getAdId());
        // The listener is attached before f() is called, so every callback reaches this
        // controller.
        interstitialAd.h(new b.a.e.b.b_2()
        {
            @Override
            public void c(l videoError)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onADVideoError");
                // Both error callbacks send the same c() text from their argument to handleError.
                handleError(videoError.c());
            }

            // This callback and the last one in the listener only log. They do not reach the base.
            @Override
            public void a(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onADVideoStart");
            }

            @Override
            public void g()
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onAdLoaded");
                // handleLoaded runs first, so the base has been told of the load before the show
                // call below.
                handleLoaded();
                // show right away when a show was requested before loading finished
                if(loading) show(TopOnInterstitialAdvert.this.activity, container);
            }

            @Override
            public void d(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onADClosed");
                handleClosed("onADClosed");
            }

            @Override
            public void f(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onAdShowed");
                handleShown();
            }

            @Override
            public void e(l loadError)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onADLoadFail " + loadError.c());
                handleError(loadError.c());
            }

            @Override
            public void h(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onADClicked");
                handleClick();
            }

            @Override
            public void b(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnIntersController", "Interstitial onADVideoEnd");
            }
        });
        // handleRequest is reported only after f() has been called on the configured object.
        interstitialAd.f();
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
        if(!super.show(activity, parent))
        {
            // Each early return in show is logged at level 3 before false is returned.
            CommonHelper.printLog(3, "TopOnIntersController", "Interstitial show super return false");
            return false;
        }
        if(interstitialAd == null)
        {
            CommonHelper.printLog(3, "TopOnIntersController", "Interstitial show m_ttNativeExpressAd == null");
            return false;
        }
        CommonHelper.printLog(1, "TopOnIntersController", "Interstitial show call TopOn show");
        state = 3;
        // From the auto-show path, this activity is the one held by the base, not one passed in by
        // a caller.
        interstitialAd.i(activity);
        return true;
    }
}
