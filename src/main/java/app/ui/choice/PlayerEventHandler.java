package app.ui.choice;

import android.media.MediaPlayer;

import com.vivo.a.a.a.k_2;

/**
 * The player's events for its ExoPlayerView: once ready the progress bar goes and playback starts;
 * the end and failures go to the view's PlaybackListener.
 */
final class PlayerEventHandler implements k_2.a_2 {

    private final ExoPlayerView view;

    PlayerEventHandler(ExoPlayerView view) {
        this.view = view;
    }

    @Override
    public void a(boolean playWhenReady, int state) {
        // 3 is ready, 4 is ended.
        if (state == 3) {
            view.hideProgress();
            // start runs on every change to ready, not only the first one.
            view.start();
        } else if (state == 4 && view.playbackListener != null) {
            view.playbackListener.onCompletion();
        }
    }

    @Override
    public void a(Exception error) {
        view.hideProgress();
        if (view.playbackListener != null) {
            // Every player failure is reported with the same two codes, so only the message, which
            // may be null, tells causes apart.
            view.playbackListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, error.getMessage());
        }
    }
}
