package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import ad.data.AdResponse;
import ad.data.ApiUrls;
import ad.init.AdManager;
import adserver.AdServer;
import app.task.TaskBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the example host under Robolectric (mvn test -Pexample) and writes a PNG of the screen after
 * each step to target/example/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start();
        // ApiUrls holds static URLs, so they are pointed at the local server before the host is
        // built; the init's config fetch then reaches it.
        ApiUrls.configUrl = server.url("/api/v1/config");
        ApiUrls.reqAdUrl = server.url("/api/v1/reqAd");
        ApiUrls.reportUrl = server.url("/api/v1/report");
        // The server is stopped in finally, so it also stops when a step throws.
        try {
            ExampleHost host = Robolectric.buildActivity(ExampleHost.class).setup().get();
            idle();
            shot(host, "1-privacy");
            printVivoPositions();
            OfferStep.run(server);

            host.showVivoBanner();
            await(host, "receive", 1);
            shot(host, "vivo-1-banner");
            // The banner's loop: its next tick (30 s) fetches the position's next ad, whose draw reports the show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            await(host, "receive", 2);
            shot(host, "vivo-2-banner-refresh");
            host.showVivoInterstitial();
            await(host, "interstitial show", 1);
            shot(host, "vivo-3-interstitial");
            RewardStep.run();
            VivoSplashStep.run();
            PlacementStep.run(host);
            printReports(server);
        } finally {
            server.stop();
        }
    }

    /** Waits for the vivo SDK init the host started and prints the positions it fetched. */
    static void printVivoPositions() throws InterruptedException {
        AdResponse response = null;
        // Polls at most 100 × 50 ms = 5 s for the init to store its response; if it is still null
        // after that, "no media config" is printed.
        for (int i = 0; i < 100 && response == null; i++) {
            Thread.sleep(50);
            response = AdManager.getInstance().getResponse();
        }
        if (response == null) {
            System.out.println("vivo: no media config");
            return;
        }
        // A TreeMap sorts the positions by key, so they print in the same order on every run.
        for (Map.Entry<String, AdResponse.AdItem> item : new TreeMap<>(response.items).entrySet()) {
            System.out.println("vivo position: " + item.getKey() + " (" + item.getValue().name + ")"
                    + (item.getValue().priority == TaskBase.Defaults.limit ? " frozen" : ""));
        }
    }

    /** Idles the main looper until the host has had the event count times. */
    static void await(ExampleHost host, String event, int count) throws InterruptedException {
        await(() -> Collections.frequency(host.events, event) >= count);
    }

    /** Idles the main looper until done (the ad code works on other threads too), 15 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 600 × 25 ms = 15 s. It returns quietly when time runs out, so callers that need
        // the outcome check it themselves, as RewardStep does with its hook.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** Prints the vivo reports the ad server received (they are sent in the background). */
    static void printReports(AdServer server) throws InterruptedException {
        // Reports are sent in the background, so this waits a fixed 500 ms; one that arrives later
        // is not printed.
        Thread.sleep(500);
        for (String request : server.received()) {
            if (request.startsWith("GET /api/v1/report")) {
                System.out.println("vivo report received: " + request);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity and, centred over it, the dialog on top. */
    static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Falls back to 320 × 480 when the decor has no size yet, because createBitmap needs a
        // positive width and height.
        int width = Math.max(decor.getWidth(), 320);
        int height = Math.max(decor.getHeight(), 480);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is drawn, and only if it belongs to this activity, so a dialog
        // opened on another screen is not drawn over this one.
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
            View top = dialog.getWindow().getDecorView();
            // Translucent black dims the activity under the dialog.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centres the dialog. For example, a 320 px wide screen and a 280 px wide dialog give
            // an x offset of 20.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/example");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/example/" + name + ".png");
    }
}
