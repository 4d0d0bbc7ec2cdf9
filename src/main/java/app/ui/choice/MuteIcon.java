/*
 * Image view showing the afk_ctrl_mute.png bitmap on a transparent background. It is focusable in
 * touch mode and requests focus on every touch.
 */
package app.ui.choice;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import ads.util.ResourceUtils;

/**
 * 静音图标：透明背景 + afk_ctrl_mute.png。
 * <p>
 * 触摸时请求焦点，不消费事件。
 */
public final class MuteIcon extends ImageView implements View.OnTouchListener {

    public MuteIcon(final Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(ResourceUtils.loadBitmap(this.getContext(), "afk_ctrl_mute.png"));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Returning false passes the touch on to normal handling, so click listeners still fire.
        requestFocus();
        return false;
    }

}
