package ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.base.interstitial.AdReporter;
import com.adsdk.ad.core.ImageCache;

/**
 * Layout helpers of the vivo ad views.
 */
public final class AdLayoutUtils {
    /**
     * Fills the container with the ad's mark: the logo (when it is in the ImageCache) and the title,
     * the logo first for position 0 and last otherwise. Returns whether anything was put in.
     */
    public static boolean layoutMarkLogo(Context context, String url, String title, int position, LinearLayout container) {
        // Cleared first, so repeated calls replace the mark instead of adding to it.
        container.removeAllViews();
        // A logo not yet in the cache is left out, not fetched.
        Bitmap logo = TextUtils.isEmpty(url) ? null : ImageCache.getInstance().getBitmap(url);
        if (!TextUtils.isEmpty(title)) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            // 3 dp on each side spaces the title from the logo.
            text.setPadding(AdReporter.dpToPx(context, 3f), 0, AdReporter.dpToPx(context, 3f), 0);
            container.addView(text);
        }
        if (logo != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(logo);
            int size = AdReporter.dpToPx(context, 12f);
            // Position 0 puts the logo before the title, any other position after it; with no
            // title both give index 0.
            container.addView(image, position == 0 ? 0 : container.getChildCount(), new LinearLayout.LayoutParams(size, size));
        }
        return container.getChildCount() > 0;
    }
}
