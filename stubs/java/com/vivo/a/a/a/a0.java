// Stand-in for the outside media player (an ExoPlayer build) that app.ui.choice.ExoPlayerView drives.
// It decodes and shows nothing: handed a source, it opens the source's URL on a background thread and
// reports ready (or the failure) to its listeners on the main looper; while it plays, its position
// advances with the clock up to DURATION_MS, where it reports the end.
package com.vivo.a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a0 {
    /** The length every source plays for. */
    public static final long DURATION_MS = 15000;
    /** Player states handed to the listeners: ready and ended. */
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<k_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = this::end;
    private boolean playWhenReady;
    private boolean ready;
    private boolean released;
    /** The position when playing last started (or stopped); startedAt is -1 while it does not advance. */
    private long position;
    private long startedAt = -1;

    a0() {
    }

    /** Sets the volume; nothing is heard either way. */
    public void g(float volume) {
    }

    /** Plays (true) or pauses (false). */
    public void a(boolean play) {
        position = e();
        playWhenReady = play;
        update();
    }

    /** Prepares a source: its URL is opened off the main thread. */
    public void a(com.vivo.a.a.a.g.e source) {
        new Thread(() -> {
            Exception failure = null;
            try {
                new URL(source.uri.toString()).openStream().close();
            } catch (Exception e) {
                failure = e;
            }
            Exception result = failure;
            handler.post(() -> loaded(result));
        }).start();
    }

    private void loaded(Exception failure) {
        if (released) {
            return;
        }
        if (failure != null) {
            for (k_2.a_2 listener : listeners) {
                listener.a(failure);
            }
            return;
        }
        ready = true;
        update();
        for (k_2.a_2 listener : listeners) {
            listener.a(playWhenReady, STATE_READY);
        }
    }

    private void update() {
        handler.removeCallbacks(end);
        startedAt = -1;
        if (ready && playWhenReady && !released && position < DURATION_MS) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(end, DURATION_MS - position);
        }
    }

    private void end() {
        position = DURATION_MS;
        startedAt = -1;
        for (k_2.a_2 listener : listeners) {
            listener.a(playWhenReady, STATE_ENDED);
        }
    }

    /** Releases the player: it reports nothing more. */
    public void c() {
        released = true;
        update();
    }

    public void c(k_2.a_2 listener) {
        listeners.add(listener);
    }

    public void e(k_2.a_2 listener) {
        listeners.remove(listener);
    }

    /** The current position in ms. */
    public long e() {
        return startedAt < 0 ? position : Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
    }

    /** The duration in ms, 0 until ready. */
    public long f() {
        return ready ? DURATION_MS : 0;
    }

    /** Seeks to a position in ms. */
    public void a(long positionMs) {
        position = Math.min(positionMs, DURATION_MS);
        update();
    }
}
