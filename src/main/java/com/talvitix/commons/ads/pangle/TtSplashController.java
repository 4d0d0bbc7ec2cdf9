/*
 * Loads and shows a splash ad from the Pangle SDK. load() sizes the request with pickSplashSize
 * and gives the SDK a 5000 millisecond limit; an error and a timeout both end in handleError. A
 * loaded ad is stored and shown at once if the loading flag is still set. show() puts the splash
 * view into the container in place of what was there, then attaches a listener whose time-over and
 * skip events close the ad with different reasons.
 */
package com.talvitix.commons.ads.pangle;

import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TtSplashController extends AdvertBaseController {

    private TTSplashAd splashAd;

    public TtSplashController(
            String appName,
            String channel,
            JSONObject config,
            boolean useCustomId,
            AdvertListener listener
    ) {
        super(appName, channel, config, useCustomId, listener);
        type = 1;
        source = "TT";
        tag = "TTSplashController";
    }

    @Override public boolean close() {
        return super.close();
    }

    @Override public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override public boolean load(Activity activity, ViewGroup container) {
        // A vetoed load returns false; while state is 1, a repeat call returns true with no new
        // request.
        if(!super.load(activity, container)) return false;

        // 1: 加载中
        if(state == 1) return true;
        state = 1;

        // The image size in the request comes from pickSplashSize for this activity.
        Size size = pickSplashSize(activity);
        // The final argument to loadSplashAd, 5000, is a timeout in milliseconds; when it runs
        // out, onTimeout reports the error "timeout".
        TTAdNative adClient = TTAdSdk.getAdManager().createAdNative(activity);
        //请求广告，调用开屏广告异步请求接口
        adClient.loadSplashAd(new AdSlot.Builder()
                .setCodeId(getAdId())
                .setImageAcceptedSize(size.getWidth(), size.getHeight())
                .setSupportDeepLink(true)
                .setUserID("")
                .build(),
            new TTAdNative.SplashAdListener() {
                @MainThread @Override public void onError(int code, String message) {
                    CommonHelper.printLog(3, "TTSplashController", "Splash onError code "+code+" message "+message);
                    handleError(message);
                }

                //返回开屏广告，素材加载完毕的时候被调用
                @Override @MainThread public void onSplashAdLoad(TTSplashAd ad) {
                    CommonHelper.printLog(1, "TTSplashController", "Splash onSplashAdLoad");
                    // Stored before handleLoaded() so that the auto-show below finds it.
                    splashAd = ad;
                    handleLoaded();
                    // 如果还是load状态，直接展示
                    if(loading){
                        show(getActivity(), getContainer());
                    }
                }

                @MainThread @Override public void onTimeout() {
                    CommonHelper.printLog(3, "TTSplashController", "Splash onTimeout");
                    // A timeout goes through handleError, the same path as a load error.
                    handleError("timeout");
                }
            },
            5000
        );

        // Reported after the asynchronous request is sent, before any callback.
        handleRequest();
        return true;
    }

    @Override public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override public boolean show(final Activity activity, ViewGroup container) {
        if(!super.show(activity, container)) return false;
        // show() fails until a splash ad has been loaded, whatever the base returned.
        if(splashAd == null) return false;

        state = 3;
        //在获取到广告后展示
        View splashView = splashAd.getSplashView();
        // Old children are removed so that the container shows only the splash view.
        container.removeAllViews();
        container.addView(splashView);

        // The listener is attached after the view is added; time-over and skip both end the ad
        // through handleClosed.
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override public void onAdClicked(View view, int type) {
                CommonHelper.printLog(1, "TTSplashController", "Splash onADClicked");
                handleClick();
            }

            @Override public void onAdTimeOver() {
                CommonHelper.printLog(1, "TTSplashController", "Splash onAdTimeOver");
                // When the countdown runs out, the close reason is "TimeOver"; a skip gives
                // "Skip".
                handleClosed("TimeOver");

            }

            @Override public void onAdShow(View view, int type) {
                CommonHelper.printLog(1, "TTSplashController", "Splash onAdShow");
                handleShown();
            }

            @Override public void onAdSkip() {
                CommonHelper.printLog(1, "TTSplashController", "Splash onAdSkip");
                handleClosed("Skip");
            }
        });
        return true;
    }
}
