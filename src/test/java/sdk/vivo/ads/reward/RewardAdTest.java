/*
 * Robolectric tests run a reward ad against a local AdServer whose request and report URLs are
 * written into ApiUrls before each test. show() loads the ad, waits for an ActivityHook to arrive
 * through onActivityAttached, shows the ad, hands the activity to the hook and returns the screen
 * added to the decor view. Recorder turns each callback into an event string. The tests advance
 * the main looper's clock and compare events, the countdown, the end card and whether the screen
 * is still attached. The cases covered are playing to the end, closing early through the prompt,
 * and an unknown position.
 */
package sdk.vivo.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.data.ApiUrls;
import ad.init.AppContext;
import adserver.AdServer;
import app.theme.ActivityHook;
import app.theme.AdPlaybackCallback;
import app.ui.choice.ControlsHost;
import app.ui.choice.TwoButtonDialogView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardAdTest {
    private AdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private ActivityHook hook;

    @Before
    public void setUp() throws Exception {
        // Gives AppContext the application before any ad code runs.
        AppContext.getInstance().setContext(RuntimeEnvironment.getApplication());
        server = AdServer.start();
        // Both URLs point at the local server, so loading and reporting stay inside the test.
        ApiUrls.reqAdUrl = server.url("/api/v1/reqAd");
        ApiUrls.reportUrl = server.url("/api/v1/report");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the server, so each test starts its own.
        server.stop();
    }

    @Test
    public void loadShowPlayToTheEndRewardsThenCloseCompletes() throws Exception {
        ControlsHost screen = show();
        assertEquals(List.of("ready", "start"), events);
        // The countdown starts at 15 and reads 10 after 5 seconds of looper time, so it counts
        // whole seconds on the main looper's clock.
        assertEquals(15, screen.countdownBar.getCountdown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(10, screen.countdownBar.getCountdown());

        // Ten more seconds make 15 in all, so the video ends: the reward arrives and the end card
        // shows, but the screen stays attached until it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("ready", "start", "reward"), events);
        assertEquals(View.VISIBLE, screen.endCard.getVisibility());
        assertNotNull(screen.getParent());

        // After the end, the close button finishes at once without asking and detaches the screen.
        find(screen, "关闭").performClick();
        assertEquals(List.of("ready", "start", "reward", "closed after the end"), events);
        assertNull(screen.getParent());
    }

    @Test
    public void closingBeforeTheEndAsksAndClosesWithoutReward() throws Exception {
        ControlsHost screen = show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        find(screen, "关闭").performClick();
        // An early close puts a TwoButtonDialogView on top, as the screen's last child.
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof TwoButtonDialogView);

        // The video stands still while the dialog asks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("ready", "start"), events);
        // The countdown holds at 15 − 3 = 12 through 20 seconds of looper time.
        assertEquals(12, screen.countdownBar.getCountdown());

        // Watching on goes on from where the video stood.
        find(screen, "继续观看").performClick();
        // Two more seconds of play add no events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("ready", "start"), events);
        find(screen, "关闭").performClick();
        // Confirming the close reports the position in milliseconds: 3 s plus 2 s of play gives
        // 5000, and the pattern accepts 5000 to 5099.
        find(screen, "关闭视频").performClick();
        assertEquals(3, events.size());
        // The event itself serves as the assertion message, so a failure shows what was recorded.
        assertTrue(events.get(2), events.get(2).matches("closed early at 50\\d\\d"));
        assertNull(screen.getParent());
    }

    @Test
    public void unknownPositionFails() throws Exception {
        // The server has no ad for this position, so the load fails through onVideoUrl, which is
        // recorded as a failure.
        new RewardAd(activity, new RewardParams.Builder("unknown-reward").build(), new Recorder()).load();
        await(() -> !events.isEmpty());
        assertEquals(List.of("failed 108 no ad"), events);
        // The hook stays null because onActivityAttached is never called.
        assertNull(hook);
    }

    /** Loads the reward ad, shows it the way its controller does, and waits for the video to start. */
    private ControlsHost show() throws Exception {
        RewardAd ad = new RewardAd(activity, new RewardParams.Builder("vivo-reward").build(), new Recorder());
        ad.load();
        await(() -> hook != null);
        ad.show();
        // Calling the hook with the activity is what attaches the ad's screen.
        hook.onActivity(activity);
        await(() -> events.contains("start"));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The ad screen is added as the last child of the decor view.
        return (ControlsHost) decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms of real time and idling the main looper each round, so
     * callbacks posted from other threads get to run; it then asserts the condition.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; returns null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Records the events under the meanings VivoSplashController gives the callbacks. */
    private final class Recorder implements AdPlaybackCallback {
        /**
         * onProgress carries the position of an early close and onClose marks the reward, which is
         * why "reward" is expected before "closed after the end".
         */
        @Override public void onVideoUrl(String msg) { events.add("failed " + msg); }
        @Override public void onAdLoaded(String msg) { events.add("net error " + msg); }
        @Override public void onActivityAttached(ActivityHook h) { hook = h; events.add("ready"); }
        @Override public void onVideoStart() { events.add("start"); }
        @Override public void onPause() { events.add("request limit"); }
        @Override public void onResume() { events.add("frequency"); }
        @Override public void onProgress(int position) { events.add("closed early at " + position); }
        @Override public void onError(String msg) { events.add("video error " + msg); }
        @Override public void onComplete() { events.add("closed after the end"); }
        @Override public void onClose() { events.add("reward"); }
    }
}
