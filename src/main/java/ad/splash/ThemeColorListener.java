/*
 * Turns a resolved theme color into the splash view's gradient background and, for bottom style 1,
 * its button colors, swapping near-black or near-white colors for a gray palette.
 */
package ad.splash;

import android.graphics.Color;
import ads.util.color.ColorValue;

final class ThemeColorListener implements ColorValue.ColorCallback {

    private SplashAdView2 splash;

    ThemeColorListener(SplashAdView2 splash) {
        this.splash = splash;
    }

    @Override
    public final void onColorResolved(ColorValue value) {
        final int defaultColor = Color.parseColor("#55C5FF");
        // #55C5FF is passed to resolve as the default; as 85,197,255 it fails both checks below,
        // so it also becomes the accent.
        int outColor = value.resolve(defaultColor);
        int accentColor = Color.BLACK;
        // A color counts as near black when every channel is at most 29, and near white when every
        // channel is at least 226; for example #101010 is near black.
        boolean isOutColorDark = Color.red(outColor) - Color.red(Color.BLACK) < 30
                && Color.green(outColor) - Color.green(Color.BLACK) < 30
                && Color.blue(outColor) - Color.red(Color.BLACK) < 30;
        boolean isOutColorWhite = Color.red(Color.WHITE) - Color.red(outColor) < 30
                && Color.blue(Color.WHITE) - Color.blue(outColor) < 30
                && Color.green(Color.WHITE) - Color.green(outColor) < 30;
        if (isOutColorDark || isOutColorWhite) {
            // Colors too close to black or white fall back to a neutral gray palette
            outColor = Color.parseColor("#CCCCCC");
            splash.titleView.setTextColor(Color.parseColor("#252525"));
            splash.descriptionView.setTextColor(Color.parseColor("#aa252525"));
        } else {
            accentColor = outColor;
        }

        SplashAdView2.applyGradientBackground(splash, Color.red(outColor), Color.green(outColor), Color.blue(outColor));
        // In the gray fallback the accent stays black.
        if (splash.requestParams.getBottomStyle() == 1) {
            SplashAdView2.applyButtonStyle(splash, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        }
    }
}
