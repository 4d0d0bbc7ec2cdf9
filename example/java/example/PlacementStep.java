/*
 * Runs the placement layer of the example: it initialises AdvertManager from the asset config,
 * waits for the SDK's response, then drives the splash, banner, interstitial and reward placements
 * one after another. The step object itself is the ReportCallback, so each callback becomes a
 * "placement event" entry that await matches before a screenshot. After each ad, printReported
 * echoes only the new entries that the placements logged under the reporter tag.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import ad.init.AdManager;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertManager;
import com.talvitix.commons.advert.ReportCallback;

/**
 * The placements step of the example, an app's part: sets up AdvertManager from the assets'
 * ad_config.json (six sources, vivo first) and runs the splash (on a launch screen of its own), the
 * banner, the interstitial and the reward video through their placements, printing each event its
 * ReportCallback gets and the events the placements report (EventReporter), where a source that has
 * no ad hands over to the next.
 */
final class PlacementStep implements ReportCallback {
    /**
     * Entries look like "splash_position shown"; a copy-on-write list so callbacks can add while
     * the test thread checks contains.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Index of the first reporter log entry not yet printed; it persists across printReported
     * calls.
     */
    private int reported;

    static void run(Activity host) throws Exception {
        PlacementStep step = new PlacementStep();
        // The config text is read from the host's assets and parsed before initFromConfig gets it.
        AdvertManager.init(host, "Example", "example", false)
                .initFromConfig(new JSONObject(CommonHelper.readAssetText(host, "ad_config.json")));
        // Waits up to 200 × 25 ms = 5 s for AdManager's response without idling the main looper,
        // and continues even if none arrives.
        for (int i = 0; i < 200 && AdManager.getInstance().getResponse() == null; i++) {
            Thread.sleep(25);
        }

        // The splash gets a launch activity of its own, with its container centred on the screen.
        Activity launch = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertManager.I().loadAndShowSplash(launch, step.container(launch, Gravity.CENTER), step);
        step.await("splash_position shown");
        // One virtual second after the splash shows, the screenshot is taken; five more let its
        // display run on before the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ExampleRun.shot(launch, "placement-1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        launch.finish();
        step.printReported();

        // This activity serves the banner, interstitial and reward; the banner's container
        // replaces its content view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertManager.I().loadBanner(screen, step.container(screen, Gravity.BOTTOM), step);
        // Placement names in the awaited strings are used as the callbacks report them.
        step.await("setupbanner_position shown");
        ExampleRun.shot(screen, "placement-2-banner");
        step.printReported();

        // No container is passed for the interstitial, nor for the reward below.
        AdvertManager.I().loadInterstitial(screen, null, step);
        step.await("setupinterstitial_position shown");
        ExampleRun.shot(screen, "placement-3-interstitial");
        // Six virtual seconds after the screenshot, before its reports are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        step.printReported();

        AdvertManager.I().getPlacement("reward_position").loadAndShow(screen, null, step);
        step.await("reward_position shown");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ExampleRun.shot(screen, "placement-4-reward");
        // After 15 more virtual seconds, RewardStep.close clicks the close control of the reward
        // screen if it is the decor's top child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        RewardStep.close(screen);
        step.printReported();
    }

    /**
     * Each call replaces the activity's content view with a new root, so any earlier content on
     * that activity is removed. The container is full width, wraps its height and is placed by the
     * given gravity.
     */
    private ViewGroup container(Activity activity, int gravity) {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }

    private void await(String event) throws InterruptedException {
        // Checks for the exact "placement event" string, idling the main looper for at most 15 s;
        // on timeout the step continues.
        ExampleRun.await(() -> events.contains(event));
    }

    /** Prints the events the placements reported since the last call. */
    private void printReported() {
        // ShadowLog keeps android.util.Log entries, so this list grows between calls and the loop
        // prints from reported to its end.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventReporterXGZZLog");
        for (; reported < logs.size(); reported++) {
            System.out.println("reported: " + logs.get(reported).msg);
        }
    }

    private void print(String placement, String event) {
        events.add(placement + " " + event);
        System.out.println("placement " + placement + ": " + event);
    }

    /**
     * Only this callback keeps its message; the type argument, and the name and amount in
     * logEvent, go unrecorded.
     */
    @Override public void log(int type, String placement, String error) { print(placement, "failed " + error); }
    @Override public void logInfo(int type, String placement) { print(placement, "shown"); }
    @Override public void logError(int type, String placement) { print(placement, "clicked"); }
    @Override public void logEvent(int type, String placement, String name, int amount) { print(placement, "rewarded"); }
    @Override public void logStatus(int type, String placement) { print(placement, "dismissed"); }
    @Override public void logState(int type, String placement) { print(placement, "loaded"); }
}
