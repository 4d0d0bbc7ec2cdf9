/*
 * Counts how often each offer has been shown, in a private preferences file keyed by the offer's
 * id, through one process-wide instance built on the application context.
 */
package adsdk.offer.core.ad.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.anythink.core.common.f$w;

/**
 * Counts the shows of each offer (preferences file "adsdk_offer_show", by offer id).
 */
public final class AdDisplayService {

    private static AdDisplayService instance;

    private final Context context;

    private AdDisplayService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdDisplayService getInstance(Context context) {
        if (instance == null) instance = new AdDisplayService(context);
        return instance;
    }

    public final void recordShow(f$w offer) {
        SharedPreferences prefs = context.getSharedPreferences("adsdk_offer_show", Context.MODE_PRIVATE);
        // An id with no entry reads as 0, so the first show stores 1; apply writes to disk
        // asynchronously.
        prefs.edit().putInt(offer.i(), prefs.getInt(offer.i(), 0) + 1).apply();
    }
}
