/*
 * Robolectric tests of SplashAdLoader. All API URLs point at a local server, and AdManager must
 * hold its config before any splash loads. load() records each SplashListener callback and marks
 * any error that does not arrive on the main thread. find() searches the decor view tree, and
 * pass() advances the main looper's clock. The tests cover rendering, the countdown, skipping,
 * clicking, an unknown position and a wrong bottom style.
 */
package ad.splash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import ad.data.ApiUrls;
import ad.init.AdManager;
import ad.splash.SplashListener;
import adserver.AdServer;
import app.model.AdError;
import app.view.touch.TrackedImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = AdServer.start();
        // Config, ad requests and reports all go to the local server.
        ApiUrls.configUrl = server.url("/api/v1/config");
        ApiUrls.reqAdUrl = server.url("/api/v1/reqAd");
        ApiUrls.reportUrl = server.url("/api/v1/report");
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "vivo-media");
        // The config response must exist before a splash loads; otherwise no position would be
        // known.
        await(() -> AdManager.getInstance().getResponse() != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The timeout is 5000 ms. load() starts the request as soon as the loader is built.
     */
    private SplashAdLoader load(String posId, int bottomStyle) {
        SplashAdLoader loader = new SplashAdLoader(activity, new SplashListener() {
            @Override
            public void onADPresent() {
                events.add("present");
            }

            @Override
            public void onADClicked() {
                events.add("clicked");
            }

            @Override
            public void onADError(AdError error) {
                // Every splash callback comes on the main thread.
                events.add("error " + error.getCode() + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
            }

            @Override
            public void onADDismissed() {
                events.add("dismissed");
            }
        }, new SplashAd2.SplashAdBuilder(posId).setTimeout(5000).setBottomStyle(bottomStyle).build());
        loader.load();
        return loader;
    }

    /**
     * Polls up to 200 rounds of 25 ms (5 s), idling the main looper in each round.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the looper's fake clock forward and runs the delayed tasks that fall due; no real time
     * passes.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View find(Predicate<View> test) {
        return find(activity.getWindow().getDecorView(), test);
    }

    /**
     * Depth-first search in pre-order that returns the first match, or null if nothing matches.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView text(String prefix) {
        return (TextView) find(v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
    }

    @Test
    public void knownPositionRendersCountsDownAndDismissesOnceAtTimeout() throws Exception {
        SplashAdLoader loader = load("vivo-splash", 1);
        await(() -> events.contains("present"));

        // The template-20 ad: its icon's colour tints the content, its title is cut to 8.
        assertNotNull(text("Quiet No..."));
        await(() -> find(v -> v.getBackground() instanceof GradientDrawable) != null);
        GradientDrawable tint = (GradientDrawable) find(v -> v.getBackground() instanceof GradientDrawable).getBackground();
        // The gradient's first colour is the icon's extracted colour with alpha 179.
        assertEquals(Color.argb(179, 0xE0, 0x53, 0x3D), tint.getColors()[0]);
        // The countdown starts at 5 and shows 4 after one second. Six seconds in, past the 5 s
        // timeout, the ad is dismissed, and ten more seconds bring no second dismissal.
        assertNotNull(text("点击跳过 5"));
        pass(1);
        assertNotNull(text("点击跳过 4"));
        assertEquals(Arrays.asList("present"), events);
        pass(5);
        assertEquals(Arrays.asList("present", "dismissed"), events);
        pass(10);
        assertEquals(Arrays.asList("present", "dismissed"), events);
        loader.dismiss();
        // dismiss() removes the bottom view from the window.
        assertNull(find(v -> v instanceof AppBottomView));
    }

    @Test
    public void skipDismissesAtOnce() throws Exception {
        load("vivo-splash", 1);
        await(() -> events.contains("present"));
        ((View) text("点击跳过").getParent()).performClick();
        // Idling runs the callbacks posted by the skip click, so the dismissal is recorded at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("present", "dismissed"), events);
        pass(10);
        assertEquals(Arrays.asList("present", "dismissed"), events);
    }

    @Test
    public void clickOnTheFullImageCallsClickedThenDismisses() throws Exception {
        JSONArray ads = server.data.getJSONObject("ads").getJSONArray("vivo-splash");
        // Keeps only the second ad of the position's list, the one whose image fills the screen.
        server.data.getJSONObject("ads").put("vivo-splash", new JSONArray().put(ads.get(1)));
        load("vivo-splash", 1);
        await(() -> events.contains("present"));
        // isShown() picks out the image that is actually visible.
        View image = find(v -> v instanceof TrackedImageView && v.isShown());
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("present", "clicked", "dismissed"), events);
    }

    @Test
    public void unknownPositionFailsWithCode1AndDismissRemovesTheFrame() throws Exception {
        SplashAdLoader loader = load("vivo-unknown", 1);
        await(() -> !events.isEmpty());
        // No "off main" suffix means the error arrived on the main thread. The bottom frame stays
        // in the window until dismiss() is called.
        assertEquals(Arrays.asList("error 1"), events);
        assertNotNull(find(v -> v instanceof AppBottomView));
        loader.dismiss();
        assertNull(find(v -> v instanceof AppBottomView));
    }

    @Test
    public void wrongOrientationFailsWith106() throws Exception {
        SplashAdLoader loader = load("vivo-splash", 2);
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error 106"), events);
        loader.dismiss();
        assertNull(find(v -> v instanceof IconBottomView));
        // Bottom style 2 fails with 106 before any ad request is sent.
        assertTrue(server.received().stream().noneMatch(r -> r.contains("/api/v1/reqAd")));
    }
}
