/*
 * Base for one ad unit: it holds the unit's JSON config, hosting activity and container, a numeric
 * state and show/cache counters, and turns SDK lifecycle callbacks into analytics events plus
 * AdvertListener calls. Each handle* method reports an event named "source-TypeName_suffix" with a
 * parameter map through EventReporter, updates state, then notifies the listener. load, show and
 * loadAndShow only remember the activity and container and check readiness via isLoaded, which for
 * types 3, 5 and 6 also applies the cache timeout. The ad ID lookup calls AdvertManager.I(), so
 * the manager must be initialized before any controller is built.
 */
package com.talvitix.commons.advert;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;
import android.view.ViewGroup;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.EventReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class AdvertBaseController {
    protected Activity activity;
    protected ViewGroup container;
    protected int type;
    protected String source;
    protected String channel;
    protected String appName;
    protected AdvertListener listener;
    /**
     * Values used here: 1 while loading (only distinguished in error events), 2 after
     * handleLoaded, 5 after handleShown, -1 after handleError; isLoaded treats anything below 2 as
     * not ready.
     */
    protected int state;
    protected String tag;
    protected JSONObject config;
    protected boolean useCustomId;
    protected String customAdId;
    protected Date loadedTime;
    /**
     * Seconds a loaded ad stays valid, read from "loadSecond"; 0, including an absent key,
     * disables the expiry check.
     */
    protected int cacheSeconds;
    /**
     * Shows allowed per load before handleShown triggers a reload, read from "showTimes"; 0
     * disables it.
     */
    protected int showLimit;
    protected int showCount;
    protected boolean loading;
    protected String adId;

    protected AdvertBaseController(String appName, String channel, JSONObject conf, boolean useCustomId, AdvertListener listener) {
        new Handler(Looper.getMainLooper());
        
        this.appName = appName;
        this.channel = channel;
        config = conf;
        
        // Runs before cacheSeconds and showLimit are read, and needs AdvertManager already
        // initialized because it asks the manager for its channel.
        adId = getAdIdFromConfig();

        cacheSeconds = config.optInt("loadSecond");
        showLimit = config.optInt("showTimes");
        this.useCustomId = useCustomId;
        this.listener = listener;
    }

    private String getLabel() {
        return tag;
    }

    private String getAdIdFromConfig() {
        String adId = null;

        // The manager's channel is used, not the constructor's channel argument: channel "Vivo"
        // gives key "adid_vivo".
        String adIdTag = "adid_" + AdvertManager.I().getChannel().toLowerCase();

        CommonHelper.printLog(1, "AdvertBaseController", " get id channel tag " + adIdTag);

        adId = config.optString(adIdTag);

        if (CommonHelper.isNullOrEmpty(adId)) {
            // optString returns "" for a missing key, so an absent channel-specific ID falls back
            // to the generic "adid" entry.
            adId = config.optString("adid");

            CommonHelper.printLog(1, "AdvertBaseController", " get id default " + adId);
        } else {
            CommonHelper.printLog(1, "AdvertBaseController", " get id channel " + adId);
        }

        return adId;
    }

    private HashMap<String, String> buildParams(String message) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adID", getAdId());
        params.put("deviceID", CommonHelper.getAndroidId());
        params.put("state", "" + state);

        // stringValue is included only when a message is given.
        if (message != null) {
            params.put("stringValue", message);
        }

        return params;
    }

    private String buildEventName(String suffix) {
        // For source "TT" and type 3 with suffix "onAdClick" this produces
        // "TT-Interstitial_onAdClick".
        String eventName = source + "-" + AdvertManager.getTypeName(type);

        if (suffix != null) {
            eventName = eventName + "_" + suffix;
        }

        return eventName;
    }

    protected void handleClick() {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnClicked ");

        HashMap<String, String> params = buildParams(null);

        EventReporter.reportEvent(activity, buildEventName("onAdClick"), params, "umeng");

        if (listener != null) {
            listener.onClicked(this);
        }
    }

    protected void handleDislike(String message) {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnDislike " + message);

        HashMap<String, String> params = buildParams(message);

        EventReporter.reportEvent(activity, buildEventName("onSelected_dislike"), params, "umeng");

        // Only a non-null message counts as a dismissal; a null message is still reported as an
        // event but the listener is not told.
        if(message != null)
        {
            if(listener != null) {
                listener.onDismissed(this);
            }
        }
    }

    protected void handleError(String message) {
        CommonHelper.printLog(3, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnError " + message + " appid " + AdvertManager.I().getAppId(source) + " posid " + getAdId());

        HashMap<String, String> params = buildParams(message);

        String eventName;

        // The event name is chosen before state is reset to -1 below, so it records whether the
        // failure happened during loading.
        if(state == 1) {
            eventName = "onAdFailed_" + "Loading";
        } else {
            eventName = "onAdFailed_" + "OtherState";
        }

        EventReporter.reportEvent(activity, buildEventName(eventName), params, "umeng");

        state = -1;

        if(listener != null) {
            listener.onFailed(this, message);
        }

        loading = false;
    }

    protected void handleClosed(String message) {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnFinish " + message);

        HashMap<String, String> params = buildParams(message);

        EventReporter.reportEvent(activity, buildEventName("onAdClosed"), params, "umeng");

        if(listener != null) {
            listener.onDismissed(this);
        }

        loading = false;
    }

    protected void handleLoaded() {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnLoaded ");

        HashMap<String, String> params = buildParams(null);

        EventReporter.reportEvent(activity, buildEventName("onAdReady"), params, "umeng");

        // Restarts the cache clock that isLoaded measures against and gives the new ad a fresh
        // show count.
        loadedTime = new Date();

        showCount = 0;

        state = 2;

        if(listener != null) {
            listener.onLoaded(this);
        }
    }

    protected void handleRequest() {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnRequest");

        HashMap<String, String> params = buildParams(null);

        EventReporter.reportEvent(activity, buildEventName("request"), params, "umeng");
    }

    protected void handleRewarded(String type, int amount) {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + this.type + " source " + source + " baseOnRewarded ");

        HashMap<String, String> params = buildParams(null);

        EventReporter.reportEvent(activity, buildEventName("onAdRewarded"), params, "umeng");

        if(listener != null) {
            listener.onRewarded(this, type, amount);
        }
    }

    protected void handleShown() {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " baseOnShowed showTimes " + (showCount + 1) + " validShowtime " + showLimit);

        HashMap<String, String> params = buildParams(null);

        EventReporter.reportEvent(activity, buildEventName("onAdShow"), params, "umeng");

        state = 5;

        showCount++;

        loading = false;

        if(listener != null) {
            listener.onShown(this);
        }

        // Example: with showLimit 2, the first show leaves showCount at 1; the second reaches 2
        // and calls load with the stored activity and container to refresh the ad.
        if(type == 3 || type == 5 || type == 6) {
            if(showLimit > 0) {
                if(showLimit <= showCount) {
                    CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " showDate touch, reload");

                    load(activity, container);
                }
            }
        }
    }

    public boolean close() {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " close called");

        // Dropping the references keeps a closed controller from holding the activity; a later
        // load or show must pass them again.
        activity = null;
        container = null;
        return true;
    }

    public boolean isSameAs(AdvertBaseController criteria) {
        boolean ret = false;

        // Compares the configured adId, not getAdId, so a custom ID is ignored; source and adId of
        // this controller must be non-null or equals throws.
        if(type == criteria.type && source.equals(criteria.source) && adId.equals(criteria.adId)) {
            ret = true;
        }

        return ret;
    }

    protected Size pickSplashSize(Activity activity) {
        ArrayList<Size> candidateSizes = new ArrayList<Size>();
        candidateSizes.add(new Size(1080, 1920));
        candidateSizes.add(new Size(1242, 1863));
        candidateSizes.add(new Size(1200, 1600));
        candidateSizes.add(new Size(1280, 1530));
        candidateSizes.add(new Size(1280, 755));

        int displayWidth = 0;
        int displayHeight = 0;
        float displayRatio = 0f;
        Size adSize = null;

        if (activity != null) {
            Display disp = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            disp.getSize(size);

            displayWidth = size.x;
            displayHeight = size.y;
            displayRatio = (float)displayWidth / (float)displayHeight;
        }

        if (displayWidth > 0 && displayHeight > 0) {
            // Starts above any realistic ratio difference so the first candidate is always taken,
            // then replaced only by a strictly closer one; ties keep the earlier size.
            float minRatioDiff = 10f;

            // Example: a 1080x2340 display has ratio 0.462; 1080x1920 (0.5625) differs by 0.10,
            // closer than 1242x1863 (0.667), so it is chosen.
            for (Size curSize : candidateSizes) {
                float curRatio = (float) curSize.getWidth() / (float) curSize.getHeight();
                float ratioDiff = Math.abs(displayRatio - curRatio);

                if (minRatioDiff > ratioDiff) {
                    minRatioDiff = ratioDiff;
                    adSize = curSize;
                }
            }
        } else {
            // Without an activity or a usable display size, the portrait 1080x1920 candidate is
            // the default.
            adSize = candidateSizes.get(0);
        }

        return adSize;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected ViewGroup getContainer() {
        return container;
    }

    protected String getAdId() {
        // A custom ID wins only when enabled and non-empty; otherwise the configured ID is used.
        if(useCustomId && !CommonHelper.isNullOrEmpty(customAdId)) {
            return customAdId;
        } else {
            return adId;
        }
    }

    protected boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " isload called");

        // Types 3, 5 and 6 add a cache-expiry check; other types are ready as soon as state is 2
        // or higher, which includes a shown ad at state 5.
        if(type == 3 || type == 5 || type == 6) {
            if(state < 2) {
                CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " isload called state is not loaded " + state);
                return false;
            }

            if(cacheSeconds > 0) {
                if(loadedTime != null) {
                    Date currentDate = new Date();
                    long diff = currentDate.getTime() - loadedTime.getTime();
                    // Integer division drops the milliseconds: with cacheSeconds 300, an ad loaded
                    // 300.9 s ago gives diff 300 and is still valid, while 301 s gives 300 - 301 <
                    // 0 and reports not loaded.
                    diff = diff / 1000;

                    if((cacheSeconds - diff) < 0) {
                        CommonHelper.printLog(3, "AdvertBaseController", "adver isLoaded " + getLabel() + " type " + type + " source " + source + " CacheTime touch, reload");

                        return false;
                    }
                }
            }
        } else {
            if (state < 2) {
                CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " isload called state is not loaded " + state);
                return false;
            }
        }

        return true;
    }

    public boolean load(Activity activity, ViewGroup container) {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " load called");

        // A null argument keeps the previously stored activity or container.
        if(activity != null) {
            this.activity = activity;
        }

        if(container != null) {
            this.container = container;
        }

        return true;
    }

    public boolean loadAndShow(Activity activity, ViewGroup container) {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " loadandshow called");

        if(activity != null) {
            this.activity = activity;
        }

        if(container != null) {
            this.container = container;
        }

        // Set before dispatching; handleShown, handleClosed and handleError clear it.
        loading = true;

        if(type == 3 || type == 5 || type == 6) {
            if(isLoaded()) {
                // The original arguments, possibly null, are forwarded; show and load keep the
                // stored references in that case.
                return show(activity, container);
            } else {
                return load(activity, container);
            }
        } else {
            return load(activity, container);
        }
    }

    public boolean show(Activity activity, ViewGroup container) {
        CommonHelper.printLog(1, "AdvertBaseController", getLabel() + " type " + type + " source " + source + " show called");

        if(activity != null) {
            this.activity = activity;
        }

        if(container != null) {
            this.container = container;
        }

        // Here show only reports readiness; it displays nothing itself.
        if(!isLoaded()) {
            return false;
        } else {
            return true;
        }
    }

}
