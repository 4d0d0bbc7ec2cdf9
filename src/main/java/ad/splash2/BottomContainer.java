/*
 * A FrameLayout that holds a custom bottom view. It sets its own LinearLayout params: full width
 * and 28/30 × 100 ≈ 93.33dp tall.
 */
package ad.splash2;

import static ad.base.interstitial.AdReporter.dpToPx;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class BottomContainer extends FrameLayout {

    /**
     * 28/30 × 100 = 93.333… dp, the same height as AppBottomView's default row.
     */
    private static final float BOTTOM_VIEW_DEFAULT_HEIGHT = (28.0f / 30.0f) * 100.0f;

    public BottomContainer(Context context) {
        super(context, null, 0);
        layoutParams();
    }

    /**
     * 根据底部布局设置父布局(可自定义)设置LayoutParams
     *
     */
    private void layoutParams() {
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        dpToPx(getContext(), BOTTOM_VIEW_DEFAULT_HEIGHT));
        setLayoutParams(linearLayoutParams);
    }


}
