/*
 * Tests AdvertManager's placements end to end: a JSON config lists ad sources with app ids and
 * placements with a type, play model and ordered ad list, and initFromConfig builds controllers
 * from it. setUp starts a local ad server and counts one launch with CommonHelper; reset clears
 * the manager's static instance by reflection and inits a new one with a fresh activity and
 * container, and start does that before applying a config and waiting for AdManager's response.
 * Results are read through a ReportCallback that turns each call into a short word, through texts
 * found in the window, through the controllers of a placement taken by reflection, and through
 * counts of log lines under one tag.
 */
package com.talvitix.commons.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvitix.commons.CommonHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ad.init.AdManager;
import adserver.AdServer;

/**
 * The placements over vivo (the vivo ad code on the stand-in ad server, whose data file serves the
 * positions vivo-splash, vivo-banner, vivo-interstitial and vivo-reward) and the stand-in sources (TT,
 * GDT, TopOn, Admob, meizu). A stand-in has no ad for an id that starts with "unknown".
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {
    /**
     * Pairs of source name and app id: config reads the name at each even index and its appid at
     * the next.
     */
    private static final String[] VENDORS = {"vivo", "vivo-media", "TT", "tt_app", "GDT", "gdt_app", "TopOn", "top_app|top_key",
            "Admob", "admob_app", "meizu", "mz_app"};

    private AdServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback is stored as the word the assertions use: log becomes "failed" with its error
     * text, logInfo "shown", logError "clicked", logEvent "rewarded", logStatus "dismissed" and
     * logState "loaded"; all other arguments are dropped.
     */
    private final ReportCallback report = new ReportCallback() {
        @Override public void log(int type, String placement, String error) {
            events.add("failed " + error);
        }

        @Override public void logInfo(int type, String placement) {
            events.add("shown");
        }

        @Override public void logError(int type, String placement) {
            events.add("clicked");
        }

        @Override public void logEvent(int type, String placement, String rewardType, int amount) {
            events.add("rewarded");
        }

        @Override public void logStatus(int type, String placement) {
            events.add("dismissed");
        }

        @Override public void logState(int type, String placement) {
            events.add("loaded");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AdServer.startVivo(RuntimeEnvironment.getApplication());
        CommonHelper.init(RuntimeEnvironment.getApplication());
        reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new activity and a new AdvertManager, as after an app start. */
    private void reset() throws Exception {
        // Clearing the private static instance makes init create a new manager instead of reusing
        // the one from the previous start.
        Field instance = AdvertManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        events.clear();
        AdvertManager.init(activity, "demo", "Store", false);
    }

    /** Every source but those left out, and one placement per {name, type, model, "source:adid"...}. */
    private static JSONObject config(List<String> without, String[]... places) throws JSONException {
        // Sources named in without are left out, so entries that use them cannot build a
        // controller.
        JSONArray vendors = new JSONArray();
        for (int i = 0; i < VENDORS.length; i += 2) {
            if (!without.contains(VENDORS[i])) {
                vendors.put(new JSONObject().put("name", VENDORS[i]).put("appid", VENDORS[i + 1]));
            }
        }
        JSONArray list = new JSONArray();
        for (String[] place : places) {
            JSONArray ads = new JSONArray();
            // Elements from index 3 on are "source:adid" strings split at the colon; every
            // placement is written with show set to true.
            for (int i = 3; i < place.length; i++) {
                String[] ad = place[i].split(":");
                ads.put(new JSONObject().put("source", ad[0]).put("adid", ad[1]));
            }
            list.put(new JSONObject().put("name", place[0]).put("type", place[1]).put("playModel", place[2])
                    .put("show", true).put("adList", ads));
        }
        return new JSONObject().put("vendorList", vendors).put("placeList", list);
    }

    /**
     * One placement with no source left out.
     */
    private static JSONObject config(String... place) throws JSONException {
        return config(new ArrayList<>(), place);
    }

    private static JSONObject place(JSONObject config) throws JSONException {
        return config.getJSONArray("placeList").getJSONObject(0);
    }

    private void start(JSONObject config) throws Exception {
        reset();
        assertTrue(AdvertManager.I().initFromConfig(config));
        // The vivo init fetches the media config again.
        for (int i = 0; i < 600 && AdManager.getInstance().getResponse() == null; i++) {
            Thread.sleep(25);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the event has come (the vivo ad code fetches on other threads). */
    private void await(String event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    /**
     * Draining once before the loop lets an event that is already posted end the wait without any
     * sleep; then up to 600 rounds of 25 ms before the final assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        idle();
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The user watches a full-screen ad to its end (a vivo reward video plays 15 s) and closes what waits for it. */
    private void finish() {
        // idleFor advances the main looper's clock by 15 seconds and runs the tasks that come due
        // in that time; a close TextView, when present, is then clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        View close = textView(activity.getWindow().getDecorView(), "关闭");
        if (close != null) {
            close.performClick();
        }
    }

    /** The first TextView under view, or the first with the text when one is given. */
    private static TextView textView(View view, String text) {
        // A null text matches the first TextView in depth-first order, which sourceIn uses to read
        // the label a source's ad view shows.
        if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String sourceIn(View view) {
        TextView found = textView(view, null);
        return found == null ? null : found.getText().toString();
    }

    /**
     * Counts messages under that tag containing the text, so a fragment such as "-Banner_request"
     * counts requests from every source.
     */
    private static long reported(String event) {
        return ShadowLog.getLogsForTag("EventReporterXGZZLog").stream().filter(l -> l.msg.contains(event)).count();
    }

    /**
     * The placement's private controllers list, read by reflection, in the order the placement
     * holds them.
     */
    private static List<?> controllerObjects(String placement) throws Exception {
        Field field = AdvertPlacement.class.getDeclaredField("controllers");
        field.setAccessible(true);
        return (List<?>) field.get(AdvertManager.I().getPlacement(placement));
    }

    private List<String> controllers(String placement) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object controller : controllerObjects(placement)) {
            names.add(controller.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void initFromConfigBuildsTheListedControllersAndSkipsSourcesWithoutAppId() throws Exception {
        // One source is left out of the vendor list, so its entry in reward_position builds
        // nothing and that placement has two controllers, not three.
        JSONObject config = config(Arrays.asList("meizu"),
                new String[] {"splash_position", "Splash", "Priority", "GDT:s1", "TT:s2"},
                new String[] {"reward_position", "RewardVideo", "Priority", "GDT:r1", "meizu:r2", "TT:r3"},
                new String[] {"full_position", "FullVideo", "Priority", "GDT:f1", "TT:f2", "TopOn:f3"},
                new String[] {"setupinterstitial_position", "Interstitial", "Priority", "TT:i1", "Admob:i2"});
        config.getJSONArray("placeList").getJSONObject(3).getJSONArray("adList").getJSONObject(0).put("fvadid", "v1");
        start(config);

        // The expected classes show that a source can build a different controller class depending
        // on the placement type it sits in.
        assertEquals(Arrays.asList("GdtNativeController", "TtSplashController"), controllers("splash_position"));
        assertEquals(Arrays.asList("GdtSplashController", "TtRewardVideoController"), controllers("reward_position"));
        assertEquals(Arrays.asList("GdtRewardController", "TtFullVideoController", "TopOnInterstitialAdvert"),
                controllers("full_position"));
        assertEquals(Arrays.asList("TtFullVideoController", "AdmobInterstitialController"),
                controllers("setupinterstitial_position"));
        // setupbanner_position is not in this config, so the manager has no such placement.
        assertNull(AdvertManager.I().getPlacement("setupbanner_position"));
    }

    @Test
    public void secondConfigIsKeptApartAndThirdIsRefused() throws Exception {
        // Without start, these use the manager made in setUp: the second config replaces the first
        // one's placements, and a third is refused with false and adds nothing.
        assertTrue(AdvertManager.I().initFromConfig(config("first_position", "Banner", "Priority", "TT:b1")));
        assertTrue(AdvertManager.I().initFromConfig(config("second_position", "Banner", "Priority", "TT:b2")));
        assertNull(AdvertManager.I().getPlacement("first_position"));
        assertNotNull(AdvertManager.I().getPlacement("second_position"));

        assertFalse(AdvertManager.I().initFromConfig(config("third_position", "Banner", "Priority", "TT:b3")));
        assertNull(AdvertManager.I().getPlacement("third_position"));
    }

    @Test
    public void splashShowsThroughEachSource() throws Exception {
        for (String source : new String[] {"vivo", "TT", "GDT", "TopOn", "meizu"}) {
            // Every source starts on a fresh manager and activity, with an ad id such as
            // "tt-splash".
            start(config("splash_position", "Splash", "Priority", source + ":" + source.toLowerCase() + "-splash"));
            assertTrue(AdvertManager.I().loadAndShowSplash(activity, container, report));
            await("shown");
            // The source name is the assertion message, so a failure says which source broke.
            assertEquals(source, Arrays.asList("loaded", "shown"), events);
            // The vivo splash covers the window, its bottom with the app name; a stand-in's bears the source's.
            String label = source.equals("vivo") ? "demo" : source;
            assertNotNull(source, textView(activity.getWindow().getDecorView(), label));
            finish();
            assertTrue(source, events.contains("dismissed"));
            // The vivo frame leaves the window once its splash is dismissed.
            assertTrue(!source.equals("vivo") || textView(activity.getWindow().getDecorView(), label) == null);
        }
    }

    @Test
    public void failedVivoSplashRemovesItsFrameBeforeTheNextSource() throws Exception {
        // The first entry's id starts with "unknown", so its splash fails and the second source is
        // tried.
        start(config("splash_position", "Splash", "Priority", "vivo:vivo-unknown", "TT:tt-splash"));
        AdvertManager.I().loadAndShowSplash(activity, container, report);
        await("shown");
        // The first source's frame, which bears the app name "demo", is gone and the second
        // source's label shows.
        assertNull(textView(activity.getWindow().getDecorView(), "demo"));
        assertNotNull(textView(activity.getWindow().getDecorView(), "TT"));
    }

    @Test
    public void bannerShowsThroughEachSource() throws Exception {
        for (String source : new String[] {"vivo", "TT", "GDT", "TopOn", "Admob", "meizu"}) {
            start(config("setupbanner_position", "Banner", "Priority", source + ":" + source.toLowerCase() + "-banner"));
            assertTrue(AdvertManager.I().loadBanner(activity, container, report));
            await("shown");
            // Exactly one banner view is added to the container for each source.
            assertEquals(source, 1, container.getChildCount());
            assertTrue(source, AdvertManager.I().isBannerEnabled());
        }
    }

    @Test
    public void interstitialAndFullVideoShowThroughEachSource() throws Exception {
        for (String ad : new String[] {"Interstitial vivo", "Interstitial TT", "Interstitial GDT", "Interstitial TopOn",
                "Interstitial Admob", "Interstitial meizu", "FullVideo TT", "FullVideo GDT", "FullVideo TopOn"}) {
            // Splits "type source" into the placement type and the source, giving ids such as
            // "tt-interstitial".
            String[] typeSource = ad.split(" ");
            start(config("setupinterstitial_position", typeSource[0], "Priority",
                    typeSource[1] + ":" + typeSource[1].toLowerCase() + "-interstitial"));
            AdvertManager.I().loadInterstitial(activity, container, report);
            await("loaded");
            // loadInterstitial shows the ad once loaded, so "shown" is already there when "loaded"
            // has arrived.
            assertTrue(ad, events.contains("shown"));
            finish();
            assertTrue(ad, events.contains("dismissed"));
        }
    }

    @Test
    public void rewardVideoShowsThroughEachSource() throws Exception {
        for (String source : new String[] {"vivo", "TT", "GDT", "TopOn"}) {
            start(config("reward_position", "RewardVideo", "Priority", source + ":" + source.toLowerCase() + "-reward"));
            assertTrue(AdvertManager.I().getPlacement("reward_position").loadAndShow(activity, container, report));
            await("loaded");
            // The vivo video plays once its player has the file.
            await("shown");
            finish();
            // Only the last two events are compared, since the events before them differ from
            // source to source.
            assertEquals(source, Arrays.asList("rewarded", "dismissed"), events.subList(events.size() - 2, events.size()));
        }
    }

    @Test
    public void failingControllerHandsOverToTheNextUntilEveryOneWasTried() throws Exception {
        // The first two entries have ids that find no ad and the third shows; the events hold only
        // "loaded" and "shown", so a controller's failure that is handed over is not reported to
        // the callback.
        start(config("setupbanner_position", "Banner", "Priority", "vivo:vivo-unknown", "GDT:unknown_2", "TopOn:pos_3"));
        AdvertManager.I().loadBanner(activity, container, report);
        await("shown");
        assertEquals("TopOn", sourceIn(container));
        // The vivo banner hid the container while its request was pending.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Arrays.asList("loaded", "shown"), events);

        start(config("setupbanner_position", "Banner", "Priority", "TT:unknown_1", "GDT:unknown_2", "meizu:unknown_3"));
        // Resetting the log makes the counts below cover this load only.
        ShadowLog.reset();
        AdvertManager.I().loadBanner(activity, container, report);
        idle();
        // When all three fail, one failure reaches the callback with the last controller's error,
        // while the log holds three failed loads and three requests.
        assertEquals(Arrays.asList("failed no ad for id unknown_3"), events);
        assertEquals(3, reported("-Banner_onAdFailed_Loading"));
        assertEquals(3, reported("-Banner_request"));

        // A GDT banner refuses a load without a container at once; that fails the request too.
        start(config("setupbanner_position", "Banner", "Priority", "TT:unknown_1", "GDT:pos_2"));
        AdvertManager.I().loadBanner(activity, null, report);
        idle();
        assertEquals(Arrays.asList("failed load refused"), events);
        // With a container the same placement goes on: the first entry finds no ad and the second
        // shows.
        AdvertManager.I().loadBanner(activity, container, report);
        idle();
        assertEquals("GDT", sourceIn(container));
    }

    @Test
    public void channelAdIdWinsOverThePlainOne() throws Exception {
        JSONObject config = config("setupbanner_position", "Banner", "Priority", "TT:unknown_1");
        // The plain adid starts with "unknown" and would find no ad; the container showing the
        // source's label proves adid_store was used, matching the "Store" passed to init in reset.
        place(config).getJSONArray("adList").getJSONObject(0).put("adid_store", "pos_1");
        start(config);
        AdvertManager.I().loadBanner(activity, container, report);
        idle();
        assertEquals("TT", sourceIn(container));
    }

    /**
     * Each round loads the banner and records the label in the container; start renews the manager
     * but not the preferences, so a stored last_show_index carries into every model.
     */
    private List<String> shownOver(String model, int requests) throws Exception {
        start(config("setupbanner_position", "Banner", model, "TT:pos_1", "GDT:pos_2", "TopOn:pos_3"));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < requests; i++) {
            AdvertManager.I().loadBanner(activity, container, report);
            idle();
            shown.add(sourceIn(container));
        }
        return shown;
    }

    @Test
    public void playModelsChooseTheControllerToStartWith() throws Exception {
        // With index 1 stored, Rotate starts one past it: TopOn at index 2, then wraps to TT at 0
        // and GDT at 1.
        CommonHelper.putPrefInt(activity, "last_show_index_setupbanner_position", 1);
        assertEquals(Arrays.asList("TopOn", "TT", "GDT"), shownOver("Rotate", 3));
        // Priority starts with the first entry every time.
        assertEquals(Arrays.asList("TT", "TT"), shownOver("Priority", 2));
        // 30 Random rounds are expected to reach all three sources; comparing sets ignores order
        // and repeats.
        assertEquals(new HashSet<>(Arrays.asList("TT", "GDT", "TopOn")), new HashSet<>(shownOver("Random", 30)));
    }

    @Test
    public void launchTimeAndShowGateLoading() throws Exception {
        JSONObject config = config("setupbanner_position", "Banner", "Priority", "TT:pos_1");
        // setUp's init made the run count 1, below launchTime 3, so loading is refused; two more
        // inits bring the count to 3 and loading goes ahead.
        place(config).put("launchTime", 3);
        start(config);
        assertFalse(AdvertManager.I().loadBanner(activity, container, report));
        CommonHelper.init(activity);
        CommonHelper.init(activity);
        assertTrue(AdvertManager.I().loadBanner(activity, container, report));
        idle();
        assertEquals(Arrays.asList("loaded", "shown", "shown"), events);

        // With show false the placement refuses to load although the stored run count is still 3.
        place(config).put("show", false);
        start(config);
        assertFalse(AdvertManager.I().loadBanner(activity, container, report));
    }

    @Test
    public void loadedAdExpiresAfterLoadSecondAndShowTimesReloads() throws Exception {
        JSONObject config = config("setupinterstitial_position", "Interstitial", "Priority", "Admob:pos_1");
        // With loadSecond 1 the loaded ad counts as loaded no longer after the 2.1-second sleep,
        // so loadAndShow sends a second request before showing.
        place(config).getJSONArray("adList").getJSONObject(0).put("loadSecond", 1);
        start(config);
        AdvertPlacement placement = AdvertManager.I().getPlacement("setupinterstitial_position");
        // Loaded without a show pending, as a controller's own load does.
        ((AdvertBaseController) controllerObjects("setupinterstitial_position").get(0)).load(activity, container);
        idle();
        assertTrue(placement.isLoaded());
        Thread.sleep(2100);
        assertFalse(placement.isLoaded());
        placement.loadAndShow(activity, container, report);
        idle();
        assertEquals(2, reported("Admob-Interstitial_request"));
        assertEquals(Arrays.asList("loaded", "shown"), events);

        config = config("setupinterstitial_position", "Interstitial", "Priority", "TT:pos_1");
        // With showTimes 1 one show is followed by another request, making two TT requests in
        // total.
        place(config).getJSONArray("adList").getJSONObject(0).put("showTimes", 1);
        start(config);
        AdvertManager.I().loadInterstitial(activity, container, report);
        idle();
        assertTrue(events.contains("shown"));
        assertEquals(2, reported("TT-Interstitial_request"));
    }

    @Test
    public void showDisplaysTheLoadedAdvert() throws Exception {
        start(config("setupinterstitial_position", "Interstitial", "Priority", "Admob:pos_1"));
        ((AdvertBaseController) controllerObjects("setupinterstitial_position").get(0)).load(activity, container);
        idle();
        // show returns true when the ad was loaded beforehand, and the log records one onAdShow.
        assertTrue(AdvertManager.I().getPlacement("setupinterstitial_position").show());
        idle();
        assertEquals(1, reported("Admob-Interstitial_onAdShow"));
    }

    @Test
    public void cachedAdShownEndsTheRequest() throws Exception {
        start(config("setupinterstitial_position", "Interstitial", "Priority", "TT:pos_1"));
        // Each of three calls ends in a shown ad, so a request ends once its cached ad is shown
        // and the next call starts a new one.
        for (int i = 0; i < 3; i++) {
            AdvertManager.I().loadInterstitial(activity, container, report);
            idle();
        }
        assertEquals(3, Collections.frequency(events, "shown"));
    }
}
