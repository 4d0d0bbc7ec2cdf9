/*
 * Loads and shows a full-screen interstitial with the Mobile Ads InterstitialAd. The ad object is
 * built once on the first load and reused for every later request. Listener callbacks become the
 * base controller's handle reports. When the inherited loading flag is set, a finished load shows
 * the ad at once, which is how loadAndShow gets its show. show sets state 3 before asking the ad
 * to display.
 */
package com.talvitix.commons.advert.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class AdmobInterstitialController extends AdvertBaseController
{
    private InterstitialAd interstitialAd;

    public AdmobInterstitialController(final String appName, String channel, JSONObject config,
                                      boolean useCustomId, final AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);

        // Type 3 matches the interstitial case in AdvertPlacement.addController.
        type = 3;
        source = "Admob";
        tag = "AdmobIntersController";
        customAdId = "ca-app-pub-3940256099942544/1033173712";
    }

    @Override
    public boolean close()
    {
        return super.close();
    }

    @Override
    public boolean isLoaded()
    {
        // Both the base class and the InterstitialAd must report the ad as ready.
        if (!super.isLoaded())
        {
            return false;
        }

        return interstitialAd.isLoaded();
    }

    @Override
    public boolean load(Activity activity, ViewGroup container)
    {
        if (!super.load(activity, container))
        {
            return false;
        }
        if (state == 1)
        {
            return true;
        }
        state = 1;

        // The ad and its listener are created once; later loads only issue a new request on the
        // same object.
        if (interstitialAd == null)
        {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdUnitId(getAdId());
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    if (loadAdError == null)
                    {
                        handleError("err:null,null");
                        return;
                    }

                    handleError("err:"+loadAdError.getCode() + "," +
                            loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded()
                {
                    handleLoaded();
                    // When loading is set, the ad is displayed as soon as it arrives, using the
                    // activity and container the base class kept.
                    if (loading) show(getActivity(), getContainer());
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    handleClosed("onAdClosed");
                }

                @Override
                public void onAdOpened()
                {
                    // The shown report comes when the ad opens, not when show() is called, and the
                    // closed report comes when it is dismissed.
                    super.onAdOpened();
                    handleShown();
                }

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();
                    handleClick();
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();
                }
            });
        }

        interstitialAd.loadAd(new AdRequest.Builder().build());

        handleRequest();

        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container)
    {
        return super.loadAndShow(activity, container);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container)
    {
        if (!super.show(activity, container))
        {
            return false;
        }
        // State 3 is set only after the base show check passes, just before the ad is asked to
        // display.
        state = 3;

        interstitialAd.show();
        return true;
    }
}
