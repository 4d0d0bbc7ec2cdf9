/*
 * Builds a vertical LinearLayout whose weighted RelativeLayout is returned as the ad area. It also
 * assembles a white 93.33dp row holding a 42.67dp rounded image of the app's launcher icon beside
 * an empty text column. SplashAdLoader uses this layout when the bottom style is 2.
 */
package ad.splash2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ad.base.interstitial.AdReporter.dpToPx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.view.touch.RoundImageView;

public final class IconBottomView extends LinearLayout {

    private RoundImageView iconView;

    private LinearLayout bottomLayout;

    private RelativeLayout contentLayout;

    //底部布局
    public IconBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);


        //1.广告主布局
        contentLayout = new RelativeLayout(getContext());
        // WRAP_CONTENT height with weight 1.0 lets the ad area take whatever height is left over
        // among this view's children.
        LayoutParams contentLayoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1.0f);
        contentLayout.setLayoutParams(contentLayoutParams);
        //2.1 默认底部布局
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        // Same fixed row height as AppBottomView's default row.
        LayoutParams bottomViewLayoutParams = new LayoutParams(MATCH_PARENT, dpToPx(getContext(), 93.33f));
        bottomLayout.setBackgroundColor(Color.WHITE);
        bottomLayout.setLayoutParams(bottomViewLayoutParams);

        //3.1 广告主内容添加
        addView(contentLayout);

        //2.1.1 icon Layout
        iconView = new RoundImageView(getContext(), dpToPx(getContext(), 8));
        LayoutParams iconLayoutParams = new LayoutParams(dpToPx(getContext(), 42.67f), dpToPx(getContext(), 42.67f));
        iconView.setLayoutParams(iconLayoutParams);

        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textLayout.setOrientation(VERTICAL);
        LayoutParams textLabelLayoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int padding = dpToPx(getContext(), 4);
        textLabelLayoutParams.setMargins(padding, 0, 0, 0);
        // FIT_XY stretches the icon to fill its square box without keeping the aspect ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        textLayout.setLayoutParams(textLabelLayoutParams);

        // The icon is the host application's own, loaded through the package manager.
        Drawable icon = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
        iconView.setImageDrawable(icon);

        getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());

        bottomLayout.addView(iconView);
        bottomLayout.addView(textLayout);
    }

    /**
     * SplashAdLoader takes this as the container that ads render into.
     */
    public final RelativeLayout getContentLayout() {
        return contentLayout;
    }
}
