package sdk.vivo.ads.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.List;

import ad.base.interstitial.AdReporter;
import ad.data.ApiUrls.AdEvent;
import ad.request.LoadCallback;
import app.model.AdError;
import app.model.AdInfo;
import app.model.VideoInfo;
import app.theme.AdPlaybackCallback;
import app.theme.ThemeHost;
import app.ui.choice.ControlsHost;
import app.ui.choice.ExoPlayerView;
import app.ui.choice.PlaybackListener;
import app.ui.choice.TwoButtonDialogView;
import com.adsdk.ad.core.ImageCache;

/**
 * A vivo reward video ad. load() fetches a video ad for the position and downloads its preview
 * image, then hands the callback the hook (onActivityAttached) that puts the video screen on an
 * activity; show() builds the screen and starts the video. The callbacks, by the events the
 * AdPlaybackCallback's user gives them: onVideoStart when playback starts, onClose when the video
 * has played to its end (the reward), onComplete when the screen is closed after that, onProgress
 * when it is closed before (no reward); a failed fetch calls onVideoUrl, a failed preview download
 * onAdLoaded and a failed playback onError.
 */
public class RewardAd extends ThemeHost implements PlaybackListener, ControlsHost.ControlListener {

    private final AdPlaybackCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ExoPlayerView video;
    private ControlsHost screen;
    private TwoButtonDialogView confirm;
    /**
     * Set once the video has played to its end. It decides whether a close pays the reward or asks
     * first.
     */
    private boolean completed;

    public RewardAd(Activity activity, RewardParams params, AdPlaybackCallback callback) {
        super(activity, params);
        this.callback = callback;
    }

    public void load() {
        fetchAd(getAdType());
    }

    /** Builds the video screen and starts the video; the hook puts the screen on its activity. */
    public void show() {
        // Does nothing before load succeeds. Since dismiss() leaves screen set, it also does
        // nothing after the first show, so an instance shows at most once.
        if (adInfo == null || screen != null) {
            return;
        }
        VideoInfo info = adInfo.getVideoMaterial();
        video = new ExoPlayerView(context);
        video.setPlaybackListener(this);
        screen = new ControlsHost(context, video, this);
        // Uses the preview image that load downloaded into the cache.
        screen.endCard.setImageBitmap(ImageCache.getInstance().getBitmap(info.getPreviewImgUrl()));
        screen.button.setText(info.getTitle());
        screen.countdownBar.setCloseVisible(true);
        // The close button is visible from the start; before the end it opens the confirmation
        // instead of closing.
        screen.countdownBar.setCloseClickListener(v -> close());
        video.setVideoPath(info.getVideoUrl());
    }

    private void attach(Activity activity) {
        // The hook does nothing before show() has built the screen, and it never adds the screen
        // twice.
        if (screen != null && screen.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(screen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected String getSourceType() {
        return "4";
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected void onFetchSuccess(List<AdInfo> ads) {
        AdInfo ad = ads.get(0);
        if (ad.getVideoMaterial() == null) {
            // An ad without video material counts as a failed fetch with code 108, so it reaches
            // onVideoUrl.
            onFetchFailed(buildError(ad, new AdError(108, "no video ad")));
            return;
        }
        // The load time is stamped before the materials download starts.
        ad.setLoadTime(System.currentTimeMillis());
        loadMaterials(ad, new LoadCallback() {
            @Override
            public void onSuccess(AdInfo info) {
                setAdInfo(info);
                recordAdLoaded(info);
                setAdEvent(info, AdEvent.LOADED);
                // The attach hook is handed over only after the preview has downloaded.
                callback.onActivityAttached(RewardAd.this::attach);
            }

            @Override
            public void onError(AdError error) {
                setLastError(mergeError(ad, error));
                // A failed preview download reaches the caller as "code message" through
                // onAdLoaded.
                callback.onAdLoaded(error.getCode() + " " + error.getMessage());
            }
        });
    }

    @Override
    protected void onFetchFailed(AdError error) {
        setLastError(error);
        callback.onVideoUrl(error.getCode() + " " + error.getMessage());
    }

    @Override
    public void onStart() {
        // The show is recorded with the screen's current size when playback starts, together with
        // SHOW and STARTPLAY.
        recordShow(adInfo, 0, 0, screen.getWidth(), screen.getHeight());
        setAdEvent(adInfo, AdEvent.SHOW);
        setAdEvent(adInfo, AdEvent.STARTPLAY);
        callback.onVideoStart();
    }

    @Override
    public void onResume() {
        tick();
    }

    /** Shows the seconds left, each second while the video plays. */
    private void tick() {
        // Dropping the pending tick first keeps at most one queued, even when onResume calls this
        // again.
        handler.removeCallbacks(tick);
        // The seconds left round up. Example: 14 001 ms gives 15, and 14 000 ms gives 14.
        screen.countdownBar.setCountdown((video.getDuration() - video.getCurrentPosition() + 999) / 1000);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onCompletion() {
        // Set before the callback, so any later close goes straight to dismiss and onComplete.
        completed = true;
        handler.removeCallbacks(tick);
        screen.countdownBar.setCountdown(0);
        screen.endCard.setVisibility(View.VISIBLE);
        setAdEvent(adInfo, AdEvent.PLAYEND);
        callback.onClose();
    }

    @Override
    public void onError(int what, int extra, String message) {
        // The screen is removed before the caller hears of the error.
        dismiss();
        callback.onError(what + " " + extra + " " + message);
    }

    @Override
    public void onControlClick(int rawX, int rawY, int touchX, int touchY, boolean pause, int area, int type) {
        click(rawX, rawY, touchX, touchY);
    }

    /** Closes after the end; before it, asks first whether to close without the reward. */
    private void close() {
        if (completed) {
            dismiss();
            callback.onComplete();
            return;
        }
        // Only one confirmation shows at a time.
        if (confirm != null) {
            return;
        }
        // The countdown and video stop while the confirmation shows.
        handler.removeCallbacks(tick);
        video.pause();
        confirm = new TwoButtonDialogView(context);
        confirm.setMessage("观看完整视频才能获得奖励");
        confirm.setLeftText("关闭视频");
        confirm.setRightText("继续观看");
        confirm.setLeftClickListener(v -> {
            // The position is read before dismiss() resets the video.
            int position = video.getCurrentPosition();
            reportSkip(adInfo, position);
            dismiss();
            callback.onProgress(position);
        });
        confirm.setRightClickListener(v -> {
            screen.removeView(confirm);
            // Cleared so that a later close can ask again.
            confirm = null;
            video.resume();
        });
        // The dialog is 280 x 180 dp, centred on the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AdReporter.dpToPx(context, 280f),
                AdReporter.dpToPx(context, 180f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        screen.addView(confirm, params);
    }

    private void dismiss() {
        handler.removeCallbacks(tick);
        // Every call records a close, resets the video and takes the screen off its parent, if it
        // has one.
        recordClose(adInfo);
        video.reset();
        ViewParent parent = screen.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(screen);
        }
    }
}
