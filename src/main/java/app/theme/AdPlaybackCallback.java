package app.theme;

/**
 * Callbacks for one video ad's playback lifecycle, from URL to close.
 */
public interface AdPlaybackCallback {
    void onVideoUrl(String adUrl);
    void onAdLoaded(String url);
    void onActivityAttached(ActivityHook hook);
    void onVideoStart();
    void onPause();
    void onResume();
    void onProgress(int duration);
    void onError(String msg);
    void onComplete();
    void onClose();
}
