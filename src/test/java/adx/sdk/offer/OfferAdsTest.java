/*
 * Tests an offer ad stack under Robolectric against a local ad server: video, native and splash
 * ads load an offer over HTTP, store it with its resources, and report their lifecycle to one
 * Recorder that appends event names to a shared list. startServer runs before each test, starts a
 * fresh server with the offer routes and points OfferRequest.offerUrl at it, so every load in that
 * test reaches it, and stopServer shuts it down afterwards. Assertions compare the ordered event
 * list and count the request lines the server logged by prefix. Asynchronous work is awaited by
 * polling while the main looper is drained.
 */
package adx.sdk.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import adserver.AdServer;
import adserver.OfferRoute;
import adsdk.offer.core.listener.AdEventListener;
import adx.sdk.offer.cache.ApkDownloadReceiver;
import adx.sdk.offer.cache.ApkDownloadTracker;
import adx.sdk.offer.cache.VideoAdAdapter;
import adx.sdk.offer.listener.VideoAdListener;
import adx.sdk.offer.model.AdError;
import adx.sdk.offer.net.OfferRequest;
import app.splash.NativeAdView;
import app.splash.SplashAd2;

import com.anythink.basead.ui.BaseAdActivity;
import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;
import com.anythink.core.common.f$z;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OfferAdsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The single ordered log that every listener callback appends to; tests clear it between
     * phases so later assertions see only what that phase produced.
     */
    private final List<String> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        // register adds the offer routes to the new server and returns it; offerUrl is reassigned
        // in every test, so no load reaches a server stopped by an earlier test.
        server = OfferRoute.register(AdServer.start());
        OfferRequest.offerUrl = server.url("/offer");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void videoOfferLoadsIsStoredAndShowsItsEventsInOrder() throws Exception {
        // load returns only after cacheLoaded, so the list shows dataLoaded arriving before
        // cacheLoaded from one offer request.
        VideoAdAdapter ad = load("video_offer", "bid-1");
        assertEquals(Arrays.asList("dataLoaded", "cacheLoaded"), events);
        assertEquals(1, requests("GET /offer?placement=video_offer"));

        // A second adapter for the same placement and bid is ready at once and the request count
        // stays at 1, so the offer stored by the first load serves it without another fetch.
        VideoAdAdapter second = new VideoAdAdapter(context, request("video_offer", "bid-1"));
        assertTrue(second.isReady());
        assertEquals(1, requests("GET /offer?placement=video_offer"));

        events.clear();
        // show starts an activity instead of drawing in place; the started intent is taken from
        // the shadow application and used to build the BaseAdActivity that plays the ad.
        ad.show(Map.of("extra_scenario", "home", "extra_orientation", 1));
        Intent shown = shadowOf(context).getNextStartedActivity();
        ActivityController<BaseAdActivity> activity = Robolectric.buildActivity(BaseAdActivity.class, shown).setup();
        idle();
        ((FrameLayout) activity.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        activity.pause().stop().destroy();
        assertEquals(Arrays.asList("show", "playStart", "playEnd", "click", "closed"), events);
    }

    @Test
    public void loadWhileLoadingFailsWith20005AndAFailedLoadLetsTheNextRun() throws Exception {
        VideoAdAdapter ad = adapter("no_such_placement", "bid-2");
        ad.load();
        // The second load comes while the first is still in flight, so it fails synchronously with
        // 20005, before the first load's own failure arrives as 30001.
        ad.load();
        assertEquals(Collections.singletonList("loadFailed 20005"), events);
        await(() -> events.size() == 2);
        assertEquals("loadFailed 30001", events.get(1));

        // After a failed load a new load runs again; the server then holds two requests, since the
        // call rejected with 20005 sent none.
        ad.load();
        await(() -> events.size() == 3);
        assertEquals("loadFailed 30001", events.get(2));
        assertEquals(2, requests("GET /offer?placement=no_such_placement"));

        // An answer without an offer fails the load as well, and the next load runs.
        OfferRequest.offerUrl = server.route("/empty", (s, query, body) -> "{}").url("/empty");
        ad.load();
        await(() -> events.size() == 4);
        // Each load is awaited before the next starts, so neither is rejected as concurrent and
        // both fail with 30001.
        ad.load();
        await(() -> events.size() == 5);
        assertEquals(Arrays.asList("loadFailed 30001", "loadFailed 30001"), events.subList(3, 5));
    }

    @Test
    public void showWithoutOfferFailsWith30001() {
        // No load was made, so show fails synchronously with 30001.
        adapter("video_offer", "bid-3").show(Map.of("extra_scenario", "home", "extra_orientation", 1));
        assertEquals(Collections.singletonList("showFailed 30001"), events);
    }

    @Test
    public void nativeAdGivesTheOfferTextsAndReportsOneShowHoweverOftenBound() throws Exception {
        // Loading through a video adapter first stores the native placement's offer; the view then
        // loads it under "n1", which the tracking requests later carry as their offer parameter.
        load("native_offer", "bid-4");
        events.clear();
        NativeAdView ad = new NativeAdView(context, "native_offer", "n1", new f$z(), false);
        ad.setAdListener(recorder);
        ad.loadAd();
        await(() -> events.contains("cacheLoaded"));
        assertTrue(ad.isReady());
        assertEquals(Arrays.asList("Word Garden", "Grow words, one letter a day.", "Leaf Apps", "Open"),
                Arrays.asList(ad.getTitle(), ad.getDescription(), ad.getAdvertiser(), ad.getCallToActionText()));
        // The icon URL points at the files route of this test's server.
        assertEquals(server.url("/files/offer_icon.png"), ad.getIconUrl());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        TextView title = new TextView(activity);
        view.addView(title);
        activity.setContentView(view);
        idle();
        // The same request id and view are bound twice, yet the list expects one show; the click
        // on the bound title adds one click and starts an activity for the offer's link.
        ad.bindAd("req-4", view);
        ad.bindAd("req-4", view);
        idle();
        title.performClick();
        assertEquals(Arrays.asList("cacheLoaded", "show", "click"), events);
        assertEquals("https://example.com/word-garden", shadowOf(context).getNextStartedActivity().getDataString());
        // Tracking requests go out asynchronously, so they are polled: exactly one type=8 request
        // for n1 and one type=9 request.
        await(() -> requests("GET /offer/track?type=8&offer=n1") == 1 && requests("GET /offer/track?type=9") == 1);
    }

    @Test
    public void splashAdFailsWithoutCachedOfferAndShowsOneInItsContainer() throws Exception {
        // No offer is stored under "no-such-offer", so loadAd fails synchronously with 30001,
        // without any await.
        SplashAd2 missing = new SplashAd2(context, "splash_offer", "no-such-offer", new f$z(), "token");
        missing.setAdListener(recorder);
        missing.loadAd();
        assertEquals(Collections.singletonList("loadFailed 30001"), events);

        load("splash_offer", "bid-5");
        events.clear();
        SplashAd2 splash = new SplashAd2(context, "splash_offer", "s1", new f$z(), "token");
        splash.setAdListener(recorder);
        splash.loadAd();
        await(() -> events.contains("cacheLoaded"));
        FrameLayout container = new FrameLayout(context);
        // showIn adds exactly one child to the container it is given.
        splash.showIn(container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void apkBroadcastsAreTrackedForTrackedOffersAndTheReceiverGoesWhenNoneIsLeft() throws Exception {
        // The tracked entry is built by hand with the id v1 and a track URL on the test server;
        // its other fields keep their defaults.
        f$m offer = new f$m();
        offer.id = "v1";
        offer.trackUrl = server.url("/offer/track");
        ApkDownloadTracker tracker = ApkDownloadTracker.getInstance(context);
        tracker.register();
        tracker.addOffer("v1", offer);
        // For each of three actions one broadcast names an untracked offer and one names v1, so
        // six broadcasts go out and only three should be tracked.
        for (String action : new String[]{"action_apk_download_start", "action_apk_download_end", "action_apk_install_successful"}) {
            context.sendBroadcast(new Intent(action).putExtra("receiver_extra_offer_id", "other"));
            context.sendBroadcast(new Intent(action).putExtra("receiver_extra_offer_id", "v1"));
        }
        // Exactly three track requests, one each of types 15, 16 and 17 for v1, show that the
        // broadcasts for the untracked offer were ignored.
        await(() -> requests("GET /offer/track") == 3);
        for (String type : new String[]{"15", "16", "17"}) {
            assertEquals(1, requests("GET /offer/track?type=" + type + "&offer=v1"));
        }
        // After the broadcasts no ApkDownloadReceiver is still registered with the application.
        assertFalse(shadowOf(context).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof ApkDownloadReceiver));
    }

    /**
     * Each test passes its own bid, so the derived fields, such as "req-bid-1", differ between
     * tests as well.
     */
    private f$n request(String placement, String bid) {
        f$n request = new f$n();
        request.a = bid;
        request.b = "req-" + bid;
        request.c = placement;
        return request;
    }

    /**
     * The adapter has the recorder attached but is not loaded yet.
     */
    private VideoAdAdapter adapter(String placement, String bid) {
        VideoAdAdapter ad = new VideoAdAdapter(context, request(placement, bid));
        ad.setListener(recorder);
        return ad;
    }

    /** Loads the placement's offer through a video adapter, stored and with its resources cached. */
    private VideoAdAdapter load(String placement, String bid) throws Exception {
        VideoAdAdapter ad = adapter(placement, bid);
        ad.load();
        // This waits for cacheLoaded in the shared list, so it returns at once if an earlier load
        // already recorded it; callers clear events after a load before waiting again.
        await(() -> events.contains("cacheLoaded"));
        return ad;
    }

    /**
     * A prefix with a query matches lines carrying further parameters too, while "GET
     * /offer/track" with no query matches every tracking request.
     */
    private long requests(String prefix) {
        return server.received().stream().filter(line -> line.startsWith(prefix)).count();
    }

    /**
     * Runs all tasks queued on the paused main looper, where results posted to the main thread are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, draining the main looper each
     * round so results posted from other threads reach the listener, then fails the test if the
     * condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * One instance serves adapters and view-based ads; the two onAdLoadFailed overloads take
     * AdError types from two packages and record the same text.
     */
    private class Recorder implements VideoAdListener, AdEventListener {
        @Override public void onAdDataLoaded() { events.add("dataLoaded"); }
        @Override public void onAdCacheLoaded() { events.add("cacheLoaded"); }
        @Override public void onAdLoadFailed(AdError error) { events.add("loadFailed " + error.getCode()); }
        @Override public void onAdLoadFailed(adsdk.offer.core.error.AdError error) { events.add("loadFailed " + error.getCode()); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onVideoAdPlayStart() { events.add("playStart"); }
        @Override public void onVideoAdPlayEnd() { events.add("playEnd"); }
        @Override public void onVideoShowFailed(AdError error) { events.add("showFailed " + error.getCode()); }
    }
}
