/*
 * Robolectric tests of BannerAd against a local AdServer whose data the tests can edit. banner()
 * creates an ad whose listener writes each callback as a string into events and puts the banner's
 * view into a FrameLayout root. await() polls until enough events have arrived. serveBannerAds()
 * and ad() replace the ads that the server returns for the banner position. The tests cover
 * rendering, the failure codes, filtering, a failed image download, clicks and closing, the show
 * report and app installs.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.banner2.BannerAd;
import ad.banner2.BannerParams;
import ad.data.AdError;
import ad.init.ReportSenderTest;
import adserver.AdServer;
import app.ad.callback.AdEventListener;
import app.install.AppInstallMonitor;
import app.install.AppInstallMonitorTest;

/**
 * Native graphics mode decodes real bitmaps, which is why the image width assertions can check
 * actual pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdTest {
    /**
     * A thread-safe list, so the test thread can read events while callbacks are appending to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServer server;
    private Activity activity;
    private FrameLayout root;

    @Before
    public void start() throws Exception {
        server = AdServer.startVivo(RuntimeEnvironment.getApplication());
        // The install monitor is registered in every test, before any banner exists, so the
        // install in the app-ad test has something to observe.
        AppInstallMonitor.getInstance().register(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The view is added only if getView() returns one. The failure test expects the root to stay
     * empty for an unknown position and for a frozen one.
     */
    private BannerAd banner(String posId) {
        BannerAd banner = new BannerAd(activity, new BannerParams.Builder(posId).build(), new AdEventListener() {
            @Override
            public void onAdFailed(AdError error) {
                events.add("failed " + error.getErrorCode() + " " + error.getErrorMsg());
            }

            @Override
            public void onAdReceive() {
                events.add("receive");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }
        });
        View view = banner.getView();
        if (view != null) {
            root.addView(view);
        }
        return banner;
    }

    /**
     * Makes up to 600 rounds of 25 ms (15 s in total) and idles the main looper in each round so
     * posted callbacks run. On timeout it returns without error and leaves the next assertion to
     * fail.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 600 && events.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Replaces the banner position's ad list in the server data. It must be called before banner()
     * so that the first fetch already sees the new list.
     */
    private void serveBannerAds(JSONObject... ads) throws Exception {
        server.data.getJSONObject("ads").put("vivo-banner", new JSONArray(Arrays.asList(ads)));
    }

    /**
     * With image null the ad has no content object at all. Otherwise the content carries one image
     * URL, a title and an id.
     */
    private static JSONObject ad(int subCode, int linkType, String linkUrl, String image) throws Exception {
        JSONObject ad = new JSONObject().put("adId", "t").put("subCode", subCode).put("adType", 3)
                .put("templateId", 20).put("adStyle", 1).put("linkType", linkType).put("linkUrl", linkUrl);
        return image == null ? ad : ad.put("content", new JSONObject().put("id", "m").put("title", "T")
                .put("imageUrls", new JSONArray().put(image)));
    }

    /**
     * Valid only after a receive event, because it casts the banner's view and that view's adView
     * field to the concrete types.
     */
    private static BannerAdImp imp(BannerAd banner) {
        return (BannerAdImp) ((BannerView) banner.getView()).adView;
    }

    @Test
    public void knownPositionShowsTheAdsImageAndTextThenReceiveAndShow() throws Exception {
        BannerAd banner = banner("vivo-banner");
        await(1);
        BannerAdImp imp = imp(banner);
        assertEquals("Sky Run", imp.titleView.getText().toString());
        // The description is shortened to its first 15 characters followed by three dots.
        assertEquals("Run over the ro...", imp.descView.getText().toString());
        assertEquals(96, ((BitmapDrawable) imp.mainImage.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, imp.rootLayout.getVisibility());

        // The show is reported after the loop's next tick (the default interval, 30 s), which also
        // fetches the position's next ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(3);
        assertEquals(Arrays.asList("receive", "receive", "show"), events);
        assertEquals(View.VISIBLE, imp.fullImage.getVisibility());
        assertEquals(540, ((BitmapDrawable) imp.fullImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void unknownPositionFailsWithCodeOneAndFrozenOneWithCodeThree() throws Exception {
        // Neither position needs await(): both failures are recorded while banner() is still
        // running, before the assertion that follows.
        banner("vivo-none");
        banner("vivo-frozen");
        assertEquals(Arrays.asList("failed 1 appid or position id is null", "failed 3 this pos is frozen or not available"),
                events);
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void adsTheFilterDropsEndInNoAd() throws Exception {
        String image = "/files/banner_icon.png";
        // The three ads are one with subCode 2, one with an empty link and one without content.
        // Together they leave nothing to show, which ends in code 108.
        serveBannerAds(ad(2, 1, "https://example.com", image), ad(1, 1, "", image), ad(1, 1, "https://example.com", null));
        banner("vivo-banner");
        await(1);
        assertEquals(Collections.singletonList("failed 108 no ad"), events);
    }

    @Test
    public void missingMaterialImageEndsIn105() throws Exception {
        // The image path points at a file the server does not have, so the material download fails
        // with 105.
        serveBannerAds(ad(1, 1, "https://example.com", "/files/none.png"));
        banner("vivo-banner");
        await(1);
        assertEquals(Collections.singletonList("failed 105 download md error"), events);
    }

    @Test
    public void eachClickIsReportedAndTheCloseButtonClosesAndStopsTheLoop() throws Exception {
        BannerAd banner = banner("vivo-banner");
        await(1);
        BannerAdImp imp = imp(banner);
        imp.actionButton.performClick();
        imp.actionButton.performClick();
        ((View) imp.closeButton.getParent()).performClick();
        // Each click on the action button is reported. A click on the close button's parent closes
        // the banner and removes the root layout from its parent.
        assertEquals(Arrays.asList("receive", "click", "click", "closed"), events);
        assertNull(imp.rootLayout.getParent());
        // The click opened a VIEW intent for the ad's link.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/sky-run", opened.getDataString());

        // After 120 s of looper time (four 30 s intervals), plus a short real sleep so background
        // work can finish, the request count and the event count are unchanged. This shows the
        // loop stopped when the banner was closed.
        int requests = received("/api/v1/reqAd").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, received("/api/v1/reqAd").size());
        assertEquals(4, events.size());
    }

    @Test
    public void theShowIsReportedOnceAndTheSentReportLeavesTheTable() throws Exception {
        banner("vivo-banner");
        await(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(3);
        // Waits up to 400 rounds of 25 ms for a show report (event=2) to arrive and for the stored
        // report table to be empty again.
        for (int i = 0; i < 400 && (received("event=2").isEmpty() || ReportSenderTest.stored(server.url("/")) > 0); i++) {
            Thread.sleep(25);
        }
        List<String> shows = received("event=2");
        assertEquals(1, shows.size());
        assertTrue(shows.get(0).startsWith("GET /api/v1/report?type=2&posId=vivo-banner&appId=vivo-media&adId=vb"));
        assertEquals(0, ReportSenderTest.stored(server.url("/")));
    }

    @Test
    public void anAppAdClickOpensItsDownloadPageAndItsInstallShowsTheToast() throws Exception {
        // A linkType 2 ad with appInfo makes the click open the app's download URL instead of a
        // web link.
        serveBannerAds(ad(1, 2, null, "/files/banner_icon.png").put("appInfo",
                new JSONObject().put("packageName", "com.example.sky").put("targetUrl", "https://example.com/sky.apk")));
        BannerAd banner = banner("vivo-banner");
        await(1);
        imp(banner).actionButton.performClick();
        assertEquals("https://example.com/sky.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // Simulates installing the package and returns the toasts that appeared. Exactly one is
        // expected, and it must name the app.
        List<String> toasts = AppInstallMonitorTest.install(activity, "com.example.sky", "Sky Run");
        assertEquals(1, toasts.size());
        assertTrue(toasts.get(0).contains("Sky Run"));
    }

    /**
     * Returns every request line the server logged that contains the given text.
     */
    private List<String> received(String part) {
        List<String> found = new java.util.ArrayList<>();
        for (String request : server.received()) {
            if (request.contains(part)) {
                found.add(request);
            }
        }
        return found;
    }
}
