/*
 * Chooses the interstitial implementation once, in the constructor, from the AdResponse held by
 * AdManager, then forwards load, show and destroy to it. When the configuration is missing or
 * matches TaskBase.Defaults.limit, an EmptyInterstitialAd reports failure on load; otherwise an
 * SdkInterstitialAd is used.
 */
package app.ad.interstitial;

import ad.data.AdResponse;
import ad.init.AdManager;
import ads.util.VivoLog;
import android.app.Activity;
import app.ad.callback.AdEventListener;
import app.task.TaskBase;

/**
 * 插屏广告的主要的逻辑处理类
 */
public class InterstitialAdController {


    private static final String TAG = "InterstitialAdController";
    private InterstitialAdBase handler;

    public InterstitialAdController(Activity context,
                                    InterstitialParams param, AdEventListener listener) {
        if (context == null || listener == null || param == null) {
            throw new NullPointerException("param not null");
        }

        /* 配置为空、被冻结或者广告位不可用时，使用空组件直接回调失败 */
        AdResponse rsp = AdManager.getInstance().getResponse();
        // Example: with no response the error code is 1; with a response whose count equals
        // Defaults.limit (2 unless changed) the code is 2, and the per-position lookup is skipped.
        if (rsp == null || rsp.count == TaskBase.Defaults.limit) {
            if (rsp != null){
                VivoLog.logError(TAG, "广告位配置无广告:3");
                handler = new EmptyInterstitialAd(param, listener, "init not finish or app is frozen", 2);
            }else{
                VivoLog.logError(TAG, "广告位配置无广告:4");
                handler = new EmptyInterstitialAd(param, listener, "appid or position id is null", 1);
            }
        } else {
            /* 查找该广告位的配置 */
            AdResponse.AdItem adItem = rsp.items.get(param.getPosId());
            // Only reached with a usable response: an unknown position id gives code 1, an entry
            // whose priority equals Defaults.limit gives code 3, and any other entry gets the
            // SDK-backed ad.
            if (adItem == null || adItem.priority == TaskBase.Defaults.limit) {
                if (adItem != null){
                VivoLog.logError(TAG, "广告位配置无广告:1");
                handler =   new EmptyInterstitialAd(param, listener, "this pos is frozen or not available", 3);
                }else{
                    VivoLog.logError(TAG, "广告位配置无广告:2");
                    handler = new EmptyInterstitialAd(param, listener, "appid or position id is null", 1);
                }
            } else {
                // 初始化为sdk广告
                handler = new SdkInterstitialAd(context, param, listener);
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (handler != null) {
            handler.doLoad();
        }
    }

    /**
     * 展示广告
     */
    public void showAd() {
        if (handler != null) {
            handler.doShow();
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Unlike load and show there is no null check; every constructor branch assigns handler.
        handler.doDestroy();
    }

}
