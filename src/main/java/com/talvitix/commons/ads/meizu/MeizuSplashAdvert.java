/*
 * Requests a Meizu SDK splash ad. load constructs a SplashAd in the given parent with getAdId and
 * a listener, and keeps no reference to it. The listener sends display, failure, removal and click
 * events to the base handlers. show makes no SDK call: after the base check it only sets state to
 * 3.
 */
package com.talvitix.commons.ads.meizu;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.splash.SplashAd;
import com.meizu.ads.splash.SplashAdListener;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class MeizuSplashAdvert extends AdvertBaseController
{
    public MeizuSplashAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 1;
        source = "meizu";
        tag = "AdvertMZSplashCtl";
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
        // While state is 1, a repeat load returns true and no second SplashAd is constructed.
        if(state == 1) return true;
        state = 1;
        SplashAdListener listener = new SplashAdListener()
        {
            // The listener has no separate load callback, so onShown reports the load and then the
            // display.
            @Override
            public void onShown()
            {
                handleLoaded();
                handleShown();
            }

            @Override
            public void onFail(String message)
            {
                handleError(message);
            }

            @Override
            public void onRemove()
            {
                handleClosed("onRemove");
            }

            @Override
            public void onClick()
            {
                handleClick();
            }

            // onComplete is left empty and is not passed to the base.
            @Override
            public void onComplete()
            {
            }
        };
        // The SplashAd is not stored, so close and show have no SDK object to act on.
        new SplashAd(activity, parent, getAdId(), listener);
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
        state = 3;
        return false;
    }
}
