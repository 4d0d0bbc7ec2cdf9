package app.ui.choice;

/**
 * Playback events of a BaseVideoView.
 */
public interface PlaybackListener {
    void onStart();

    void onResume();

    void onCompletion();

    /**
     * PlayerEventHandler fills what and extra with MediaPlayer error codes.
     */
    void onError(int what, int extra, String message);
}
