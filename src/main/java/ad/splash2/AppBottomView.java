/*
 * Builds a full-screen splash layout: a vertical LinearLayout whose top RelativeLayout is handed
 * out as the ad area, above a white 93.33dp bottom row with the app's launcher icon, a title and a
 * subtitle. When custom bottoms are enabled, it also creates a BottomContainer of the same height.
 * setCustomBottomView fills that container and places it inside the bottom row. The constructor
 * calls bindText with nulls, so the row shows fallback text until a caller binds real values.
 */
package ad.splash2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ad.base.interstitial.AdReporter.dpToPx;
import static ad.base.interstitial.AdReporter.truncate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.view.touch.RoundImageView;
import ads.util.VivoLog;

public final class AppBottomView extends LinearLayout {

    /*文字样式*/
    private static final String COLOR_SUBTITLE = "#999999";

    private RoundImageView iconView;

    /**
     * Written only through bindText, which applies the fallbacks and truncation.
     */
    private TextView titleView;

    private TextView subtitleView;

    private RelativeLayout contentLayout;

    /**
     * This is the default bottom row. It is also the parent that setCustomBottomView clears and
     * then puts the custom container into.
     */
    private LinearLayout bottomLayout;

    /**
     * Null unless custom bottoms were enabled at construction. While it is null,
     * setCustomBottomView only logs.
     */
    private BottomContainer customContainer;

    //底部布局
    public AppBottomView(Context context, boolean customBottomEnabled) {
        super(context);
        setOrientation(VERTICAL);

        int ICON_LAYOUT_HEIGHT = 96;
        dpToPx(getContext(), ICON_LAYOUT_HEIGHT);

        //自定义底部样式初始化
        if (customBottomEnabled) {
            customContainer = new BottomContainer(getContext());
        }

        //1.广告主布局
        contentLayout = new RelativeLayout(getContext());
        // Height WRAP_CONTENT with weight 1.0 makes the ad area take whatever height remains after
        // the fixed-height bottom row.
        LinearLayout.LayoutParams contentLayoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1.0f);
        contentLayout.setLayoutParams(contentLayoutParams);

        //2.1 默认底部布局
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        // A fixed 93.33dp row, the same height BottomContainer computes as 28/30 × 100 dp, so
        // swapping in a custom bottom keeps the layout height unchanged.
        LayoutParams bottomViewLayoutParams = new LayoutParams(MATCH_PARENT, dpToPx(getContext(), 93.33f));
        bottomLayout.setBackgroundColor(Color.WHITE);
        bottomLayout.setLayoutParams(bottomViewLayoutParams);

        //3.1 广告主内容与底部布局添加
        addView(contentLayout);
        if (customContainer != null && customContainer.getChildCount() > 0) {
            //自定义底部布局添加
            addView(customContainer);
            VivoLog.logDebug(AppBottomView.class.getSimpleName(), "add customSplashBottomView!");
        } else {
            addView(bottomLayout);
            VivoLog.logDebug(AppBottomView.class.getSimpleName(), "Create SDK DefaultBottomView !");
        }

        //2.1.1 icon Layout
        iconView = new RoundImageView(getContext(), dpToPx(getContext(), 8));
        // A square 42.67dp icon. FIT_XY below stretches the drawable to exactly this box, ignoring
        // its aspect ratio.
        LayoutParams iconLayoutParams = new LayoutParams(dpToPx(getContext(), 42.67f), dpToPx(getContext(), 42.67f));
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        Drawable icon = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
        iconView.setImageDrawable(icon);

        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textLayout.setOrientation(VERTICAL);
        LayoutParams textLabelLayoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int padding = dpToPx(getContext(), 4);
        textLabelLayoutParams.setMargins(padding, 0, 0, 0);
        textLayout.setLayoutParams(textLabelLayoutParams);

        getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine();
        LayoutParams titleLabelLayoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleView.setLayoutParams(titleLabelLayoutParams);
        textLayout.addView(titleView);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.parseColor(COLOR_SUBTITLE));
        subtitleView.setSingleLine();

        LayoutParams subtitleLabelLayoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        subtitleLabelLayoutParams.setMargins(0, dpToPx(getContext(), 0), 0, 0);
        subtitleView.setLayoutParams(subtitleLabelLayoutParams);
        textLayout.addView(subtitleView);
        // The icon goes first, then the text column, giving a horizontally centred row with the
        // icon on the left and the text on the right.
        bottomLayout.addView(iconView);
        bottomLayout.addView(textLayout);


        // SplashAdLoader later calls bindText again with the configured title and description.
        bindText(null, null);
    }

    /**
     * Null or empty input returns an empty string without calling truncate.
     */
    private static String truncateText(String srcText, int length) {
        if (TextUtils.isEmpty(srcText)) {
            return "";
        }
        return truncate(srcText, length);
    }

    /**
     * The RelativeLayout the ad renders into; SplashAdLoader passes it on as the ad container.
     */
    public final RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * A null view throws. Otherwise the custom container replaces the icon and text inside the
     * default row, so the row's white background and centring still apply.
     */
    public final void setCustomBottomView(View customBottomView) {
        if (customBottomView == null) {
            throw new IllegalArgumentException("please check you customView is or null!");
        }
        // With no container, because custom bottoms were off at construction, the view is ignored
        // and only the log line runs.
        if (customContainer != null) {
            int childCount = customContainer.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    customContainer.removeView(customContainer.getChildAt(i));
                }
            }

            customContainer.addView(customBottomView);
            if (bottomLayout.getChildCount() > 0) {
                bottomLayout.removeAllViews();
            }
            bottomLayout.addView(customContainer);
        }
        VivoLog.logDebug(AppBottomView.class.getSimpleName(), "Create BottomView  from CustomView !!!");
    }

    /**
     * Empty or null arguments fall back before truncation: the application label for the title and
     * a fixed greeting for the description.
     */
    public final void bindText(String title, String description) {
        if (TextUtils.isEmpty(title)) {
            title = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
        }
        if (TextUtils.isEmpty(description)) {
            description = "欢迎使用";
        }

        // The title is cut with limit 5 and the description with limit 8. For example, a null
        // title becomes the app label, which then goes through truncate with 5.
        int shortLength = 5;
        int longLength = 8;

        title = AppBottomView.truncateText(title, shortLength);
        description = AppBottomView.truncateText(description, longLength);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.33f);
        titleView.setText(title);

        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleView.setText(description);
    }
}
