/*
 * Requests a splash ad through the SDK. load constructs a splash object with the activity, parent,
 * getAdId and a listener, and keeps no reference to it. The listener logs each event and sends
 * load, display, click, dismissal and errors to the base handlers. show makes no SDK call: after
 * the base check it only sets state 3 and returns true.
 */
package com.talvitix.commons.ads.topon;

import android.app.Activity;
import android.view.ViewGroup;

import b.a.d.b.l;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TopOnSplashAdvert extends AdvertBaseController
{
    public TopOnSplashAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 1;
        source = "TopOn";
        tag = "TopOnSplashController";
    }

    @Override
    public boolean close()
    {
        return super.close();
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
        // While state is 1, a repeat load returns true and no second splash object is constructed.
        if(state == 1) return true;
        state = 1;
        b.a.g.b.b_2 listener = new b.a.g.b.b_2()
        {
            @Override
            public void d(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnSplashController", "Splash onAdDismiss");
                handleClosed("Dismissed");
            }

            @Override
            public void b(l adError)
            {
                // The log prints b() of the error, but handleError receives c().
                CommonHelper.printLog(1, "TopOnSplashController", "Splash onNoAdError " + adError.b());
                handleError(adError.c());
            }

            @Override
            public void c(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnSplashController", "Splash onAdShowed");
                handleShown();
            }

            @Override
            public void a(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnSplashController", "Splash onAdClick");
                handleClick();
            }

            // onAdLoaded only reports the load. Nothing here triggers a show.
            @Override
            public void onAdLoaded()
            {
                CommonHelper.printLog(1, "TopOnSplashController", "Splash onAdLoaded");
                handleLoaded();
            }
        };
        // The object is not stored, so close and show have nothing from the SDK to act on.
        new b.a.g.b.a_2(activity, parent, getAdId(), listener);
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
        // state 3 is set and true is returned without any SDK call.
        state = 3;
        return true;
    }
}
