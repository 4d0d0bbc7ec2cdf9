/*
 * Runs one advert slot over an ordered list of network controllers built from JSON configs. It
 * picks which controller to start, moves on to the next one when a request fails, and forwards
 * results to a ReportCallback. addController fills the list, canLoad gates requests, and
 * loadAndShow starts one. The AdvertListener callbacks coming back from controllers drive the
 * shared state and retryCount. A failed controller hands its activity and container to the next
 * one through a posted Runnable. show and isLoaded read the state those callbacks leave, and
 * onShown stores the last shown index in preferences for in-order rotation.
 */
package com.talvitix.commons.advert;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.talvitix.commons.CommonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdvertPlacement implements AdvertListener
{
    /**
     * Selects which controller class addController builds for each config, and is passed to the
     * listener in every report.
     */
    private int placementType;
    private String placementName;
    /**
     * 1 rotates through controllers in list order from the last shown one, 2 picks one at random,
     * and any other value starts at index 0.
     */
    private int showType;
    /**
     * Minimum run count from CommonHelper.getRunCount before canLoad allows a request; zero or
     * below turns the check off.
     */
    private int validLaunchTimes;
    private boolean showEnabled;
    private boolean useCustomId;
    /**
     * Replaced by each loadAndShow call that passes canLoad, and may be null, so every report
     * checks it first.
     */
    private ReportCallback listener;
    /**
     * Order of addition decides the in-order rotation and the fallback sequence in loadNext.
     */
    private ArrayList<AdvertBaseController> controllers;
    /**
     * 0 before any request, 1 while a request is pending, 2 after a controller loaded, -1 after
     * the request failed; isLoaded needs 2, and loadInternal starts nothing new while it is 1.
     */
    private int state;
    /**
     * Counts fallbacks in the current failure chain; it is reset on load, on dismissal and when
     * the chain ends.
     */
    private int retryCount;

    /**
     * Bound to the looper of the thread that builds the placement; fallback loads are posted to
     * it.
     */
    private Handler handler;
    /**
     * Activity and container carried from a failed controller to the posted fallback request, and
     * cleared once that request has run.
     */
    private Activity pendingActivity;
    private ViewGroup pendingGroup;
    /**
     * Whether the fallback should show as well as load, copied from the failed controller's
     * isLoading().
     */
    private boolean pendingShow;

    /**
     * The no-argument Handler needs a Looper on the calling thread and throws otherwise, so
     * placements must be built on such a thread.
     */
    protected AdvertPlacement(int type, String name, int showType, int launchTimes,
                              boolean showEnabled, boolean useCustomId)
    {
        this.placementType = type;
        this.placementName = name;
        this.showType = showType;
        this.validLaunchTimes = launchTimes;
        this.showEnabled = showEnabled;
        this.useCustomId = useCustomId;

        this.handler = new Handler();

        controllers = new ArrayList<>();
    }

    /**
     * Returns the position of the first controller that isSameAs the target, or -1; with matching
     * duplicates the earlier entry wins, and that is the index onShown records.
     */
    private int indexOfController(AdvertBaseController target)
    {
        int index = 0;
        for (AdvertBaseController controller : controllers)
        {
            if (controller.isSameAs(target))
            {
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * Wraps to the start: with 3 controllers, index 2 gives 0.
     */
    private int nextIndex(int index)
    {
        index++;
        if (index >= controllers.size())
        {
            index = 0;
        }
        return index;
    }

    /**
     * Start index for loadAndShow; callers reach it only after canLoad has confirmed at least one
     * controller, so every branch yields an index inside the list.
     */
    private int getCurrentShowIndex()
    {
        int index = 0;
        switch (showType)
        {
            case 1:
                // show in order: continue after the last shown controller
                int lastShowIndex = CommonHelper.
                        getPrefInt(AdvertManager.I().getContext(), "last_show_index_"+placementName);
                // A stored index outside the current list leaves index at 0; with 3 controllers
                // and a stored 1, the controller at index 2 is started next.
                if (lastShowIndex>=0 && lastShowIndex < controllers.size())
                {
                    index = nextIndex(lastShowIndex);
                }
                break;
            case 2:
                // Math.random() is below 1, so the product floors to 0..size-1; for example 0.7
                // with 3 controllers gives 2.
                index = (int)(Math.random() * controllers.size());
                break;
        }

        CommonHelper.printLog(1, "AdvertPlacement",
                "getCurrentShowIndexByShowType type "+showType+" index "+index);
        return index;
    }

    /**
     * Returns true when a fallback was posted and false when the chain is over, so onFailed
     * reports the error only in the second case. With 3 controllers, the first and second failures
     * move to the next controller, and the third resets retryCount and gives up, so three attempts
     * are made in all.
     */
    private boolean loadNext(AdvertBaseController failedController)
    {
        int controllerCount = controllers.size();
        retryCount++;
        // With a single controller the first failure already ends the chain.
        if (retryCount >= controllerCount)
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "loadnext retry enough time "+retryCount);
            retryCount = 0;
            return false;
        }
        else //控制一个广告尝试所有渠道
        {
            int currentIndex = indexOfController(failedController);
            // A controller not found in the list ends the chain here, and onFailed then reports
            // the error.
            if (currentIndex<0)
            {
                CommonHelper.printLog(3, "AdvertPlacement",
                        "loadnext retry can not find related controller");

                return false;
            }
            // Moves to the controller after the failed one, wrapping to 0 past the end.
            int nextIndex = currentIndex + 1;
            if (nextIndex >= controllerCount)
            {
                nextIndex = 0;
            }

            final AdvertBaseController next = controllers.get(nextIndex);

            // Copied into fields because the Runnable runs later, after the failed controller's
            // callback has returned.
            pendingActivity = failedController.getActivity();
            pendingGroup = failedController.getContainer();
            pendingShow = failedController.isLoading();

            // Posting starts the next request on the handler's thread after the current failure
            // callback has unwound, instead of nesting it inside that callback.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    boolean accepted;
                    if (pendingShow)
                    {
                        accepted = next.loadAndShow(pendingActivity, pendingGroup);
                    }
                    else
                    {
                        accepted = next.load(pendingActivity, pendingGroup);
                    }
                    // Cleared so the placement keeps no reference to the activity or view after
                    // the request is handed over.
                    pendingActivity = null;
                    pendingGroup = null;
                    // A controller that refuses the load at once has failed as well, so the chain
                    // goes on, or ends and reports the failure.
                    if (!accepted)
                        onFailed(next, "load refused");
                }
            });
        }

        return true;
    }

    @Override
    public void onLoaded(AdvertBaseController controller)
    {
        // A load from any controller, whether the first try or a fallback, marks the whole
        // placement ready and ends the failure chain.
        state = 2;
        retryCount = 0;

        if (listener != null)
        {
            listener.logState(placementType, placementName);
        }

        CommonHelper.printLog(1, "AdvertPlacement",
                "onAdLoaded "+placementName + " state "+state);
    }

    @Override
    public void onShown(AdvertBaseController controller)
    {
        // A cached ad shown at once ends the pending request as a load does.
        if (state == 1)
            state = 2;

        if (listener != null)
        {
            listener.logInfo(placementType, placementName);
        }

        // Saves the shown controller's position so that showType 1 starts from the controller
        // after it next time.
        int controllerIndex = indexOfController(controller);
        if (controllerIndex >= 0)
        {
            CommonHelper.putPrefInt(AdvertManager.I().getContext(), "last_show_index_"+placementName,
                    controllerIndex);
        }
    }

    @Override
    public void onDismissed(AdvertBaseController controller)
    {
        // Clears retryCount so the failure chain of the next request starts with a full count.
        retryCount = 0;
        if (listener != null)
            listener.logStatus(placementType, placementName);
    }

    @Override
    public void onClicked(AdvertBaseController controller)
    {
        // Clicks are reported through logError.
        if (listener != null)
            listener.logError(placementType, placementName);
    }

    @Override
    public void onFailed(AdvertBaseController controller, String error)
    {
        // The error is passed on only when loadNext has no fallback left; while a fallback is
        // pending, state stays as it was.
        if (!loadNext(controller))
        {
            state = -1;
            if (listener != null)
                listener.log(placementType, placementName, error);
        }
    }

    @Override
    public void onRewarded(AdvertBaseController controller, String type, int amount)
    {
        if (listener != null)
        {
            listener.logEvent(placementType, placementName, type, amount);
        }
    }

    /**
     * Gate for every request, checked in this order: the placement must be enabled, the app must
     * have run at least validLaunchTimes times, and there must be a controller. For example,
     * validLaunchTimes 3 with a run count of 2 returns false.
     */
    public boolean canLoad()
    {
        if (!showEnabled)
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "AdvertPlacement loadAndShow with ifShow false");
            return false;
        }

        //检查启动次数
        if (validLaunchTimes > 0)
        {
            int runCount = CommonHelper.getRunCount();
            if (runCount < validLaunchTimes)
            {
                CommonHelper.printLog(5, "AdvertPlacement",
                        "AdvertPlacement loadAndShow with invalid launch time, "+
                                "validtime "+ validLaunchTimes + " launchtimes "+runCount);
                return false;
            }
        }

        //检查 controller 数量
        if (controllers.size() <= 0)
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "load no controller ");
            return false;
        }

        return true;
    }

    /**
     * Returns false only when isLoaded fails; once that check passes it returns true, whatever the
     * controllers' show calls return.
     */
    public boolean show()
    {
        if (!isLoaded())
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "AdvertPlacement show isLoaded false");
            return false;
        }

        // The first controller that holds a loaded advert shows it where it was loaded.
        for (AdvertBaseController controller : controllers)
        {
            if (controller.isLoaded() && controller.show(controller.getActivity(), controller.getContainer()))
                break;
        }

        return true;
    }

    public boolean isLoaded()
    {
        boolean isLoaded = false;
        CommonHelper.printLog(1, "AdvertPlacement",
                "isLoaded "+placementName + " state "+state);

        int controllerCount = controllers.size();
        if (controllerCount<=0)
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "isLoaded no controller ");
            return false;
        }
        // state is checked before the controllers are asked, so a controller still holding an ad
        // does not count once the placement has failed or restarted.
        if (2 != state)
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "isLoaded with state "+ state + " is not loaded");
            return false;
        }

        for (AdvertBaseController controller : controllers)
        {
            // OR over all controllers: one loaded controller is enough.
            isLoaded |= controller.isLoaded();
        }

        return isLoaded;
    }

    /**
     * A call made while an earlier request is still pending is accepted, but it only replaces the
     * listener.
     */
    public boolean loadAndShow(Activity activity, ViewGroup container, ReportCallback listener)
    {
        return loadInternal(activity, container, listener, true);
    }

    /**
     * Returns false when canLoad fails or the chosen controller refuses at once, and true when a
     * request is pending or was started; the outcome arrives later through onLoaded or onFailed.
     */
    private boolean loadInternal(Activity activity, ViewGroup container, ReportCallback listener, boolean ifShow)
    {
        if (!canLoad())
        {
            return false;
        }

        this.listener = listener;
        // A repeat call during a pending request starts nothing new but returns true, so the
        // caller sees it as accepted.
        if (state == 1)
        {
            CommonHelper.printLog(1, "AdvertPlacement",
                    "loading...");
            return true;
        }
        state = 1;

        boolean result = false;
        if (!ifShow)
        {
            for (AdvertBaseController controller : controllers)
            {
                result |= controller.load(activity, container);
            }
        }
        else
        {
            // Only the chosen controller is started here; the others are reached through loadNext
            // when it fails.
            int currentIndex = getCurrentShowIndex();
            CommonHelper.printLog(1, "AdvertPlacement",
                    "load and show get index "+currentIndex);
            AdvertBaseController controller = controllers.get(currentIndex);
            result = controller.loadAndShow(activity, container);
        }

        // Without -1, state would stay 1 and every later call would return true through the
        // loading check without ever starting a request.
        if (!result)
        {
            state = -1;
        }

        return result;
    }

    /**
     * Builds a controller from one config entry and appends it. Entries are logged and dropped
     * when source or adid is empty, when AdvertManager has no app id for the source, when the
     * source is unknown, or when the source does not support this placement type.
     */
    public void addController(JSONObject config)
    {
        AdvertBaseController controller = null;

        String source = config.optString("source");
        String adId = config.optString("adid");
        String fvAdId = config.optString("fvadid");

        AdvertManager manager = AdvertManager.I();

        if (CommonHelper.isNullOrEmpty(source)
                || CommonHelper.isNullOrEmpty(adId))
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "addAdvertController param invalid");
            return;
        }

        //判断渠道是否存在appid
        if (manager.getAppId(source) == null)
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "addAdvertController not init");
            return;
        }

        // Each controller class takes the same constructor arguments and gets this placement as
        // its listener, so its callbacks come back to the methods above.
        if (source.equals("vivo"))
        {
            switch (placementType)
            {
                case 2:
                    controller = new com.talvitix.commons.ad.vivo.VivoBannerController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 3:
                    controller = new com.talvitix.commons.ad.vivo.VivoInterstitialController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 5:
                    controller = new com.talvitix.commons.ad.vivo.VivoSplashController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 1:
                    controller = new com.talvitix.commons.ad.vivo.VivoNativeController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                default:
                    CommonHelper.printLog(3, "AdvertPlacement",
                            "addAdvertController vivo unknow type "+placementType);
                    return;
            }
        }
        else if (source.equals("TT"))
        {
            switch (placementType)
            {
                case 2:
                    controller = new com.talvitix.commons.ads.pangle.TtBannerController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 3:
                    // For placement type 3, a non-empty fvadid swaps the interstitial for the
                    // full-video controller.
                    if (CommonHelper.isNullOrEmpty(fvAdId))
                    {
                        controller = new com.talvitix.commons.ads.pangle.TtInterstitialController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    }
                    else
                    {
                        controller = new com.talvitix.commons.ads.pangle.TtFullVideoController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    }
                    break;
                case 5:
                    controller = new com.talvitix.commons.ads.pangle.TtRewardVideoController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 1:
                    controller = new com.talvitix.commons.ads.pangle.TtSplashController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 6:
                    controller = new com.talvitix.commons.ads.pangle.TtFullVideoController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                default:
                    CommonHelper.printLog(3, "AdvertPlacement",
                            "addAdvertController TT unknow type "+placementType);
                    return;
            }
        }
        else if (source.equals("TopOn"))
        {
            switch (placementType)
            {
                case 2:
                    controller = new com.talvitix.commons.ads.topon.TopOnBannerAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 3:
                // Types 3 and 6 share one controller class for this source.
                case 6:
                    controller = new com.talvitix.commons.ads.topon.TopOnInterstitialAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 5:
                    controller = new com.talvitix.commons.ads.topon.TopOnRewardVideoAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 1:
                    controller = new com.talvitix.commons.ads.topon.TopOnSplashAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                default:
                    CommonHelper.printLog(3, "AdvertPlacement",
                            "addAdvertController TopOn unknow type "+placementType);
                    return;
            }
        }
        else if (source.equals("GDT"))
        {
            switch (placementType)
            {
                case 2:
                    controller = new com.talvitix.commons.ads.gdt.GdtBannerController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 3:
                    controller = new com.talvitix.commons.ads.gdt.GdtInterstitialController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 6:
                    controller = new com.talvitix.commons.ads.gdt.GdtRewardController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 5:
                    controller = new com.talvitix.commons.ads.gdt.GdtSplashController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 1:
                    controller = new com.talvitix.commons.ads.gdt.GdtNativeController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                default:
                    CommonHelper.printLog(3, "AdvertPlacement",
                            "addAdvertController GDT unknow type "+placementType);
                    return;
            }
        }
        else if (source.equals("Admob"))
        {
            switch (placementType)
            {
                case 2:
                    controller = new com.talvitix.commons.advert.admob.AdmobBannerController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 3:
                    controller = new com.talvitix.commons.advert.admob.AdmobInterstitialController(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                default:
                    CommonHelper.printLog(3, "AdvertPlacement",
                            "addAdvertController TT unknow type "+placementType);
                    return;
            }
        }
        else if (source.equals("meizu"))
        {
            switch (placementType)
            {
                case 2:
                    controller = new com.talvitix.commons.ads.meizu.MeizuBannerAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 3:
                    controller = new com.talvitix.commons.ads.meizu.MeizuInterstitialAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 5:
                    controller = new com.talvitix.commons.ads.meizu.MeizuRewardVideoAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                case 1:
                    controller = new com.talvitix.commons.ads.meizu.MeizuSplashAdvert(manager.getAppName(), manager.getChannel(), config, useCustomId, this);
                    break;
                default:
                    CommonHelper.printLog(3, "AdvertPlacement",
                            "addAdvertController GDT unknow type "+placementType);
                    return;
            }
        }
        else
        {
            CommonHelper.printLog(3, "AdvertPlacement",
                    "addAdvertController unknow source "+source);
            return;
        }

        // Reached only when a branch assigned a controller, since every unmatched case returns
        // first.
        controllers.add(controller);
    }
}
