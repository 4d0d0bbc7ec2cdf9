/*
 * Builds a horizontal pill-shaped bar holding a countdown label and a close label that starts
 * hidden. The countdown label shows whole seconds with an "s" suffix. setCountdown writes that
 * text and getCountdown parses the number back out of it, so the two must keep the same format.
 * setCloseVisible and setCloseClickListener let the caller reveal the close label and wire it up.
 */
package app.ui.choice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.sdk.core.util.IdUtils;
import app.theme.ColorPalette;
import ad.base.interstitial.AdReporter;

/**
 * 倒计时条：倒计时 TextView（如 "5s"）+ 关闭 TextView。
 */
public final class CountdownBar extends LinearLayout {
    private TextView countdownText;

    private TextView closeButton;

    public CountdownBar(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The 33 dp size is both the width and height of the countdown label and the height of the
        // close label, so the two sit in one row of equal height.
        int size = AdReporter.dpToPx(getContext(), 33.0f);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorPalette.parseColor("#80000000"));
        gradientDrawable.setCornerRadius(AdReporter.dpToPx(context, 16.0f));
        // setBackground exists only from API 16, so older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
        setPadding(AdReporter.dpToPx(context, 8.0f), 0, AdReporter.dpToPx(context, 8.0f), 0);
        LayoutParams countdownParams = new LayoutParams(size, size);
        this.countdownText = new TextView(context);
        this.countdownText.setGravity(Gravity.CENTER);
        this.countdownText.setTextColor(ColorPalette.parseColor("#FF9013"));
        this.countdownText.setId(IdUtils.generateId());
        this.countdownText.setTextSize(16.0f);
        addView(this.countdownText, countdownParams);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        this.closeButton = new TextView(context);
        this.closeButton.setTextColor(ColorPalette.parseColor("#FFFFFF"));
        this.closeButton.setId(IdUtils.generateId());
        this.closeButton.setGravity(Gravity.CENTER);
        this.closeButton.setTextSize(15.0f);
        // The same colour as the "#FFFFFF" set above.
        this.closeButton.setTextColor(Color.WHITE);
        this.closeButton.setText("关闭");
        // Starts GONE, so the label takes no space until setCloseVisible(true).
        this.closeButton.setVisibility(GONE);
        // The right margin keeps the close label off the bar's edge, on top of the bar's own 8 dp
        // padding.
        closeParams.setMargins(0, 0, AdReporter.dpToPx(context, 8.0f), 0);
        addView(this.closeButton, closeParams);
    }

    public final int getCountdown() {
        String text = this.countdownText.getText().toString();
        // Cuts off the trailing "s" that setCountdown appends, so "5s" gives 5. An empty label, as
        // before the first setCountdown, gives 0.
        return text.length() == 0 ? 0 : Integer.valueOf(text.substring(0, text.length() - 1));
    }

    public final void setCountdown(int seconds) {
        // Negative input is clamped: -3 shows as "0s", and getCountdown then returns 0.
        if (seconds < 0) {
            seconds = 0;
        }
        this.countdownText.setText(String.valueOf(seconds) + "s");
    }

    public final void setCloseClickListener(OnClickListener onClickListener) {
        this.closeButton.setOnClickListener(onClickListener);
    }

    public final void setCloseVisible(boolean visible) {
        this.closeButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
