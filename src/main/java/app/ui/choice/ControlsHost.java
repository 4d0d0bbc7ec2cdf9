package app.ui.choice;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ad.base.interstitial.AdReporter;

/**
 * The screen of a playing video ad: the video, the end card shown after it (hidden at first), the
 * countdown with its close label (top right), the mute icon (top left) and the orange button
 * (bottom right). It keeps the last touch release position, which the click handlers of the video,
 * the end card and the button hand to its listener.
 */
public final class ControlsHost extends RelativeLayout {

    /**
     * A click on the ad: the release position on the screen and in the host, then the handler's
     * flag and two codes.
     */
    public interface ControlListener {
        void onControlClick(int rawX, int rawY, int touchX, int touchY, boolean pause, int area, int type);
    }

    ControlListener listener;
    /**
     * These are written on each release and keep their values until the next one, so a click
     * handler reads the latest release.
     */
    int rawX;
    int rawY;
    int touchX;
    int touchY;

    public final ImageView endCard;
    public final CountdownBar countdownBar;
    public final SkipButton button;

    public ControlsHost(Context context, BaseVideoView video, ControlListener listener) {
        super(context);
        this.listener = listener;
        // 16dp in px, used as the margin of every control and as the button's side padding.
        int margin = AdReporter.dpToPx(context, 16f);
        // The video is added first, so it is drawn beneath every other child.
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnClickListener(new ControlClickHandler(this));

        endCard = new ImageView(context);
        endCard.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // GONE takes no layout space while the card is hidden.
        endCard.setVisibility(GONE);
        endCard.setOnClickListener(new ReplayClickHandler(this));
        // The card is added after the video, so it covers the video when shown.
        addView(endCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        countdownBar = new CountdownBar(context);
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.addRule(ALIGN_PARENT_TOP);
        countdownParams.addRule(ALIGN_PARENT_RIGHT);
        countdownParams.setMargins(margin, margin, margin, margin);
        addView(countdownBar, countdownParams);

        // The mute icon gets no alignment rules, so it sits at the top left.
        int iconSize = AdReporter.dpToPx(context, 33f);
        LayoutParams muteParams = new LayoutParams(iconSize, iconSize);
        muteParams.setMargins(margin, margin, margin, margin);
        addView(new MuteIcon(context), muteParams);

        button = new SkipButton(context);
        button.setSkipListener(new SkipClickBinder(this));
        button.setPadding(margin, 0, margin, 0);
        // -2 is WRAP_CONTENT, so the width follows the label and the height is fixed at 36dp.
        LayoutParams buttonParams = new LayoutParams(-2, AdReporter.dpToPx(context, 36f));
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        buttonParams.setMargins(margin, margin, margin, margin);
        addView(button, buttonParams);
    }

    /**
     * Keeps the release position before the children handle it, so the click they fire from it
     * reads this release.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the release is stored, and downs and moves leave the last values in place.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The raw values are screen coordinates, and getX and getY are relative to this host.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
