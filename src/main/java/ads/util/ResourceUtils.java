package ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images of the vivo ad views, read by file name from the assets.
 */
public final class ResourceUtils {
    /** The asset's image, or null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            // decodeStream also returns null on data it cannot decode, so callers get null either
            // way.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            VivoLog.logWarn("ResourceUtils", "no asset " + assetName);
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String assetName) {
        Bitmap bitmap = loadBitmap(context, assetName);
        // A missing or unreadable asset yields null rather than an empty drawable.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The pressed image while pressed, the normal one otherwise. */
    public static Drawable createPressedDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Order matters: the first matching state wins and the empty state matches always, so it
        // must come last.
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
