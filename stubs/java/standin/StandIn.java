package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in helper (part of no SDK): what the stand-in ad SDKs in stubs/java share. They answer
 * every request on the main looper, after the call that made it has returned. The rule they all
 * follow: an ad id that is empty or starts with "unknown" gets no ad (the SDK's error callback);
 * any other id is filled with a placeholder view, a solid colour with the source's name. A
 * full-screen ad covers the activity with its placeholder and is finished by the user PLAY_MS
 * later (video complete, reward, close).
 */
public final class StandIn {
    public static final long PLAY_MS = 5000;

    private StandIn() {
    }

    public static boolean noAd(String id) {
        return id == null || id.isEmpty() || id.startsWith("unknown");
    }

    public static String error(String id) {
        return "no ad for id " + id;
    }

    /** Answers a request for id: fill when it has an ad, else fail. */
    public static void request(String id, Runnable fill, Runnable fail) {
        post(() -> (noAd(id) ? fail : fill).run());
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, PLAY_MS);
    }

    public static TextView view(Context context, String source) {
        TextView view = new TextView(context);
        view.setText(source);
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(Color.HSVToColor(new float[] {Math.floorMod(source.hashCode(), 360), 0.6f, 0.7f}));
        return view;
    }

    /** Plays a full-screen ad over the activity: shown now, ended (after the view is gone) PLAY_MS later. */
    public static void play(Activity activity, String source, Consumer<View> shown, Runnable ended) {
        post(() -> {
            View view = view(activity, source);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            shown.accept(view);
            later(() -> {
                remove(view);
                ended.run();
            });
        });
    }

    /** One ad of a stand-in SDK: its id, its listener and whether it is loaded and not yet played. */
    public static class Ad<L> {
        public String id;
        public L listener;
        public boolean ready;

        public Ad(String id, L listener) {
            this.id = id;
            this.listener = listener;
        }

        public void load(Consumer<L> loaded, BiConsumer<L, String> failed) {
            request(id, () -> {
                ready = true;
                loaded.accept(listener);
            }, () -> failed.accept(listener, error(id)));
        }

        public void play(Activity activity, String source, Consumer<L> shown, Consumer<L> ended) {
            StandIn.play(activity, source, view -> shown.accept(listener), () -> {
                ready = false;
                ended.accept(listener);
            });
        }
    }

    public static void remove(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
