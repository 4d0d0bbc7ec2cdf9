/*
 * Process-wide registry for the ad system. init creates the single instance, and initFromConfig
 * reads a JSON "vendorList" to start each ad SDK and a "placeList" to build named placements
 * filled with per-ad controller configs. Vendor app IDs are recorded per SDK name so an unchanged
 * ID is not initialized twice, and controllers query the manager for the channel and these IDs.
 * loadAndShowSplash, loadBanner and loadInterstitial look up fixed placement names and delegate to
 * that placement's loadAndShow, returning false when the placement is missing.
 */
package com.talvitix.commons.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import b.a.d.b.j;
import ad.init.AdManager;

import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.meizu.ads.AdSDK;
import com.talvitix.commons.CommonHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertManager {
    /**
     * Created lazily by init; I() returns whatever init stored, or null before then.
     */
    private static AdvertManager instance;

    private boolean debug;
    private Context context;
    private String appName;
    private String channel;
    private HashMap<String, String> vendorAppIds;
    private HashMap<String, AdvertPlacement> placements;
    /**
     * Holds the previous placement map after one reconfiguration; while set, a further
     * initFromConfig with existing placements is refused.
     */
    private HashMap<String, AdvertPlacement> backupPlacements;

    private AdvertManager(Context context, String appName, String channel, boolean debug) {
        // The application context outlives activities; initVendor's vivo branch casts this context
        // to Application.
        this.context = context.getApplicationContext();

        this.appName = appName;
        this.channel = channel;
        this.debug = debug;

        vendorAppIds = new HashMap<String, String>();

        placements = new HashMap<String, AdvertPlacement>();
    }

    public static AdvertManager I() {
        if(instance == null) {
            // Only logs; callers that dereference the result before init throw
            // NullPointerException.
            Log.e("AdvertManager", "getInstance return null");
        }
        return instance;
    }

    public static AdvertManager init(Context context, String appName, String channel, boolean debug) {
        // Double-checked creation: only the first call's context and debug flag take effect, and
        // later calls keep the existing instance.
        if(instance == null) {
            synchronized(AdvertManager.class) {
                if(instance == null) {
                    instance = new AdvertManager(context, appName, channel, debug);
                }
            }
        }

        // Non-null values on later calls still replace the stored app name and channel.
        if(appName != null)
        {
            instance.appName = appName;
        }

        if(channel != null)
        {
            instance.channel = channel;
        }

        return instance;
    }

    // maps the config name to the ad type code (1 Splash, 2 Banner, 3 Interstitial, 5 RewardVideo, 6 FullVideo)
    private int parsePlacementType(String type) {
        int typeCode = -1;

        // The string goes to an intermediate index, then to the type code, so an unrecognized or
        // empty string falls through both defaults and also becomes 1, Splash.
        switch(type)
        {
            case "Banner":
                typeCode = 0;
                break;
            case "Interstitial":
                typeCode = 1;
                break;
            case "FullVideo":
                typeCode = 2;
                break;
            case "RewardVideo":
                typeCode = 3;
                break;
            case "Splash":
                typeCode = 4;
                break;
            default:
                typeCode = -1;
                break;
        }

        switch (typeCode)
        {
            case 0:
                typeCode = 2;
                break;
            case 1:
                typeCode = 3;
                break;
            case 2:
                typeCode = 6;
                break;
            case 3:
                typeCode = 5;
                break;
            default:
                typeCode = 1;
                break;
        }

        return typeCode;
    }

    // Rotate -> 1, Random -> 2, Priority and anything else -> 0
    private int parsePlayModel(String model) {
        int modelCode = -1;

        switch(model)
        {
            case "Rotate":
                modelCode = 0;
                break;
            case "Random":
                modelCode = 1;
                break;
            case "Priority":
                modelCode = 2;
                break;
            default:
                modelCode = -1;
                break;
        }

        switch (modelCode)
        {
            case 0:
                modelCode = 1;
                break;
            case 1:
                modelCode = 2;
                break;
            default:
                modelCode = 0;
                break;
        }

        return modelCode;
    }

    private void initVendor(String name, String appId) {
        if (CommonHelper.isNullOrEmpty(name)) {
            CommonHelper.printLog(5, "AdvertManager", "initVendor error source " + name);

            return;
        }

        // Re-initialization is skipped only when the same name was already started with the
        // identical app ID; a different ID for the same name runs the SDK init again.
        if(vendorAppIds.containsKey(name)) {
            String knownAppId = vendorAppIds.get(name);

            if (knownAppId != null) {
                if(knownAppId.equals(appId)) {
                    CommonHelper.printLog(5, "AdvertManager", "initVendor have inited source " + name + " appid " + appId);

                    return;
                }
            }
        }

        if(name.equals("vivo")) {
            ads.util.OpenLog.setEnabled(debug);

            AdManager.getInstance().init((Application) context, appId);

            vendorAppIds.put(name, appId);
        } else if(name.equals("TT")) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false) // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(appName)
                    .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                    .directDownloadNetworkType()
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(debug)
                    .supportMultiProcess(false) //是否支持多进程
                    .build());

            vendorAppIds.put(name, appId);
        }else if(name.equals("GDT")) {
            // This name needs no SDK call here; its ID is only recorded for getAppId.
            vendorAppIds.put(name, appId);
        } else if(name.equals("TopOn")) {
            TTATInitManager.getInstance().setIsOpenDirectDownload(true);

            // The TopOn app ID must hold two parts separated by "|": "a|b" gives ids[0] "a" and
            // ids[1] "b", while a value without "|" splits into one element and reading ids[1]
            // throws ArrayIndexOutOfBoundsException.
            String[] ids = appId.split("\\|");

            j.b(context, ids[0], ids[1]);
            j.g(debug);

            vendorAppIds.put(name, appId);
        } else if(name.equals("Admob")) {
            // The completion callback is empty, so nothing waits for initialization; the
            // configured ID is recorded but not passed to the SDK here.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            vendorAppIds.put(name, appId);
        } else if(name.equals("meizu")) {
            AdSDK.init(context, appId);

            vendorAppIds.put(name, appId);
        } else {
            // Unknown names are not recorded, so a later call with the same name logs again.
            CommonHelper.printLog(3, "AdvertManager", "initVendor unknow adname " + name);
        }
    }

    public boolean isBannerEnabled() {
        boolean ret = false;

        // Reports whether the "setupbanner_position" placement currently has a loaded ad.
        AdvertPlacement ap = I().getPlacement("setupbanner_position");

        if(ap != null) {
            ret = ap.isLoaded();
        } else {
            CommonHelper.printLog(3, "AdvertManager", "LoadBanner can not find placement");

            ret = false;
        }
        return ret;
    }

    public boolean loadAndShowSplash(Activity activity, ViewGroup splashContainer, ReportCallback reportCallback) {
        boolean ret = false;

        // Placement keys are fixed: "splash_position", "setupbanner_position" and
        // "setupinterstitial_position" must appear as names in the config's placeList for these
        // methods to succeed.
        AdvertPlacement ap = AdvertManager.I().getPlacement("splash_position");

        if(ap == null) {
            CommonHelper.printLog(3, "AdvertManager", "LoadAndShowSplash can not find placement");

            ret = false;
        } else
        {
            ret = ap.loadAndShow(activity, splashContainer, reportCallback);
        }

        return ret;
    }

    public boolean loadBanner(Activity activity, ViewGroup bannerContainer, ReportCallback reportCallback) {
        boolean ret = false;

        AdvertPlacement ap = AdvertManager.I().getPlacement("setupbanner_position");

        if(ap == null) {
            CommonHelper.printLog(3, "AdvertManager", "LoadBanner can not find placement");

            ret = false;
        } else
        {
            ret = ap.loadAndShow(activity, bannerContainer, reportCallback);
        }

        return ret;
    }

    public boolean loadInterstitial(Activity activity, ViewGroup container, ReportCallback reportCallback) {
        boolean ret = false;

        AdvertPlacement ap = AdvertManager.I().getPlacement("setupinterstitial_position");

        if(ap == null) {
            CommonHelper.printLog(3, "AdvertManager", "LoadSetupInterstitial can not find placement");

            ret = false;
        } else
        {
            ret = ap.loadAndShow(activity, container, reportCallback);
        }

        return ret;
    }

    public AdvertPlacement createPlacement(int type, String id, int model, int launchTimes, boolean showEnabled) {
        if(CommonHelper.isNullOrEmpty(id)) {
            CommonHelper.printLog(3, "AdvertManager", "createPlacement param error ");

            return null;
        }

        // An existing placement is returned unchanged; the new type, model, launchTimes and
        // showEnabled values are ignored.
        if(placements.containsKey(id)) {
            return placements.get(id);
        }

        AdvertPlacement ap = new AdvertPlacement(type, id, model, launchTimes, showEnabled, debug);

        placements.put(id, ap);

        return ap;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppId(String source) { return vendorAppIds.get(source); }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public AdvertPlacement getPlacement(String id) {
        if(CommonHelper.isNullOrEmpty(id)) {
            CommonHelper.printLog(3, "AdvertManager", "createPlacement param error ");

            return null;
        }

        // Null when no placement has that name.
        return placements.get(id);
    }

    public boolean initFromConfig(JSONObject config) {
        boolean ret = true;
        int i;



        if (config == null) {
            CommonHelper.printLog(3, "AdvertManager", "libInitByJConfig param null");

            return false;
        }

        // Clearing the recorded IDs forces every listed vendor to initialize again, even with an
        // unchanged app ID; this happens before the backup check, so a refused call still leaves
        // the map empty.
        vendorAppIds = new HashMap<String, String>();

        // The first reconfiguration moves the current placements into backupPlacements and starts
        // an empty map; a second one, while the backup is still set, returns false without reading
        // the config.
        if (placements.size() > 0) {
            if (backupPlacements != null) {
                CommonHelper.printLog(3, "AdvertManager", "libInitByJConfig placelist and bk placelist all not null");

                return false;
            } else {
                backupPlacements = placements;

                placements = new HashMap<String, AdvertPlacement>();
            }
        }

        JSONArray vendors = config.optJSONArray("vendorList");

        if (vendors != null) {
            int vendorCount = vendors.length();

            // Placements are read only when vendorList is present and non-empty; otherwise the
            // method logs and still returns true with no placements.
            if (vendorCount > 0) {
                for (i = 0; i < vendorCount; i++) {
                    JSONObject vendor = vendors.optJSONObject(i);
                    String name = vendor.optString("name");
                    String appid = vendor.optString("appid");

                    initVendor(name, appid);
                }

                JSONArray places = config.optJSONArray("placeList");

                if ((places != null) && (places.length() > 0)) {
                    int placeCount = places.length();

                    for (i = 0; i < placeCount; i++) {
                        JSONObject place = places.optJSONObject(i);

                        String posId = place.optString("name");
                        int playModel = parsePlayModel(place.optString("playModel"));
                        // Missing keys take optInt's 0 and optBoolean's false defaults.
                        int launchTime = place.optInt("launchTime");
                        int type = parsePlacementType(place.optString("type"));
                        boolean show = place.optBoolean("show");

                        // Because the map was cleared above, two entries with the same name share
                        // one placement: the second adds its ads to the first, and its own type
                        // and model are ignored.
                        AdvertPlacement placement = createPlacement(type, posId, playModel, launchTime, show);

                        if (placement != null) {

                            JSONArray adList = place.optJSONArray("adList");

                            // The placement stays registered even with no ads.
                            if ((adList == null) || (adList.length() == 0)) {
                                CommonHelper.printLog(3, "AdvertManager", "libInitByJConfig place " + posId + " without adlist ");

                                continue;
                            }

                            for (int m = 0; m < adList.length(); m++) {
                                JSONObject controller = adList.optJSONObject(m);

                                if (controller != null) {
                                    placement.addController(controller);
                                }
                            }
                        }
                    }
                } else {
                    CommonHelper.printLog(3, "AdvertManager", "libInitByJConfig placelist null");
                }
            } else {
                CommonHelper.printLog(3, "AdvertManager", "libInitByJConfig vendorlist null");
            }
        } else {
            CommonHelper.printLog(3, "AdvertManager", "libInitByJConfig vendorlist null");
        }

        return ret;
    }

    /**
     * Inverse of parsePlacementType's codes, used in event names; any other code gives
     * "UnknowType".
     */
    public static String getTypeName(int type) {
        String name;

        switch(type)
        {
            case 1:
                name = "Splash";
                break;
            case 2:
                name = "Banner";
                break;
            case 3:
                name = "Interstitial";
                break;
            case 6:
                name = "FullVideo";
                break;
            case 5:
                name = "RewardVideo";
                break;
            default:
                name = "UnknowType";
        }

        return name;
    }

}
