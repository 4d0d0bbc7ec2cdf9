/*
 * Tests load, show, failure and click-and-close for InterstitialAdController against a local ad
 * server started with test ad data, with a fresh activity for each test. A dynamic proxy
 * implements AdEventListener and appends each callback's method name, plus code and message for a
 * failure, to a thread-safe list, so assertions compare exact callback sequences. Showing opens a
 * dialog, and the tests walk its decor view tree to find texts, images and buttons.
 */
package app.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.data.AdError;
import adserver.AdServer;
import app.ad.callback.AdEventListener;
import app.view.touch.TrackedButton;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * The polling test thread reads this list while callbacks append to it; a copy-on-write list
     * gives each read a consistent snapshot.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = AdServer.startVivo(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** An interstitial whose listener records each event by its method name (a failure with its code and message). */
    private InterstitialAdController interstitial(String posId) {
        // A null args marks a callback without parameters; otherwise the first argument is cast to
        // AdError, so every callback with parameters is read as a failure, and returning null
        // suits void methods.
        return new InterstitialAdController(activity, new InterstitialParams.InterstitialParamsBuilder(posId).build(),
                (AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdEventListener.class},
                        (proxy, method, args) -> {
                            events.add(args == null ? method.getName() : method.getName() + " "
                                    + ((AdError) args[0]).getErrorCode() + " " + ((AdError) args[0]).getErrorMsg());
                            return null;
                        }));
    }

    /**
     * Waits up to 600 rounds of 25 ms, about 15 seconds, but asserts nothing; the caller's own
     * assertions fail if the count was never reached.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 600 && events.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Loads the interstitial position's ad and shows it; returns the dialog's views. */
    private List<View> loadAndShow() throws Exception {
        InterstitialAdController ad = interstitial("vivo-interstitial");
        ad.loadAd();
        await(1);
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        // The latest dialog is the one showAd opened; its whole decor tree is collected so tests
        // can search every view in it.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Depth-first pre-order: a parent is added before its children, and the loop ends at once for
     * a view that is no ViewGroup.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Returns the first TextView whose text equals the given text exactly, or null, so a caller
     * that calls a method on the result fails when the text is absent.
     */
    private static View withText(List<View> views, String text) {
        for (View view : views) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void loadThenShowOpensTheDialogWithTheAdsImageAndTitle() throws Exception {
        List<View> views = loadAndShow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(withText(views, "Tide Map").isShown());
        // The widest bitmap among image views is taken, so smaller images in the dialog do not
        // hide the ad's 300-pixel image.
        int imageWidth = 0;
        for (View view : views) {
            if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
                imageWidth = Math.max(imageWidth, ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth());
            }
        }
        assertEquals(300, imageWidth);
        assertEquals(Arrays.asList("onAdReceive", "onAdShow"), events);
    }

    @Test
    public void showBeforeAnyLoadDoesNothing() {
        // Without a load, showAd opens no dialog and reports no callback.
        interstitial("vivo-interstitial").showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(events.isEmpty());
    }

    @Test
    public void unknownPositionFailsWithCodeOne() {
        interstitial("vivo-none").loadAd();
        // The failure comes synchronously during loadAd, so no wait is needed before the check.
        assertEquals(Collections.singletonList("onAdFailed 1 appid or position id is null"), events);
    }

    @Test
    public void missingMaterialFailsWith105OnlyOnce() throws Exception {
        // The server's in-memory data is changed before loading, pointing the first ad's images at
        // /files/none.png, whose download fails as the asserted 105 shows.
        JSONObject ad = server.data.getJSONObject("ads").getJSONArray("vivo-interstitial").getJSONObject(0);
        ad.getJSONObject("content").put("imageUrls", new JSONArray().put("/files/none.png"));
        InterstitialAdController interstitial = interstitial("vivo-interstitial");
        interstitial.loadAd();
        await(1);
        // The second load comes after the first one failed; the loop waits until the server has
        // seen the image requested twice, so both loads reached the download, yet only one
        // onAdFailed is expected.
        interstitial.loadAd();
        for (int i = 0; i < 600 && Collections.frequency(server.received(), "GET /files/none.png") < 2; i++) {
            Thread.sleep(25);
        }
        // A further 200 ms and a looper drain give a second failure callback time to arrive before
        // the list is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onAdFailed 105 download md error"), events);
    }

    @Test
    public void aClickReportsClickAndClosingTheDialogReportsClosed() throws Exception {
        List<View> views = loadAndShow();
        // Every TrackedButton found is clicked, and the expected list still holds a single
        // onAdClick.
        for (View view : views) {
            if (view instanceof TrackedButton) {
                view.performClick();
            }
        }
        // The close control is found by its text; clicking it dismisses the dialog and reports
        // onAdClosed after the click.
        withText(views, "✕").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("onAdReceive", "onAdShow", "onAdClick", "onAdClosed"), events);
    }
}
