package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.splash.SplashListener;
import ad.splash2.SplashAd2;
import ad.splash2.SplashAdLoader;
import app.model.AdError;

import org.robolectric.Robolectric;

/**
 * The vivo splash step of the example, an app's part: its launch screen (an activity of its own, in
 * portrait, as bottom style 1 needs) shows a vivo splash through splash2.SplashAdLoader, printing
 * its events, and closes once the splash is dismissed.
 */
final class VivoSplashStep {

    static void run() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();
        SplashAdLoader splash = new SplashAdLoader(screen, new SplashListener() {
            @Override
            public void onADPresent() {
                event(events, "present");
            }

            @Override
            public void onADClicked() {
                event(events, "clicked");
            }

            @Override
            public void onADError(AdError error) {
                event(events, "error " + error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onADDismissed() {
                event(events, "dismissed");
            }
        }, new SplashAd2.SplashAdBuilder("vivo-splash").setTimeout(5000).setTitle("Example")
                .setDescription("An example host").setBottomStyle(1).build());
        splash.load();
        // The first event, present or error, ends this wait; an error ends it just the same.
        ExampleRun.await(() -> !events.isEmpty());
        // The template's colour comes from the icon on a worker; then one second of the countdown.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            ExampleRun.idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ExampleRun.shot(screen, "vivo-3-splash");
        // Five more seconds of the countdown pass, then the splash is dismissed here and the
        // launch screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        splash.dismiss();
        screen.finish();
    }

    private static void event(List<String> events, String event) {
        events.add(event);
        System.out.println("vivo splash: " + event);
    }
}
