package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;

import app.theme.ActivityHook;
import app.theme.AdPlaybackCallback;
import app.ui.choice.ControlsHost;
import sdk.vivo.ads.reward.RewardAd;
import sdk.vivo.ads.reward.RewardParams;

/**
 * The reward video step of the example, an app's part: loads the vivo reward video of the
 * "vivo-reward" position, shows it on a screen of the app the way its controller does (show, then
 * the hook gets the activity), lets it play to the end and closes it, printing each event.
 */
final class RewardStep implements AdPlaybackCallback {
    private ActivityHook hook;
    private boolean started;

    static void run() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardStep step = new RewardStep();
        RewardAd ad = new RewardAd(host, new RewardParams.Builder("vivo-reward").build(), step);
        ad.load();
        // The hook arrives with onActivityAttached. If the load fails, await gives up after 15 s
        // and the step returns without showing anything.
        ExampleRun.await(() -> step.hook != null);
        if (step.hook == null) {
            return;
        }
        // Follows the order of the controller: show first, then the hook gets the activity.
        ad.show();
        step.hook.onActivity(host);
        ExampleRun.await(() -> step.started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ExampleRun.shot(host, "reward-1-video");
        // Fifteen more seconds let the video play to its end before the second shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ExampleRun.shot(host, "reward-2-end");
        close(host);
    }

    /** Closes the reward video screen on top of the activity (its close button). */
    static void close(Activity host) {
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // The reward screen is the top child of the decor. It is closed through the second child
        // of its countdown bar, and only when that top child is a ControlsHost.
        View screen = decor.getChildAt(decor.getChildCount() - 1);
        if (screen instanceof ControlsHost) {
            ((ControlsHost) screen).countdownBar.getChildAt(1).performClick();
        }
    }

    private static void print(String event) {
        System.out.println("vivo reward video: " + event);
    }

    /**
     * Each callback is printed as the event this step reads it as; the printed word, not the
     * method name, says which it is.
     */
    @Override public void onVideoUrl(String msg) { print("load failed " + msg); }
    @Override public void onAdLoaded(String msg) { print("net error " + msg); }
    @Override public void onActivityAttached(ActivityHook hook) { this.hook = hook; print("ready"); }
    @Override public void onVideoStart() { started = true; print("video start"); }
    @Override public void onPause() { print("request limit"); }
    @Override public void onResume() { print("frequency"); }
    @Override public void onProgress(int position) { print("closed at " + position + " ms, no reward"); }
    @Override public void onError(String msg) { print("video error " + msg); }
    @Override public void onComplete() { print("closed after the end"); }
    @Override public void onClose() { print("played to the end: reward"); }
}
