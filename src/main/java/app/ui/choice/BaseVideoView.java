/*
 * Sets out the contract of a video view: a subclass plays the path given by setVideoPath, reports
 * its position and duration, and tells the stored playbackListener of its playback events.
 */
package app.ui.choice;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A view that plays one video, and reports its playback to a PlaybackListener.
 */
public abstract class BaseVideoView extends RelativeLayout {

    /**
     * Read directly by PlayerEventHandler, which checks it for null before passing on each event.
     */
    PlaybackListener playbackListener;

    public BaseVideoView(Context context) {
        super(context);
    }

    public abstract void onDetach();

    public abstract void setPlaybackListener(PlaybackListener listener);

    public abstract void setVideoPath(String videoPath);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void reset();
}
