/*
 * Loads a banner with the Mobile Ads AdView, building a new view on every load and placing it into
 * the caller's container. The AdListener callbacks become the base controller's handleLoaded,
 * handleError, handleClick and handleShown reports. load uses the inherited state field to refuse
 * a second request while one is pending, and show, loadAndShow, isLoaded and close defer to the
 * base class.
 */
package com.talvitix.commons.advert.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class AdmobBannerController extends AdvertBaseController
{
    private AdView adView;

    public AdmobBannerController(final String appName, String channel, JSONObject config,
                                 boolean useCustomId, final AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);

        // Type 2 is the placement type whose branch in AdvertPlacement.addController builds this
        // class.
        type = 2;
        source = "Admob";
        tag = "AdmobBannerController";
        customAdId = "ca-app-pub-3940256099942544/6300978111";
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
    public boolean load(Activity activity, ViewGroup container)
    {
        if (!super.load(activity, container))
        {
            return false;
        }
        // While a request is pending, a repeat call reports success without building another view.
        if (state == 1)
        {
            return true;
        }
        state = 1;

        // A fresh AdView is built on every load, and the previous one is destroyed, so its
        // listener does not feed this request.
        if (adView != null)
        {
            adView.destroy();
        }
        adView = new AdView(activity.getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getAdId());
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                handleLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // A null error still produces a report in the same two-part form; code 3 with
                // message m gives err:3,m.
                if (loadAdError == null)
                {
                    handleError("err:null,null");
                    return;
                }

                handleError("err:"+loadAdError.getCode() + "," +
                        loadAdError.getMessage());
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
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
                // Shown is reported on impression, since a banner has no separate show step here.
                super.onAdImpression();
                handleShown();
            }
        });

        // Clears whatever the container held so the banner is its only child; container must not
        // be null.
        container.removeAllViews();
        container.addView(adView);

        adView.loadAd(new AdRequest.Builder().build());

        // Reported once the request has been issued.
        handleRequest();

        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container)
    {
        return super.loadAndShow(activity, container);
    }

    /**
     * The banner was already added to the container during load, so show only applies the base
     * class checks.
     */
    @Override
    public boolean show(Activity activity, ViewGroup container)
    {
        return super.show(activity, container);
    }
}
