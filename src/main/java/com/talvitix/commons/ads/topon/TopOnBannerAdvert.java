/*
 * Places a banner view from the SDK into the given parent. load creates the view, sets its unit
 * id, sizes it to the screen width, puts it in place of the parent's other children, attaches a
 * listener and calls m() on it. The listener reports events to the base handlers and takes the
 * view out of its parent when it closes. show makes no SDK call: after the base check it only
 * needs the view to exist and then sets state 3. close calls k() and clears the field.
 */
package com.talvitix.commons.ads.topon;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.a.d.b.l;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TopOnBannerAdvert extends AdvertBaseController
{
    /**
     * load adds this view into the parent. It is null before the first load and after a successful
     * close.
     */
    private b.a.a.b.b_2 bannerView;

    public TopOnBannerAdvert(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener)
    {
        super(appName, channel, config, useCustomId, listener);
        type = 2;
        source = "TopOn";
        tag = "TopOnBannerController";
    }

    @Override
    public boolean close()
    {
        // The view is released only when the base accepts the close. Otherwise false is returned
        // and the view stays.
        if(super.close())
        {
            if(bannerView != null)
            {
                bannerView.k();
                bannerView = null;
            }
            return true;
        }
        return false;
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
        // While state is 1, a repeat load returns true and adds no second view to the parent.
        if(state == 1) return true;
        state = 1;
        // A banner from an earlier load is freed before it is replaced.
        if(bannerView != null) bannerView.k();
        bannerView = new b.a.a.b.b_2(activity);
        bannerView.setUnitId(getAdId());
        // The width comes from the display metrics in pixels, for example 1080 on a
        // 1080-pixel-wide screen. The height wraps the content.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // All other children of the parent, including a view from an earlier load, are removed
        // first, so the new banner is its only child.
        parent.removeAllViews();
        parent.addView(bannerView);
        bannerView.setBannerAdListener(new b.a.a.b.a_2()
        {
            @Override
            public void g(l loadError)
            {
                // Failure is logged at level 3. The other events in this listener log at level 1.
                CommonHelper.printLog(3, "TopOnBannerController", "Banner onFailed " + loadError.c());
                handleError(loadError.c());
            }

            // This callback and the one below are left empty and report nothing to the base.
            @Override
            public void a(l loadError)
            {

            }

            @Override
            public void f()
            {
                CommonHelper.printLog(1, "TopOnBannerController", "Banner onADLoaded");
                handleLoaded();
            }

            @Override
            public void b(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnBannerController", "Banner onADShowed");
                handleShown();
            }

            @Override
            public void d(b.a.d.b.a_2 adInfo)
            {
                CommonHelper.printLog(1, "TopOnBannerController", "Banner onADClicked");
                handleClick();
            }

            @Override
            public void c(b.a.d.b.a_2 adInfo)
            {

            }

            @Override
            public void e(b.a.d.b.a_2 adInfo)
            {
                // Both the field and its parent are checked for null, because close may already
                // have cleared the field. The view is removed from the parent before handleClosed.
                if(bannerView != null && bannerView.getParent() != null)
                {
                    ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                }
                handleClosed("close");
            }
        });
        // m() is called only after the view is in the parent and its listener is set.
        // handleRequest comes after it.
        bannerView.m();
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
        // If no load has created the view, show returns false and state is left unchanged.
        if(bannerView == null) return false;
        state = 3;
        return true;
    }
}
