/*
 * Sets up and drives a splash ad on an activity. The constructor attaches a bottom-styled layout
 * to the window's decor view at once and keeps its ad area. load checks the cached AdManager
 * response and either starts an SdkSplashAd in that area or creates an EmptySplashAd that reports
 * the failure. dismiss removes the layout only after the ad has finished or load has failed, so
 * calls go constructor, load, then dismiss.
 */
package ad.splash2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ad.splash.SplashListener;
import app.task.TaskBase.Defaults;
import ad.data.AdResponse;
import ad.init.AdManager;
import ads.util.VivoLog;

public class SplashAdLoader  {

    private Activity activity;

    /**
     * Set by load on each of its four failure branches, so dismiss can remove the layout even
     * without a finished ad.
     */
    private boolean failed = false;

    private SplashAd2 splashAd;

    private SplashListener listener;

    private ViewGroup adContainer;

    // 若开屏底部布局使用了该 ViewGroup，而一旦获取广告请求失败，需要将该 ViewGroup 从开屏交互界面移除
    private ViewGroup bottomView;

    /**
     * Null until load runs. While it is null and failed is false, dismiss does nothing.
     */
    private AbstractSplashAd activeAd;

    private ViewGroup decorView;



    public SplashAdLoader(Activity activity, SplashListener listener, SplashAd2 splashAd) {
        // All three arguments are required; any null throws NullPointerException before any view
        // is attached.
        if (activity == null || listener == null || splashAd == null ) {
            throw new NullPointerException("param not null");
        }
        this.activity = activity;
        this.listener = listener;
        this.splashAd = splashAd;

        decorView = (ViewGroup) activity.getWindow().getDecorView();

        //2 是自带的图标底部样式
        if (splashAd.getBottomStyle() == 2) {
            IconBottomView defaultBottomView = new IconBottomView(activity);

            decorView.addView(defaultBottomView);
            adContainer = defaultBottomView.getContentLayout();
            bottomView = defaultBottomView;
        } else {
            AppBottomView splashBottomView = new AppBottomView(activity, splashAd.isCustomBottomEnabled());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            splashBottomView.setLayoutParams(layoutParams);
            decorView.addView(splashBottomView);

            splashBottomView.bindText(splashAd.getTitle(), splashAd.getDescription());

            // A custom view is applied first, then an inflated layout id. Each applies only when
            // custom bottoms are enabled.
            if (splashAd.getCustomView() != null && splashAd.isCustomBottomEnabled()) {
                splashBottomView.setCustomBottomView(splashAd.getCustomView());
            }
            if (splashAd.getCustomLayoutId() > 0 && splashAd.isCustomBottomEnabled()) {
                // Inflated with no parent, so the layout root's own layout_ attributes are not
                // applied.
                View customBottomView = LayoutInflater.from(activity).inflate(splashAd.getCustomLayoutId(), null);
                splashBottomView.setCustomBottomView(customBottomView);
            }
            adContainer = splashBottomView.getContentLayout();
            bottomView = splashBottomView;
        }
    }

    public void dismiss() {
        // The layout is removed when the ad reports state 2 or load failed. A presenting ad (state
        // 1) keeps it.
        if ((activeAd != null && activeAd.isFinished())) {
            decorView.removeView(bottomView);
        }else if(failed){
            decorView.removeView(bottomView);
        }
    }


    public void load() {
        AdResponse response = AdManager.getInstance().getResponse();

        //没有本地广告，未初始化完成或者应用冻结
        if (response == null || response.count == Defaults.limit) {
            failed = true;
            if (response == null) {
                VivoLog.logError("VivoSplashAd", "广告位配置无广告:" + 4);
                activeAd = new EmptySplashAd(splashAd, listener, "appid or position id is null", 1);
            } else {
                VivoLog.logError("VivoSplashAd", "广告位配置无广告:" + 3);
                activeAd = new EmptySplashAd(splashAd, listener, "init not finish or app is frozen", 2);
            }
            return;
        }

        AdResponse.AdItem item = response.items.get(splashAd.getPosId());

        //本地广告，广告位冻结
        if (item == null || item.priority == Defaults.limit) {
            failed = true;
            if (item == null) {
                VivoLog.logError("VivoSplashAd", "广告位配置无广告:" + 2);
                activeAd = new EmptySplashAd(splashAd, listener, "appid or position id is null", 1);
            } else {
                VivoLog.logError("VivoSplashAd", "广告位配置无广告:" + 1);
                activeAd = new EmptySplashAd(splashAd, listener, "this pos is frozen or not available", 3);
            }
            return;
        }

        activeAd = new SdkSplashAd(activity, adContainer, splashAd, listener);
    }

}
