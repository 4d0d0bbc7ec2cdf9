package adx.sdk.offer.listener;

import adx.sdk.offer.model.AdError;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the event callbacks of the video ads being shown, by event id, for the ad activity.
 */
public final class VideoAdManager {

    private static final VideoAdManager instance = new VideoAdManager();

    /**
     * Concurrent map, so register, unregister and get need no outer lock.
     */
    private final ConcurrentHashMap<String, VideoAdCallback> callbacks = new ConcurrentHashMap<String, VideoAdCallback>();

    public static VideoAdManager getInstance() {
        return instance;
    }

    public final void register(String eventId, VideoAdCallback callback) {
        // A second register under the same event id replaces the first.
        callbacks.put(eventId, callback);
    }

    public final void unregister(String eventId) {
        // An entry left registered keeps its callback reachable.
        callbacks.remove(eventId);
    }

    /** The callback registered under the event id, or null. */
    public final VideoAdCallback get(String eventId) {
        return callbacks.get(eventId);
    }

    /**
     * 视频广告事件回调
     */
    public interface VideoAdCallback {

        void onShow();

        void onPlayStart();

        void onPlayEnd();

        void onRewarded();

        void onClose();

        void onClick();

        void onShowFailed(AdError error);
    }
}
