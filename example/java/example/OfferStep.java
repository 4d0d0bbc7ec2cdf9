/*
 * Drives the offer-ad part of the example against the local AdServer, each ad in turn on one
 * Robolectric activity. It routes offer requests to the server, then loads and shows the video
 * offer ad in the ad activity it starts, loads a native offer into the offer cache and binds it to
 * a hand-built view, and loads a splash offer and shows it over that view. Lastly it feeds three
 * APK broadcasts for a cached offer to the download tracker and waits until the server has
 * received the matching track requests. Each Printer serves as both the listener and the wait
 * condition.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adserver.AdServer;
import adserver.OfferRoute;
import adsdk.offer.core.listener.AdEventListener;
import adx.sdk.offer.cache.ApkDownloadTracker;
import adx.sdk.offer.cache.OfferCache;
import adx.sdk.offer.cache.PlayConfig;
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

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The offer ads step of the example, an app's part: loads and shows the video offer ad, loads and
 * binds the native offer ad, shows the splash offer ad in a container and tracks an offer's APK
 * download, printing each event. The native and splash ads show offers the offer cache has loaded.
 */
final class OfferStep {

    static void run(AdServer server) throws Exception {
        // Registering the offer routes and setting offerUrl before any load sends every offer
        // request of this step to the running test server.
        OfferRoute.register(server);
        OfferRequest.offerUrl = server.url("/offer");
        // One plain activity hosts the video launch, the native view and the splash container;
        // root is its content view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        screen.setContentView(root);

        Printer video = new Printer("video offer ad");
        VideoAdAdapter videoAd = new VideoAdAdapter(screen, request("video_offer"));
        videoAd.setPlayConfig(new PlayConfig.Builder().setPrimary(1).setSecondary(2).build());
        videoAd.setListener(video);
        videoAd.load();
        // Polls video.getAsBoolean, which turns true on cache loaded or a load failure, idling the
        // main looper for at most 15 s; on timeout the step carries on anyway.
        ExampleRun.await(video);
        System.out.println("video offer ad: ready " + videoAd.isReady());
        videoAd.show(Map.of("extra_scenario", "example", "extra_orientation", 1));
        // Robolectric records, rather than launches, the activity show() starts, so the ad screen
        // is built here from that recorded intent and set up through resume.
        ActivityController<BaseAdActivity> adScreen =
                Robolectric.buildActivity(BaseAdActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ExampleRun.idle();
        ExampleRun.shot(adScreen.get(), "offer-1-video");
        // Tearing the ad activity down before the native ad keeps it out of the later screenshots.
        adScreen.pause().stop().destroy();

        // The offer must be in the cache first, since the native view shows cached offers.
        load(screen, "native_offer");
        NativeAdView nativeAd = new NativeAdView(screen, "native_offer", "n1", new f$z(), false);
        Printer nativePrinter = new Printer("native offer ad");
        nativeAd.setAdListener(nativePrinter);
        nativeAd.loadAd();
        ExampleRun.await(nativePrinter);
        LinearLayout adView = new LinearLayout(screen);
        adView.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(screen);
        // The main image is fetched and decoded on the test thread from the URL the ad reports.
        image.setImageBitmap(BitmapFactory.decodeStream(new URL(nativeAd.getMainImageUrl()).openStream()));
        TextView text = new TextView(screen);
        // E.g. title, description, then "advertiser · call to action" on the third line.
        text.setText(nativeAd.getTitle() + "\n" + nativeAd.getDescription() + "\n" + nativeAd.getAdvertiser()
                + " · " + nativeAd.getCallToActionText());
        adView.addView(image);
        adView.addView(text);
        root.addView(adView);
        // Idling before and after bindAd lets posted work of both the layout and the binding run
        // before the screenshot.
        ExampleRun.idle();
        nativeAd.bindAd("example", adView);
        ExampleRun.idle();
        ExampleRun.shot(screen, "offer-2-native");

        load(screen, "splash_offer");
        SplashAd2 splash = new SplashAd2(screen, "splash_offer", "s1", new f$z(), "example");
        Printer splashPrinter = new Printer("splash offer ad");
        splash.setAdListener(splashPrinter);
        splash.loadAd();
        ExampleRun.await(splashPrinter);
        FrameLayout container = new FrameLayout(screen);
        // The full-size container is added after the native view, so in the FrameLayout the splash
        // is drawn on top of it.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.showIn(container);
        ExampleRun.idle();
        ExampleRun.shot(screen, "offer-3-splash");

        ApkDownloadTracker tracker = ApkDownloadTracker.getInstance(screen.getApplicationContext());
        // Reads back the video offer loaded at the start of the step, using a request built the
        // same way.
        f$m offer = OfferCache.getInstance(screen).readCached(request("video_offer"));
        tracker.register();
        // The offer is registered under offer.i(), the same value each broadcast below carries as
        // its offer-id extra.
        tracker.addOffer(offer.i(), offer);
        // The three broadcasts are sent in this order: download start, download end, install
        // successful.
        for (String action : new String[]{"action_apk_download_start", "action_apk_download_end", "action_apk_install_successful"}) {
            screen.sendBroadcast(new Intent(action).putExtra("receiver_extra_offer_id", offer.i()));
        }
        // Waits until three requests with track type 15, 16 or 17 have reached the server, within
        // the 15 s limit of await.
        ExampleRun.await(() -> server.received().stream().filter(line -> line.matches("GET /offer/track\\?type=1[567].*")).count() == 3);
        // Prints every track request the server got, not just the three awaited.
        server.received().stream().filter(line -> line.startsWith("GET /offer/track"))
                .forEach(line -> System.out.println("ad server got: " + line));
    }

    /**
     * A new request on each call with two fixed strings and the placement in field c, so two calls
     * for one placement set the same values.
     */
    private static f$n request(String placement) {
        f$n request = new f$n();
        request.a = "example-bid";
        request.b = "example-request";
        request.c = placement;
        return request;
    }

    /** Has the offer cache load the placement's offer from the ad server. */
    private static void load(Activity screen, String placement) throws Exception {
        // The placement name labels the printed lines; await returns once the cache calls
        // onCacheLoaded or onLoadFailed.
        Printer printer = new Printer(placement);
        OfferCache.getInstance(screen).loadOffer(request(placement), printer);
        ExampleRun.await(printer);
    }

    /** Prints the events of one ad; done once it has loaded or failed. */
    private static final class Printer implements VideoAdListener, AdEventListener, OfferCache.LoadCallback, BooleanSupplier {
        private final String name;
        /**
         * Set only by end, that is by the load-complete and load-failure callbacks; show, click
         * and play events leave it unchanged.
         */
        private boolean done;

        Printer(String name) {
            this.name = name;
        }

        private void print(String event) {
            System.out.println(name + ": " + event);
        }

        private void end(String event) {
            print(event);
            done = true;
        }

        @Override public boolean getAsBoolean() { return done; }
        @Override public void onDataLoaded() { print("data loaded"); }
        @Override public void onLoadFailed(AdError error) { end("load failed " + error); }
        @Override public void onCacheLoaded(f$m offer) { end("offer " + offer.i() + " cached"); }
        @Override public void onAdDataLoaded() { print("data loaded"); }
        @Override public void onAdCacheLoaded() { end("cache loaded"); }
        @Override public void onAdLoadFailed(AdError error) { end("load failed " + error); }
        /**
         * A second overload, taking the AdError of the core error package instead of the model
         * one.
         */
        @Override public void onAdLoadFailed(adsdk.offer.core.error.AdError error) { end("load failed " + error); }
        @Override public void onAdShow() { print("show"); }
        @Override public void onAdClosed() { print("closed"); }
        @Override public void onAdClick() { print("click"); }
        @Override public void onVideoAdPlayStart() { print("play start"); }
        @Override public void onVideoAdPlayEnd() { print("play end"); }
        @Override public void onVideoShowFailed(AdError error) { print("show failed " + error); }
    }
}
