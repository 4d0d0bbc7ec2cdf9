/*
 * Video view that fills a black container with a player surface and a centred progress spinner,
 * then creates a player through d_2.b with a track selector built on a bandwidth meter.
 * setVideoPath releases any previous player, requests transient audio focus and creates a new
 * player. It attaches that player to the surface, registers the event handler, shows the spinner
 * and passes in a source built from the URI; hideProgress hides the spinner again. start, pause
 * and resume record their step in playState, and start and resume report to the PlaybackListener
 * given to setPlaybackListener. isPlaying, the position and duration reads, and the playback calls
 * all check that a player exists, so after reset they do nothing until setVideoPath or getPlayer
 * creates one.
 */
package app.ui.choice;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ads.util.VivoLog;
import ads.util.DeviceInfo;
import com.vivo.a.a.a.d_2;
import com.vivo.a.a.a.k_2;
import com.vivo.a.a.a.p$e;
import com.vivo.a.a.a.p$g;

/**
 * 基于 ExoPlayer 的视频播放视图：全幅播放画面 + 居中的加载进度条。
 * <p>
 * 播放状态通过 PlaybackListener 回调传出。
 */
@TargetApi(16)
public final class ExoPlayerView extends BaseVideoView {

    /**
     * Application context taken in the constructor. The player, the data source factory, the
     * spinner and the audio-focus calls all use it.
     */
    private Context appContext;

    /**
     * Null until initPlayer or setVideoPath creates it, and null again after releasePlayer;
     * isPlayerReady tests only this field.
     */
    private com.vivo.a.a.a.a0 player;

    com.vivo.a.a.a.q.e playerView;

    private com.vivo.a.a.a.k.f.a_2 dataSourceFactory;

    private com.vivo.a.a.a.i.n extractorsFactory;

    private com.vivo.a.a.a.k.i bandwidthMeter;

    private Uri videoUri;

    /**
     * Values set in this class: 0 at construction, 3 on the first reported start, 4 on pause and 2
     * on resume. isPlaying is true only for 2.
     */
    int playState;

    /**
     * Set by the first start that reaches the listener. Nothing in this class clears it, not even
     * reset.
     */
    private Boolean started = false;

    /**
     * 叠加在视频上的进度指示 View。
     */
    View progressBar;

    /**
     * 当前播放位置（毫秒）。
     */
    private int currentPosition;

    /**
     * Registered on each new player in setVideoPath and removed in releasePlayer; the handler is
     * given this view.
     */
    private k_2.a_2 playerListener = new PlayerEventHandler(this);

    public ExoPlayerView(final Context context) {
        super(context);
        this.player = null;
        this.playerView = null;
        this.playState = 0;
        this.started = false;
        this.appContext = context.getApplicationContext();

        // In the layout editor only the player is created: no background, surface or spinner is
        // added, and playerView stays null.
        if (isInEditMode()) {
            initPlayer();
            return;
        }
        setBackgroundColor(Color.BLACK);

        com.vivo.a.a.a.q.e playerView = new com.vivo.a.a.a.q.e(context);
        this.playerView = playerView;

        playerView.b();
        playerView.g();

        Handler handler = new Handler();
        // Created before initPlayer runs, so the track selector there and the data source factory
        // in setVideoPath share this meter.
        this.bandwidthMeter = new com.vivo.a.a.a.k.i();

        // 播放画面全幅居中显示。
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.setLayoutParams(lp);
        addView(playerView);

        // 进度指示器，加载视频时显示。
        progressBar = new ProgressBar(appContext);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(centerParams);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        initPlayer();
    }

    @Override
    public void onDetach() {
    }

