/*
 * White-text button on a rounded #FF9013 background that is its own click listener and its own
 * touch listener. A click calls onSkip on the listener given to setSkipListener, if there is one.
 * The touch callback reads the release coordinates, keeps none of them and lets the event through.
 */
package app.ui.choice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.theme.ColorPalette;
import ad.base.interstitial.AdReporter;

/**
 * 圆角橙色背景（#FF9013）的白字按钮，点击时通知 {@link OnSkipListener}。
 */
public final class SkipButton extends TextView implements View.OnClickListener, View.OnTouchListener {

    private OnSkipListener listener;

    public SkipButton(final Context context) {
        super(context, null, 0);
        setOnClickListener(this);
        setOnTouchListener(this);

        setGravity(Gravity.CENTER);
        setTextSize(16.0f);
        setTextColor(Color.WHITE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorPalette.parseColor("#FF9013"));
        gradientDrawable.setCornerRadius(AdReporter.dpToPx(context, 18.0f));
        // setBackground exists only from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            //noinspection Deprecation
            setBackgroundDrawable(gradientDrawable);
        }
    }

    public final void setSkipListener(OnSkipListener onSkipListener) {
        this.listener = onSkipListener;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onSkip();
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            int x = (int) event.getX();
            int y = (int) event.getY();
            // 触摸坐标暂未使用
        }
        // Returning false lets the view's own touch handling run, and that handling is what
        // produces the click that reaches onClick.
        return false;
    }

    /**
     * SkipClickBinder implements this to turn a skip into a control click on the host.
     */
    public interface OnSkipListener {
        void onSkip();
    }
}
