/*
 * Callback contract for video ad playback events, from URL and load notices through progress to
 * error, completion and close.
 */
package app.theme;

public interface AdPlaybackCallback {
    void onVideoUrl(String message);
    void onAdLoaded(String message);
    void onActivityAttached(ActivityHook hook);
    void onVideoStart();
    void onPause();
    void onResume();
    void onProgress(int position);
    void onError(String message);
    void onComplete();
    void onClose();
}