    /**
     * 隐藏进度条，并把播放视图背景设为透明。
     */
    void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(GONE);
        }
        this.playerView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 创建播放器实例（初始静音）。
     */
    private void initPlayer() {
        // In edit mode the constructor returns before it creates the meter, so the meter is made
        // here instead.
        if (this.bandwidthMeter == null) {
            bandwidthMeter = new com.vivo.a.a.a.k.i();
        }

        p$e.a_2 trackSelectionFactory = new p$e.a_2(this.bandwidthMeter);
        p$g trackSelector = new p$g(trackSelectionFactory);

        // A player is created only when none exists; if one already exists, the track selector
        // built above goes unused.
        if (this.player == null) {
            this.player = d_2.b(this.appContext, trackSelector);
            // 初始音量设为 0（静音）。
            this.player.g(0.0F);
        }
    }

    /**
     * 释放播放器实例并放弃音频焦点。
     */
    private void releasePlayer() {
        VivoLog.logDebug("ExoPlayerView", "release");
        if (this.player != null) {
            // The listener is removed from the old player before the field is cleared. Audio focus
            // is given up only when a player existed.
            this.player.c();
            this.player.e(playerListener);
            this.player = null;

            AudioManager audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 显示加载进度条。
     */
    void showProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 判断 player 是否已初始化，避免对 null 调 method 崩溃。
     */
    private boolean isPlayerReady() {
        return player != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPlaybackListener(final PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVideoPath(final String videoPath) {

        this.videoUri = Uri.parse(videoPath);

        // With no URI the view only requests a new layout and keeps whatever player it has.
        if (videoUri == null) {
            requestLayout();
            invalidate();
            return;
        }
        // 先释放之前的播放器。
        releasePlayer();

        // 请求短暂音频焦点（STREAM_MUSIC，AUDIOFOCUS_GAIN_TRANSIENT）。
        AudioManager audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Any exception while building the player or the source is reported as MEDIA_ERROR_UNKNOWN
        // with extra 99 and the message. The layout request below still runs afterwards.
        try {
            p$e.a_2 trackSelectionFactory = new p$e.a_2(this.bandwidthMeter);
            p$g trackSelector = new p$g(trackSelectionFactory);

            // releasePlayer has just cleared the field, so this always builds a fresh player and
            // makes the same g(0.0F) call as initPlayer.
            if (this.player == null) {
                this.player = d_2.b(this.appContext, trackSelector);
                this.player.g(0.0F);
            }
            this.player.a(true);

            if (this.bandwidthMeter == null) {
                this.bandwidthMeter = new com.vivo.a.a.a.k.i();
            }
            // Both factories are built once and reused by every later setVideoPath call.
            if (this.dataSourceFactory == null) {
                this.dataSourceFactory = new com.vivo.a.a.a.k.k(appContext, DeviceInfo.getUserAgent(), this.bandwidthMeter);
            }
            if (this.extractorsFactory == null) {
                this.extractorsFactory = new com.vivo.a.a.a.i.e();
            }
            this.playerView.c(this.player);

            com.vivo.a.a.a.g.e session = new com.vivo.a.a.a.g.e(this.videoUri, this.dataSourceFactory, this.extractorsFactory);

            // The spinner is shown before the source is handed over; hideProgress is what hides it
            // again.
            showProgress();
            // Each fresh player needs the listener again, because releasePlayer removed it from
            // the previous one.
            this.player.c(this.playerListener);
            this.player.a(session);

        } catch (Exception exception) {
            if (this.playbackListener != null) {
                this.playbackListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 99, exception.getMessage());
            }
        }

        requestLayout();
        invalidate();
    }

    /**
     * 是否正在播放。
     */
    @Override
    public boolean isPlaying() {
        // True only while playState is 2, which resume sets in this class.
        return isPlayerReady() && this.playState == 2;
    }

    /**
     * 当前播放位置（毫秒）。
     */
    @Override
    public int getCurrentPosition() {
        if (isPlayerReady()) {
            // The long position is narrowed to int. Without a player the method returns 0.
            return (int) this.player.e();
        }
        return 0;
    }

    /**
     * 视频总时长（毫秒）。
     */
    @Override
    public int getDuration() {
        if (isPlayerReady()) {
            return (int) this.player.f();
        }
        return 0;
    }

    /**
     * 开始播放。
     */
    @Override
    public void start() {
        if (isPlayerReady()) {
            this.player.a(true);
            // Start is reported at most once per view, guarded by both playState and started.
            if (this.playbackListener != null && this.playState != 3 && !this.started) {
                // onResume follows onStart within the same call.
                started = true;
                this.playState = 3;
                this.playbackListener.onStart();
                this.playbackListener.onResume();
            }
        }
    }

    /**
     * 暂停播放。
     */
    @Override
    public void pause() {
        if (isPlayerReady()) {
            VivoLog.logInfo("ExoPlayerView", "PAUSE  mCurrentPosition: " + this.currentPosition);

            // The position is saved here so that resume can seek back to it.
            this.currentPosition = getCurrentPosition();
            this.playState = 4;

            if (this.player != null) {
                this.player.a(false);
            }
        }
    }

    /**
     * 恢复播放，并跳转到暂停时记录的位置。
     */
    @Override
    public void resume() {
        // Restarts playback and seeks to the position saved by pause. On a view that was never
        // paused, that position is 0.
        if (isPlayerReady()) {
            this.playState = 2;
            if (this.playbackListener != null) {
                this.playbackListener.onResume();
            }
            this.player.a(true);
            VivoLog.logInfo("ExoPlayerView", "RESUME  mCurrentPosition: " + this.currentPosition + ",mCurrentState:" + this.playState);

            int position = this.currentPosition;
            if (isPlayerReady()) {
                this.player.a((long) position);
            }
        }
    }

    /**
     * 释放播放器。
     */
    @Override
    public void reset() {
        releasePlayer();
    }

    /**
     * 返回播放器实例，必要时先创建。
     */
    public com.vivo.a.a.a.a0 getPlayer() {
        // Gives callers a player even before setVideoPath or after reset. That player has no
        // listener attached and is not passed to playerView.c.
        if (this.player == null) {
            initPlayer();
        }
        return player;
    }

    /**
     * 处理窗口尺寸变化。
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
